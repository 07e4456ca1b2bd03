/*
 * Pairs a numeric dialing code with a country string, serializable through kotlinx.serialization.
 */
package com.obtario.common.model

import kotlinx.serialization.Serializable

@Serializable
data class DialingCode(
    val code: Int,
    val country: String
)
