/*
 * Serializable region record pairing a code string with a name.
 */
package com.obtario.common.model

import kotlinx.serialization.Serializable

@Serializable
data class Region(
    val code: String,
    val name: String,
)
