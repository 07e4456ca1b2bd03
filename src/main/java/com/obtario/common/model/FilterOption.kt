/*
 * Serializable pairing of a string value with its list of QueryTag filters.
 */
package com.obtario.common.model

import kotlinx.serialization.Serializable

@Serializable
data class FilterOption(
    val value: String,
    val filters: List<QueryTag>
)
