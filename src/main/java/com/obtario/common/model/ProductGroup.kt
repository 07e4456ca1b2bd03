/*
 * Serializable product group record whose action, imageUrl and altText may be null.
 */
package com.obtario.common.model

import kotlinx.serialization.Serializable

@Serializable
data class ProductGroup(
    val id: Int,
    val name: String,
    val subtitle: String,
    val action: String?,
    val imageUrl: String?,
    val altText: String?
)
