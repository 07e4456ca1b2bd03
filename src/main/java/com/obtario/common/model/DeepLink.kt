/*
 * Defines the closed set of navigation targets that kotlinx.serialization can encode and decode.
 * Each subtype's SerialName is the value written as the class discriminator, so renaming one
 * changes the encoded form of existing links.
 */
package com.obtario.common.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class DeepLink {
    /**
     * Object destinations carry no fields, so each encodes as just its discriminator.
     */
    @SerialName("HomeTab")
    @Serializable
    object HomeTab : DeepLink()

    @SerialName("SearchTab")
    @Serializable
    object SearchTab : DeepLink()

    @SerialName("WishlistTab")
    @Serializable
    object WishlistTab : DeepLink()

    @SerialName("NewsTab")
    @Serializable
    object NewsTab : DeepLink()

    @SerialName("SettingsTab")
    @Serializable
    object SettingsTab : DeepLink()

    @SerialName("Profile")
    @Serializable
    object Profile : DeepLink()

    @SerialName("Bookings")
    @Serializable
    object Bookings : DeepLink()

    @SerialName("ProductDetailsScreen")
    @Serializable
    data class ProductDetailsScreen(
        val productId: String
    ) : DeepLink()

    /**
     * Input may omit filters, which then decodes to an empty list. It must include campusID,
     * because that field has no default.
     */
    @SerialName("ProductSearch")
    @Serializable
    data class ProductSearch(
        val filters: List<FiltersToApply> = listOf(),
        val campusID: String,
    ) : DeepLink()

    @SerialName("NewsArticle")
    @Serializable
    data class NewsArticle(val url: String, val title: String) : DeepLink()

    @SerialName("WebappLink")
    @Serializable
    data class WebappLink(val url: String) : DeepLink()
}
