/*
 * Exercises MainActivity's Settings tab under Robolectric against the StubServer from StandInRule.
 * It covers sign-in and sign-out, account deletion, switching language, and the links that start
 * intents, web dialogs or other screens. Every test starts from openSettings in @Before. Sign-in
 * and sign-out run through activities started for result, which completeSignIn and completeSignOut
 * finish. signOutWhenAsked must follow the confirm tap, because it waits for that started activity
 * before finishing it.
 */
package com.obtario.mobile.android.ui

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.webkit.WebView
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.obtario.common.model.AnswerData
import com.obtario.mobile.android.MainActivity
import com.obtario.mobile.android.StandInRule
import com.obtario.mobile.android.completeSignIn
import com.obtario.mobile.android.completeSignOut
import com.obtario.mobile.android.isTab
import com.obtario.mobile.android.waitForText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class SettingsScreenTest {
    @get:Rule(order = 0) val standIn = StandInRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()
    /**
     * A getter, so each use takes the shadow of the current activity.
     */
    private val activity get() = shadowOf(compose.activity)

    @Before
    fun openSettings() = compose.openSettings()

    private fun signIn() {
        compose.onNodeWithText("Log in / Sign up").performClick()
        completeSignIn(compose.activity, standIn.server)
        compose.waitForText("Logged in as student")
    }

    /**
     * Matches a card's exact text that is also clickable, and scrolls to it first because lower
     * cards can sit off screen.
     */
    private fun tap(card: String) = compose.onNode(hasText(card) and hasClickAction()).performScrollTo().performClick()

    private fun signOutWhenAsked() {
        // peek leaves the started activity queued for completeSignOut to take. waitForIdle lets
        // the sign-out work run between polls.
        compose.waitUntil(15_000) { compose.waitForIdle(); activity.peekNextStartedActivityForResult() != null }
        completeSignOut(compose.activity)
        compose.waitForText("Log in / Sign up")
    }

    @Test
    fun showsSignedInUserAndSignsOut() {
        signIn()
        tap("Sign out")
        compose.onNodeWithText("SIGN OUT").performClick()
        signOutWhenAsked()
    }

    @Test
    fun deleteAccountRemovesTheUsersDataAndSignsOut() {
        val server = standIn.server
        // An answer stored beforehand gives the deletion something to remove.
        server.storeAnswer(server.issueToken("student"), "firstName", AnswerData.Text("Ada"))
        signIn()
        tap("Delete Account")
        compose.onNodeWithText("DELETE ACCOUNT").performClick()
        signOutWhenAsked()
        // A fresh token for the same user reads the form after deletion, and the stored name must
        // be gone.
        assertFalse(server.call("GET", "profile/form", server.issueToken("student")).contains("Ada"))
    }

    @Test
    fun secondLanguageShowsItsTextsRightToLeft() {
        tap("Language")
        compose.onNodeWithText("العربية").performClick()
        compose.waitForText("الإعدادات")
        val home = compose.onNode(isTab("الرئيسية")).fetchSemanticsNode().boundsInRoot
        val settings = compose.onNode(isTab("الإعدادات")).fetchSemanticsNode().boundsInRoot
        // In a right-to-left layout the tab row is mirrored, so the tab taken as home sits
        // entirely to the right of the settings tab.
        assertTrue("Home should be the rightmost tab", home.left > settings.right)
    }

    @Test
    fun eachLinkStartsItsIntentOrDialog() {
        tap("Email Support")
        val email = activity.nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, email.action)
        // The email intent's data carries the support address as its scheme-specific part.
        assertEquals("support@obtario.example", email.data!!.schemeSpecificPart)

        for ((link, page) in listOf("Terms and Conditions" to "terms", "Privacy Policy" to "privacy", "FAQ" to "faq")) {
            tap(link)
            // Each page opens a WebView in a dialog window, so it is searched for across all
            // windows rather than only the activity's.
            compose.waitUntil(15_000) { compose.waitForIdle(); webViews().isNotEmpty() }
            assertEquals("${standIn.server.baseUrl}/pages/$page", shadowOf(webViews().single()).lastLoadedUrl)
            compose.onNodeWithText("Close").performClick()
            // Waiting until no WebView remains stops single() in the next round from also seeing
            // the previous dialog's view.
            compose.waitUntil(15_000) { compose.waitForIdle(); webViews().isEmpty() }
        }

        tap("Open Source Licenses")
        compose.onNodeWithText("Ktor").assertExists()
        compose.onNodeWithText("CLOSE").performClick()

        tap("Profile")
        // Profile while signed out starts sign-in for a result instead of showing the form.
        assertTrue(activity.nextStartedActivityForResult.intent.hasExtra("authRequest"))

        tap("My Enquiries")
        compose.waitForText("Log in to view your booking enquiries")
        // My Enquiries replaced the Settings screen, so Settings is reopened before the News card.
        compose.openSettings()
        tap("News")
        compose.waitForText("New residences in Manchester")
    }

    // The web views of every window, the dialogs' included.
    private fun webViews(): List<WebView> {
        // Depth-first over a view and all its descendants, with the view itself first.
        fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())
        return WindowManagerGlobal.getInstance().windowViews.flatMap { it.all() }.filterIsInstance<WebView>()
    }
}
