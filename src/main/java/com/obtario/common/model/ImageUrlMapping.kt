/*
 * Serializable pairing of a column name with a separator string, holding data only.
 */
package com.obtario.common.model

import kotlinx.serialization.Serializable

@Serializable
public data class ImageUrlMapping(
    val column: String,
    val separator: String,
)
