/*
 * Turns the path segments and query parameters of an incoming link into a DeepLink destination, or
 * null when the first segment is not recognised. The first segment picks the screen, and for
 * search the other query parameters become filter lists through filtersFromUrl.
 */
package com.obtario.common.util

import com.obtario.common.model.DeepLink
import com.obtario.common.model.FiltersToApply

object DeepLinkUtil {
    fun deepLinkFromPathComponents(
        pathComponents: List<String>,
        queryParams: Map<String, String>,
    ): DeepLink? {
        // Bare slashes and empty segments are removed before trimming, so a segment made only of
        // spaces remains as an empty string.
        val pathComponents = pathComponents
            .filter { it != "/" && it != "" }
            .map { it.trim() }
        if (pathComponents.isEmpty()) {
            return DeepLink.HomeTab
        }

        return when (pathComponents.first()) {
            "properties", "products" -> {
                // A product link with no ID segment yields null rather than a details screen.
                pathComponents.getOrNull(1)?.let {
                    DeepLink.ProductDetailsScreen(productId = it)
                }
            }
            "search" -> {
                val campusID = queryParams["campusID"]
                // Without a campusID parameter the link opens the plain search tab, even when
                // other filters are given.
                if (!queryParams.isEmpty() && campusID != null) {
                    val filters = filtersFromUrl(queryParams)
                    DeepLink.ProductSearch(filters = filters, campusID = campusID)
                } else {
                    DeepLink.SearchTab
                }
            }
            "wishlist" -> {
                DeepLink.WishlistTab
            }
            "news" -> {
                DeepLink.NewsTab
            }
            "profile" -> {
                DeepLink.Profile
            }
            "bookings" -> {
                DeepLink.Bookings
            }
            "settings" -> {
                DeepLink.SettingsTab
            }
            else -> null
        }
    }

    fun filtersFromUrl(urlParams: Map<String, String>): List<FiltersToApply> {
        // Every parameter except campusID becomes one filter, and its value is split on commas
        // into a set, so "1,2,2" gives {"1", "2"}.
        return urlParams.filter { it.key != "campusID" }.map {
            FiltersToApply(filterID = it.key, options = it.value.split(",").toSet())
        }
    }
}
