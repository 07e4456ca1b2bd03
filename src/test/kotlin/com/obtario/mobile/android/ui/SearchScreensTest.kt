/*
 * Walks the Search tab's grouped entry points, its filters and its map view under Robolectric,
 * against the StubServer from StandInRule. That server's fixed data supplies every place and
 * residence name asserted here. openSearchTab is the shared start: it waits for the home screen,
 * switches tabs and waits for a top-level group. gone asserts that no node at all carries a text,
 * which is how the tests show what a drill-down or a filter has removed.
 */
package com.obtario.mobile.android.ui

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.obtario.mobile.android.MainActivity
import com.obtario.mobile.android.StandInRule
import com.obtario.mobile.android.isTab
import com.obtario.mobile.android.waitForText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class SearchScreensTest {
    @get:Rule(order = 0) val standIn = StandInRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    private fun openSearchTab() {
        // The home heading shows the app has started before the tab is tapped.
        compose.waitForText("Find your student home")
        compose.onNode(isTab("Search")).performClick()
        compose.waitForText("Manchester")
    }

    /**
     * Requires zero nodes with exactly this text, not merely hidden ones.
     */
    private fun gone(text: String) = compose.onAllNodesWithText(text).assertCountEquals(0)

    @Test
    fun groupsDrillDownAndBackAndChildOpensResults() {
        openSearchTab()
        compose.onNodeWithText("Lifestyle").assertExists()
        compose.onNodeWithText("London").performClick()
        compose.waitForText("Studios near UCL")
        // Drilling into a group replaces the top-level list instead of stacking on it.
        gone("Manchester")
        compose.onNodeWithText("Back").performClick()
        compose.waitForText("Manchester")
        compose.onNodeWithText("London").performClick()
        compose.onNodeWithText("Studios near UCL").performClick()
        // UCL's studios, with the group's filter as a pill
        compose.waitForText("King's Cross Studios")
        compose.onNodeWithText("Studio").assertExists()
        // A residence outside the chosen child's results is absent.
        gone("Camden Lock Rooms")
    }

    @Test
    fun tickedFilterNarrowsAndItsPillWidensAgain() {
        openSearchTab()
        compose.onNodeWithText("London").performClick()
        compose.onNodeWithText("All of London").performClick()
        compose.waitForText("Southbank Residence")
        compose.onNodeWithContentDescription("Filters").performClick()
        gone("Verified") // not shown in the app
        compose.onNodeWithText("Amenities").performClick()
        compose.onNodeWithText("Gym").performClick()
        compose.onNodeWithText("SEARCH").performClick()
        // Waiting for the non-matching residence to vanish shows the new search has replaced the
        // old results.
        compose.waitUntil(15_000) { compose.onAllNodesWithText("Southbank Residence").fetchSemanticsNodes().isEmpty() }
        compose.waitForText("Bloomsbury House")
        // The pill is taken as the last clickable node that has a "Gym" text beside it. Tapping it
        // drops that filter.
        compose.onAllNodes(hasClickAction() and hasAnySibling(hasText("Gym"))).onLast().performClick()
        compose.waitForText("Southbank Residence")
        // Once the filter is removed, its pill text disappears and the wider results return.
        gone("Gym")
    }

    @Test
    fun mapShowsAMarkerPerResultAndTheTappedOnesCardOpensIt() {
        openSearchTab()
        compose.onNodeWithText("Edinburgh").performClick()
        compose.waitForText("The Meadows")
        compose.onNodeWithContentDescription("Map View").performClick()
        // monthly prices: 239 and 155 a week
        compose.waitForText("£1,041")
        // Tapping a marker by its price shows that residence's card.
        compose.onNodeWithText("£675").performClick()
        compose.onNodeWithText("Leith Walk House").assertExists()
        compose.onNodeWithText("View").performClick()
        // View opens the residence's details screen.
        compose.waitForText("Available Rooms")
    }
}
