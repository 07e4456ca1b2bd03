/*
 * Checks the home feed served by the test server, and MIANView on its own. HomeScreenTest launches
 * MainActivity against the server and reads the layout through semantics: texts, clickable
 * image-only nodes matched by mian, and vertical positions from top(). MIANViewTest needs no
 * server: it composes MIANView directly in a ComponentActivity, which ComponentActivityRule
 * registers before the compose rule launches it.
 */
package com.obtario.mobile.android.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.obtario.common.model.MIAN
import com.obtario.common.model.MianSize
import com.obtario.common.model.MianStyle
import com.obtario.mobile.android.ComponentActivityRule
import com.obtario.mobile.android.MainActivity
import com.obtario.mobile.android.StandInRule
import com.obtario.mobile.android.ui.components.MIANView
import com.obtario.mobile.android.waitForText
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class HomeScreenTest {
    @get:Rule(order = 0) val standIn = StandInRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    // A MIAN's image: it takes taps but has nothing to read.
    private val mian = hasClickAction() and SemanticsMatcher("has no text") {
        // Both properties must be absent, so a node with a label or a content description is not
        // counted.
        it.config.getOrNull(SemanticsProperties.Text) == null &&
            it.config.getOrNull(SemanticsProperties.ContentDescription) == null
    }

    /**
     * The y of the first node with this text, in root coordinates; a smaller value sits higher on
     * screen, so comparing two values gives their order in the feed.
     */
    private fun top(text: String) = compose.onAllNodesWithText(text).onFirst().fetchSemanticsNode().positionInRoot.y

    @Test
    fun showsTheFeedByPosition() {
        compose.waitForText("Find your student home")
        // text (1), carousel "Near UCL" with its nearest property (2), banner (3), text (10)
        compose.onNodeWithText("Near UCL").assertExists()
        compose.onAllNodesWithText("Bloomsbury House").onFirst().assertExists()
        // The feed must show exactly two clickable nodes with neither text nor description.
        compose.onAllNodes(mian).assertCountEquals(2)
        // Order by position: the opening text sits above the carousel, which sits above "More
        // cities".
        assertTrue(top("Find your student home") < top("Near UCL"))
        assertTrue(top("Near UCL") < top("More cities"))
    }

    @Test
    fun bannerOpensItsDeepLink() {
        compose.waitForText("Find your student home")
        // The first image node is scrolled into view before the tap, since it may lie below the
        // visible part of the feed.
        compose.onAllNodes(mian).onFirst().performScrollTo().performClick()
        // the Edinburgh banner opens the results for Edinburgh
        compose.waitForText("Leith Walk House")
        compose.onNodeWithText("The Meadows").assertExists()
    }

    @Test
    fun searchBarNarrowsCampusesAndOpensResults() {
        compose.waitForText("Find your student home")
        compose.onNodeWithText("Search by university...").performClick()
        compose.onNodeWithText("University College London").assertExists()
        // Once the search bar is open, the only node that accepts text is its field; typing "king"
        // filters the campus list.
        compose.onNode(hasSetTextAction()).performTextInput("king")
        compose.onAllNodesWithText("University College London").assertCountEquals(0)
        // King's College London passes the filter, and tapping it opens its results.
        compose.onNodeWithText("King's College London").performClick()
        // King's results start with the nearest property
        compose.waitForText("Southbank Residence")
    }
}

@RunWith(AndroidJUnit4::class)
class MIANViewTest {
    /**
     * Order 0 registers ComponentActivity before createComposeRule tries to launch it.
     */
    @get:Rule(order = 0) val registered = ComponentActivityRule()
    @get:Rule(order = 1) val compose = createComposeRule()

    @Test
    fun mianWithAZeroSideIsNotDrawn() {
        val mian = MIAN(1, "Banner", MianSize.Large, "#000000", true, false, false, "/search", 1, MianStyle.Banner)
        compose.setContent {
            Column {
                // One copy has width 0 and the other height 0; neither may produce a clickable
                // node, so the count below is 0.
                MIANView(mian.copy(width = 0, height = 100), onAction = {})
                MIANView(mian.copy(width = 100, height = 0), onAction = {})
            }
        }
        compose.onAllNodes(hasClickAction()).assertCountEquals(0)
    }
}
