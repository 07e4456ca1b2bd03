/*
 * Exercises a property's details screen in MainActivity against the test server, plus ImagesDialog
 * on its own. openResults and openMeadows reach The Meadows by tapping through Wishlist, Search
 * and Edinburgh. The tests then act on that screen and check the outcome either in the UI or on
 * the server, through appGateway, which calls the server as the same install. The booking test
 * also saves profile answers through that gateway with a token issued by the server, doing what
 * the profile screen would.
 */
package com.obtario.mobile.android.ui

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.obtario.common.model.AnswerData
import com.obtario.common.model.AppPlatform
import com.obtario.common.model.YearMonthDay
import com.obtario.mobile.Platform
import com.obtario.mobile.StringsProvider
import com.obtario.mobile.android.ComponentActivityRule
import com.obtario.mobile.android.MainActivity
import com.obtario.mobile.android.StandInRule
import com.obtario.mobile.android.completeSignIn
import com.obtario.mobile.android.ui.components.ImagesDialog
import com.obtario.mobile.android.openTab
import com.obtario.mobile.android.waitFor
import com.obtario.mobile.android.waitForText
import com.obtario.mobile.api.ApiGateway
import com.obtario.mobile.api.ApiUtil
import com.obtario.mobile.storage.AndroidStorageProvider
import com.obtario.mobile.storage.Storage
import com.obtario.mobile.util.DeviceIdProvider
import kotlinx.coroutines.runBlocking
import net.openid.appauth.AuthState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** The app's own gateway as this install (its device id and storage), to see what the server holds. */
fun StandInRule.appGateway(): ApiGateway {
    // Same storage as the app, so DeviceIdProvider yields the app's own device id and the server
    // treats both as one install.
    val storage = AndroidStorageProvider(ApplicationProvider.getApplicationContext())
    val platform = Platform("com.obtario.mobile.android", AppPlatform.Android, "15", "GB", "Robolectric", 7, "1.7")
    return ApiGateway(ApiUtil(platform, DeviceIdProvider(storage).deviceId, storage, server.baseUrl, StringsProvider))
}

/**
 * Search tab → a city group → its results, once the wishlist has loaded (its first load would
 * overwrite a heart tapped before it ends).
 */
