/*
 * Serializable selection of option strings under one filter ID; the Set drops duplicate options.
 */
package com.obtario.common.model

import kotlinx.serialization.Serializable

@Serializable
data class FiltersToApply(
    val filterID: String,
    val options: Set<String>
)
