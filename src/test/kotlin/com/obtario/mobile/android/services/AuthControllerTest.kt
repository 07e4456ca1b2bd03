/*
 * Signs in through MainActivity's Settings tab, answering the browser step directly through the
 * activity's result: completeSignIn feeds back a successful redirect from the server, while the
 * cancel case returns RESULT_CANCELED with no data. The resulting sign-in status is then read
 * through AuthController.
 */
package com.obtario.mobile.android.services

import android.app.Activity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.obtario.mobile.android.MainActivity
import com.obtario.mobile.android.StandInRule
import com.obtario.mobile.android.completeSignIn
import com.obtario.mobile.android.openTab
import com.obtario.mobile.android.waitForText
import com.obtario.mobile.storage.AndroidStorageProvider
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class AuthControllerTest {
    @get:Rule(order = 0) val standIn = StandInRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    private fun startSignIn() {
        compose.openTab("Settings")
        compose.waitForText("Log in / Sign up")
        compose.onNodeWithText("Log in / Sign up").performClick()
    }

    @Test
    fun signInIsKeptAcrossRestarts() {
        startSignIn()
        // The login hint makes the server sign in amira, whose name the settings screen then
        // shows.
        completeSignIn(compose.activity, standIn.server, user = "amira")
        compose.waitForText("Logged in as amira")
        // a new controller reads the stored auth state, as after a restart
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        // A new AuthController over the same storage must read back the signed-in user.
        assertEquals(AuthStatus.SignedIn("amira"), AuthController(context, AndroidStorageProvider(context)).authStatus)
    }

    @Test
    fun cancelledSignInStaysSignedOut() {
        startSignIn()
        val started = shadowOf(compose.activity).nextStartedActivityForResult.intent
        // A cancelled browser step with no data leaves the app signed out, and the login button
        // shows again.
        shadowOf(compose.activity).receiveResult(started, Activity.RESULT_CANCELED, null)
        compose.waitForText("Log in / Sign up")
        assertEquals(AuthStatus.NotSignedIn, compose.activity.authController.authStatus)
    }
}
