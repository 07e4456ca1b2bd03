/*
 * Covers the wishlist heart on search results, the Wishlist tab, and the News list, against the
 * StubServer from StandInRule. Both wishlist tests start from the results for one Dubai residence.
 * The second test stops the server before tapping, so the heart's request fails. The news test
 * leaves the app through an ACTION_VIEW intent, which Robolectric records instead of opening.
 */
package com.obtario.mobile.android.ui

import android.content.Intent
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.obtario.mobile.android.MainActivity
import com.obtario.mobile.android.StandInRule
import com.obtario.mobile.android.openTab
import com.obtario.mobile.android.waitFor
import com.obtario.mobile.android.waitForText
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class WishlistAndNewsTest {
    @get:Rule(order = 0) val standIn = StandInRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun heartedInResultsIsListedAndLeavesWhenUnhearted() {
        compose.openResults("Dubai", "Knowledge Park Residence")
        compose.onNodeWithContentDescription("Add to Wishlist").performClick()
        compose.openTab("Wishlist")
        // The Wishlist tab shows the residence just hearted in the results.
        compose.waitForText("Knowledge Park Residence")
        compose.onNodeWithContentDescription("Remove from Wishlist").performClick()
        // The card stays until the tab is shown again
        compose.openTab("Home")
        compose.openTab("Wishlist")
        compose.waitForText("You have no items in your Wishlist.")
        // Zero nodes, so the card is gone and not merely scrolled away.
        compose.onAllNodesWithText("Knowledge Park Residence").fetchSemanticsNodes().let { assertEquals(0, it.size) }
        compose.onNodeWithText("Browse Properties").performClick()
        // The empty list's button leads on to the search groups.
        compose.waitForText("Manchester")
    }

    @Test
    fun failedHeartIsUndone() {
        compose.openResults("Dubai", "Knowledge Park Residence")
        // With the server stopped, the add request cannot succeed.
        standIn.server.stop()
        compose.onNodeWithContentDescription("Add to Wishlist").performClick()
        // Passes once the heart reads "Add to Wishlist" again after the failed request.
        compose.waitFor {
            compose.onAllNodes(hasContentDescription("Add to Wishlist")).fetchSemanticsNodes().isNotEmpty()
        }
    }

    @Test
    fun newsShowsArticlesWithTheirDatesAndOpensOne() {
        compose.openTab("Settings")
        compose.waitForText("News")
        compose.onNodeWithText("News").performClick()
        // newest on top, the rest listed with their dates
        compose.waitForText("Studying in Dubai")
        // The older article can be below the visible area, so the first scrollable container is
        // scrolled until that article is composed.
        compose.onAllNodes(hasScrollAction()).onFirst().performScrollToNode(hasText("Applications open for September"))
        // At least one row carries a date in 2025.
        compose.onAllNodes(hasText("2025", substring = true)).onFirst().assertExists()
        compose.onNodeWithText("Applications open for September").performClick()
        val opened = shadowOf(compose.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // The article opens as the server's news page for its id.
        assertEquals("${standIn.server.baseUrl}/pages/news/n1", opened.dataString)
    }
}
