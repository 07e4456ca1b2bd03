/*
 * Holds one serializable room record, with its images, tenancies and price range, and exposes its
 * arrays to callers as lists.
 */
package com.obtario.common.model

import kotlinx.serialization.Serializable

@Serializable
data class DigsRoom(
    val id: String,
    val name: String,
    val imageURLs: Array<String>,
    val tenancies: Array<DigsTenancy>,
    val currencyCode: String,
    val bestPrice: Double,
    val descriptionHTML: String,
    val worstPrice: Double? = null
) {
    /**
     * Each read copies the array into a new list, so each call allocates a new list.
     */
    val imageURLsList: List<String> get() = imageURLs.toList()
    val tenanciesList: List<DigsTenancy> get() = tenancies.toList()
}
