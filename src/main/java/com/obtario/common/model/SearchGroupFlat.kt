/*
 * Serializable flat search-group record where a nullable parent string links groups instead of
 * nesting them.
 */
package com.obtario.common.model

import kotlinx.serialization.Serializable

@Serializable
data class SearchGroupFlat(
    val id: String,
    val name: String,
    val filters: List<FiltersToApply>?,
    val parent: String?,
    val position: Int,
    val campusID: String?,
)
