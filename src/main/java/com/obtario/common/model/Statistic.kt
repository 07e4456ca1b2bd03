/*
 * Serializable generic pairing of an integer time with a data value.
 */
package com.obtario.common.model

import kotlinx.serialization.Serializable

@Serializable
data class Statistic<T>(
    val time: Int,
    val data: T
)
