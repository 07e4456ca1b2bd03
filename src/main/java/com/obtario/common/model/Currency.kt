/*
 * Serializable currency record pairing a code and name with its number of decimal places.
 */
package com.obtario.common.model

import kotlinx.serialization.Serializable

@Serializable data class Currency(
    val code: String,
    val name: String,
    val decimalPlaces: Int
)
