/*
 * Serializable description of a search filter, its options, app visibility and position.
 */
package com.obtario.common.model

import kotlinx.serialization.Serializable

@Serializable
data class SearchFilter (
    val id: String,
    val name: String,
    val options: List<FilterOption>,
    val showInApp: Boolean,
    val position: Int,
)
