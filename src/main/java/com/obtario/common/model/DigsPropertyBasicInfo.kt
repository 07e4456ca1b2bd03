/*
 * Serializable summary of one property listing, whose best price is turned into a monthly figure,
 * recomputed on every read from its billing period.
 */
package com.obtario.common.model

import kotlinx.serialization.Serializable

@Serializable
data class DigsPropertyBasicInfo(
    val id: String,
    val name: String,
    val description: String,
    val priceStructure: DigsPriceStructure,
    val bestPrice: Double,
    val bestPriceCurrency: String,
    val lat: Double,
    val lng: Double,
    val image: String,
    val allUnavailable: Boolean = false
) {
    // Approximates a month as 30.5 days.
    val approxBestPricePerMonth get() = when(this.priceStructure){
        DigsPriceStructure.Day -> this.bestPrice * 30.5
        // A weekly price is scaled by days per month over 7, so 70 a week gives 305.
        DigsPriceStructure.Week -> this.bestPrice * 30.5 / 7
        DigsPriceStructure.Month -> this.bestPrice
        DigsPriceStructure.Year -> this.bestPrice / 12
    }
}
