/*
 * Holds one property's full listing as a serializable value and derives lighter views from it: a
 * reduced basic-info summary and list copies of its array fields.
 */
package com.obtario.common.model

import kotlinx.serialization.Serializable

/**
 * Fields with defaults may be absent from serialized input, and decoding then fills in those
 * defaults.
 */
@Serializable
data class DigsProperty(
   val id: String,
   val name: String,
   val address: String,
   val postcode: String?,
   val lat: Double,
   val lng: Double,
   val descriptionHTML: String,
   val descriptionTranslationHTML: String? = null,
   val shortDescription: String,
   val phone: String?,
   val provider: String?,
   val imageURLs: Array<String>,
   val cancellationPolicyHTML: String?,
   val paymentTermsHTML: String?,
   val rooms: Array<DigsRoom>,
   val priceStructure: DigsPriceStructure,
   val bestPrice: Double,
   val bestPriceCurrency: String,
   val thumbnailImageURL: String,
   val facilities: Array<DigsPropertyFacility>,
   val city: String,
   val country: String,
   val keywords: String = "",
   val allUnavailable: Boolean = false,
   val worstPrice: Double? = null,
) {
    /**
     * Built anew on each read, with descriptionHTML as description and thumbnailImageURL as image.
     */
    val basicInfo
        get() = DigsPropertyBasicInfo(
            id = id,
            name = name,
            description = descriptionHTML,
            priceStructure = priceStructure,
            bestPrice = bestPrice,
            bestPriceCurrency = bestPriceCurrency,
            lat = lat,
            lng = lng,
            image = thumbnailImageURL,
            allUnavailable = allUnavailable,
        )

    /**
     * Each read copies the array into a new list.
     */
    val imageURLsList
        get() = imageURLs.toList()
    /**
     * Copied on each read, like imageURLsList.
     */
    val roomsList
        get() = rooms.toList()
    /**
     * Copied on each read, like imageURLsList.
     */
    val facilitiesList
        get() = facilities.toList()
}
