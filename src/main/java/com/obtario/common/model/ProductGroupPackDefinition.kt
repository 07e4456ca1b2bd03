/*
 * Serializable layout settings for a named, positioned pack of product groups, which are
 * referenced by their integer ids.
 */
package com.obtario.common.model

import kotlinx.serialization.Serializable

@Serializable
data class ProductGroupPackDefinition(
    val style: ProductGroupPackStyle,
    val columnCount: Int,
    val aspectRatio: Double,
    val showTitle: Boolean,
    val showSubtitle: Boolean,
    val name: String,
    val position: Int,
    val productGroupIds: List<Int>,
)
