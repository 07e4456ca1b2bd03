package com.obtario.common.util

import com.obtario.common.model.DeepLink
import com.obtario.common.model.FiltersToApply
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class DeepLinkUtilTest {
    private fun link(vararg path: String, query: Map<String, String> = emptyMap()) =
        DeepLinkUtil.deepLinkFromPathComponents(path.toList(), query)

    @Test
    fun eachPathOpensItsScreen() {
        assertEquals(DeepLink.HomeTab, link())
        assertEquals(DeepLink.ProductDetailsScreen("p1"), link("/", "properties", "p1"))
        assertEquals(DeepLink.ProductDetailsScreen("p2"), link("products", "p2"))
        assertEquals(DeepLink.WishlistTab, link("wishlist"))
        assertEquals(DeepLink.NewsTab, link("news"))
        assertEquals(DeepLink.Profile, link("profile"))
        assertEquals(DeepLink.Bookings, link("bookings"))
        assertEquals(DeepLink.SettingsTab, link("settings"))
    }

    @Test
    fun searchWithCampusCarriesFiltersElseOpensSearchTab() {
        assertEquals(
            DeepLink.ProductSearch(listOf(FiltersToApply("beds", setOf("1", "2"))), campusID = "c1"),
            link("search", query = mapOf("campusID" to "c1", "beds" to "1,2,2"))
        )
        assertEquals(DeepLink.SearchTab, link("search", query = mapOf("beds" to "1")))
    }

    @Test
    fun unknownPathOrPropertyWithoutIdGivesNull() {
        assertNull(link("unknown"))
        assertNull(link("properties"))
    }
}
