/*
 * Serializable offset and frequency integers for cards and banners.
 */
package com.obtario.common.model

import kotlinx.serialization.Serializable

@Serializable
data class MianSettings(
    val cardOffset: Int,
    val cardFrequency: Int,
    val bannerOffset: Int,
    val bannerFrequency: Int,
) {
    companion object {
        /**
         * Fallback used by orDefault: both offsets 0, both frequencies 3.
         */
        val default = MianSettings(
            cardOffset = 0,
            cardFrequency = 3,
            bannerOffset = 0,
            bannerFrequency = 3,
        )
    }
}

/*
 * Top-level extension that swaps a null MianSettings for MianSettings.default.
 */
fun MianSettings?.orDefault() = this ?: MianSettings.default
