/*
 * Checks AndroidDeepLinkUtil.deepLinkFromWebappUrl, which maps a web address to a DeepLink or to
 * null. It runs under Robolectric with a plain Application instead of the app's own. Each
 * assertion feeds one address and compares the screen it opens.
 */
package com.obtario.mobile.android.util

import android.app.Application
import com.obtario.common.model.DeepLink
import com.obtario.common.model.FiltersToApply
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Webapp URLs (as a VIEW intent brings them) to the screens they open. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AndroidDeepLinkUtilTest {
    private fun link(url: String) = AndroidDeepLinkUtil.deepLinkFromWebappUrl(url)

    @Test
    fun pathsOpenTheirScreens() {
        // Percent-escapes in the id are decoded, and the query is ignored.
        assertEquals(DeepLink.ProductDetailsScreen("p 12"), link("https://example.org/properties/p%2012?referrer=r1"))
        // The products path leads to the same screen, and a trailing slash is accepted.
        assertEquals(DeepLink.ProductDetailsScreen("7"), link("http://example.org/products/7/"))
        assertEquals(DeepLink.WishlistTab, link("https://example.org/wishlist"))
        assertEquals(DeepLink.NewsTab, link("https://example.org/news"))
        assertEquals(DeepLink.Profile, link("https://example.org/profile"))
        assertEquals(DeepLink.Bookings, link("https://example.org/bookings"))
        assertEquals(DeepLink.SettingsTab, link("https://example.org/settings"))
        // The root opens Home both with and without its trailing slash.
        assertEquals(DeepLink.HomeTab, link("https://example.org/"))
        assertEquals(DeepLink.HomeTab, link("https://example.org"))
    }

    @Test
    fun searchTakesCampusAndFiltersButNotTheReferrer() {
        // campusID becomes the campus argument, and the roomType value is split at commas into a
        // set with escapes decoded. The referrer is dropped.
        assertEquals(
            DeepLink.ProductSearch(listOf(FiltersToApply("roomType", setOf("en suite", "studio"))), "c1"),
            link("https://example.org/search?campusID=c1&roomType=en%20suite,studio&referrer=r1")
        )
        // Without a campus, the filters are dropped and only the Search tab opens.
        assertEquals(DeepLink.SearchTab, link("https://example.org/search?roomType=studio"))
        assertEquals(DeepLink.SearchTab, link("https://example.org/search"))
    }

    @Test
    fun unknownOrIncompletePathsOpenNothing() {
        assertNull(link("https://example.org/about"))
        // A details path with no id opens nothing.
        assertNull(link("https://example.org/properties"))
    }
}
