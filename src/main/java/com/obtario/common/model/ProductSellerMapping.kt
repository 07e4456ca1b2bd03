/*
 * Key and price are required when decoding, while seller, currency and old price default to null
 * if absent.
 */
package com.obtario.common.model

import kotlinx.serialization.Serializable

@Serializable
data class ProductSellerMapping(
    val sellerName: String? = null,
    val sellerNameKey: String? = null,
    val key: String,
    val currencyCode: String? = null,
    val price: String,
    val oldPrice: String? = null,
)
