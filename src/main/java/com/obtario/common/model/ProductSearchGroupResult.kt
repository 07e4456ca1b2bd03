/*
 * Carries search groups, their filters and settings together as one kotlinx-serializable value.
 */
package com.obtario.common.model

import kotlinx.serialization.Serializable

@Serializable
data class ProductSearchGroupResult(
    val groups: List<SearchGroup>,
    val filters: List<SearchFilter>,
    val settings: SearchGroupSettings,
)
