/*
 * Bundles a style, numeric settings, two display flags and a list of product groups into one
 * immutable value.
 */
package com.obtario.common.model

import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization can encode and decode the whole pack, including each nested product group.
 */
@Serializable
data class ProductGroupPack(
    val style: ProductGroupPackStyle,
    val columnCount: Int,
    val aspectRatio: Double,
    val showTitle: Boolean,
    val showSubtitle: Boolean,
    val position: Int,
    val productGroups: List<ProductGroup>
)
