/*
 * Walks the Enquiries tab for a signed-out user: signing in from it, seeing the empty message for
 * a user without enquiries, and following its browse button to the search screen.
 */
package com.obtario.mobile.android.ui

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.obtario.mobile.android.MainActivity
import com.obtario.mobile.android.StandInRule
import com.obtario.mobile.android.completeSignIn
import com.obtario.mobile.android.openTab
import com.obtario.mobile.android.waitForText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class BookingsScreenTest {
    @get:Rule(order = 0) val standIn = StandInRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun signedOutSignsInAndWithNoBookingsOffersToBrowse() {
        compose.openTab("Enquiries")
        compose.waitForText("Log in to view your booking enquiries")
        compose.onNodeWithText("Log in / Sign up").performClick()
        // After sign-in the same tab reloads for newcomer and must show the empty message.
        completeSignIn(compose.activity, standIn.server, user = "newcomer")
        compose.waitForText("You have not made any booking enquiries yet.")
        compose.onNodeWithText("Browse Properties").performClick()
        // Browse Properties leads to a screen that lists Manchester.
        compose.waitForText("Manchester")
    }
}