fun ComposeTestRule.openResults(city: String, property: String) {
    openTab("Wishlist")
    waitForText("You have no items in your Wishlist.")
    openTab("Search")
    waitForText(city)
    // Tapping the city opens its results; the wait ends once the given property is listed.
    onNodeWithText(city).performClick()
    waitForText(property)
}

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class ProductDetailsScreenTest {
    @get:Rule(order = 0) val standIn = StandInRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    private fun openMeadows() {
        compose.openResults("Edinburgh", "The Meadows")
        compose.onNodeWithText("The Meadows").performClick()
        compose.waitForText("Available Rooms")
    }

    /**
     * Scrolls the first scrollable node until a descendant with this text is shown; on the details
     * screen that first scrollable node has to be the screen's own list.
     */
    private fun scrollTo(text: String) = compose.onAllNodes(hasScrollAction()).onFirst().performScrollToNode(hasText(text))

    @Test
    fun showsPropertyWithItsRoomsMapShareAndASimilarPropertyWhichOpens() {
        openMeadows()
        // onFirst is used because this price text may appear more than once.
        compose.onAllNodesWithText("From £239 / Week").onFirst().assertExists()
        compose.onNodeWithContentDescription("Share").performClick()
        // Share starts a chooser; the shared intent sits in its EXTRA_INTENT, and its text is the
        // property's link under the server's base URL.
        val shared = shadowOf(compose.activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("${standIn.server.baseUrl}/properties/p-meadows", shared.getStringExtra(Intent.EXTRA_TEXT))
        // past the map, so the rooms shortcut along the bottom does not cover its button
        scrollTo("Available Rooms")
        compose.onNodeWithText("Show map").performClick()
        // The map marks the campus, which is found by its content description.
        compose.onNodeWithContentDescription("University of Edinburgh").assertExists()
        scrollTo("Ensuite with Park View")
        // Opening a room shows a view that Close dismisses before scrolling on.
        compose.onNodeWithText("Ensuite with Park View").performClick()
        compose.onNodeWithText("Close").performClick()
        scrollTo("Leith Walk House")
        // Leith Walk House is listed further down; the wait for "Double Room" confirms that its
        // screen opened.
        compose.onNodeWithText("Leith Walk House").performClick()
        compose.waitForText("Double Room")
    }

    @Test
    fun heartAddsToTheWishlistAndASecondTapRemoves() {
        openMeadows()
        val gateway = standIn.appGateway()
        // Reads the wishlist from the server, blocking, on each call, so waitFor can poll it.
        fun wishlist() = runBlocking { gateway.getWishlist().unwrap()!!.map { it.id } }
        compose.onNodeWithContentDescription("Add to Wishlist").performClick()
        // After the add, the server list must hold only p-meadows, and the heart now offers
        // removal.
        compose.waitFor { wishlist() == listOf("p-meadows") }
        compose.onNodeWithContentDescription("Remove from Wishlist").performClick()
        compose.waitFor { wishlist().isEmpty() }
    }

    @Test
    fun bookingAsksToSignInThenToCompleteTheProfileThenIsSent() {
        openMeadows()
        scrollTo("ENQUIRE NOW")
        compose.onNodeWithText("ENQUIRE NOW").performClick()
        // Signed out, the enquiry is refused with this message and a login button.
        compose.onNodeWithText("You must be logged in to make a booking enquiry.").assertExists()
        compose.onNodeWithText("GO TO LOGIN").performClick()
        completeSignIn(compose.activity, standIn.server)
        val storage = AndroidStorageProvider(ApplicationProvider.getApplicationContext())
        // Waits until the stored AuthState is authorized, so the next ENQUIRE NOW runs signed in;
        // a missing or unauthorized state keeps the condition false.
        compose.waitFor { Storage.authState.get(storage)?.let { AuthState.jsonDeserialize(it).isAuthorized } == true }

        compose.onNodeWithText("ENQUIRE NOW").performClick()
        // Signed in but with no profile answers saved, the enquiry stops at the Incomplete profile
        // dialog.
        compose.waitForText("Incomplete profile")
        compose.onNodeWithText("GO TO PROFILE").assertExists()

        // The profile completed (as the profile screen would), the same enquiry goes through
        val token = standIn.server.issueToken("student")
        val gateway = standIn.appGateway()
        runBlocking {
            mapOf(
                "firstName" to AnswerData.Text("Ada"), "lastName" to AnswerData.Text("Lovelace"),
                "nationality" to AnswerData.Dropdown("gb"), "phone" to AnswerData.Phone(44, "7700900123"),
                "dateOfBirth" to AnswerData.Date(YearMonthDay(2000, 2, 29)),
            ).forEach { (id, answer) -> assertTrue(gateway.saveProfile(token, id, answer.encode()).isSuccess) }
        }
        // CANCEL dismisses the dialog; the repeated ENQUIRE NOW now finds the profile complete and
        // sends.
        compose.onNodeWithText("CANCEL").performClick()
        compose.onNodeWithText("ENQUIRE NOW").performClick()
        compose.waitForText("VIEW BOOKING ENQUIRIES")
        val booked = runBlocking { gateway.getBookings(token).unwrap()!!.bookingsList }
        // The server must hold exactly one enquiry, for p-meadows.
        assertEquals(listOf("p-meadows"), booked.map { it.propertyID })

        // Sent opens the Bookings tab, which lists the enquiry and opens its details
        compose.onNodeWithText("VIEW BOOKING ENQUIRIES").performClick()
        compose.waitForText("VIEW ENQUIRY")
        compose.onNodeWithText("The Meadows").assertExists()
        // The enquiry's details must show the room Ensuite with Park View and the first name Ada
        // saved above.
        compose.onNodeWithText("VIEW ENQUIRY").performClick()
        compose.onNodeWithText("Room: Ensuite with Park View").assertExists()
        compose.onNodeWithText("Ada").assertExists()
    }
}

/**
 * Native graphics make draw() produce real pixels for the colour check below.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImagesDialogTest {
    @get:Rule(order = 0) val registered = ComponentActivityRule()
    @get:Rule(order = 1) val compose = createComposeRule()

    @Test
    fun fullScreenImagesAreOnBlackUnderTheLightTheme() {
        compose.setContent {
            // The plain MaterialTheme uses light colours, so a black background has to come from
            // the dialog itself.
            MaterialTheme { ImagesDialog(listOf("http://127.0.0.1:1/room.jpg"), rememberPagerState { 1 }, onClose = {}) }
        }
        compose.onNode(isDialog()).assertExists()
        // Robolectric keeps the latest shown dialog; its decor view is drawn into a bitmap of its
        // own size.
        val window = ShadowDialog.getLatestDialog().window!!.decorView
        val shot = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
        window.draw(Canvas(shot))
        // The pixel on the bottom edge, half way across, must be pure black.
        assertEquals(android.graphics.Color.BLACK, shot.getPixel(shot.width / 2, shot.height - 1))
    }
}
