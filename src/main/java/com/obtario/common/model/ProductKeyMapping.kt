/*
 * Holds one product's catalog record as a serializable value, pairing its descriptive fields with
 * image links and seller entries.
 */
package com.obtario.common.model

import kotlinx.serialization.Serializable

/**
 * Properties with defaults may be absent when decoding; a missing gender then becomes the literal
 * text "gender".
 */
@Serializable
data class ProductKeyMapping(
    val id: String,
    val name: String,
    val brand: String,
    val category: String,
    val description: String,
    val thumbnailUrl: String,
    val imageUrls: List<String>,
    val imageUrlMapping:ImageUrlMapping? = null,
    val gtin: String? = null,
    val sellers: List<ProductSellerMapping>,
    val gender: String = "gender"
)
