/*
 * Drives MainActivity from outside the app: VIEW intents built by view() are delivered either at
 * launch through ActivityScenario or later as a new intent to the running activity, and a push
 * message is handed straight to PushNotificationService. Each test then waits for the text its
 * target screen shows, or inspects the request headers the server recorded and the notification
 * Robolectric captured. launch() must run before deliver(), which reaches the activity through the
 * scenario that launch() stores.
 */
package com.obtario.mobile.android

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.graphics.Bitmap
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.test.platform.app.InstrumentationRegistry
import com.google.firebase.messaging.RemoteMessage
import com.obtario.common.model.DeepLink
import com.obtario.common.model.NotificationAction
import com.obtario.common.model.PushProvider
import com.obtario.common.util.jsonParser
import com.obtario.mobile.android.services.PushNotificationService
import com.obtario.mobile.storage.AndroidStorageProvider
import com.obtario.mobile.util.DeviceIdProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Links from outside (a VIEW intent's URL, a notification's deepLink extra) and push. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class DeepLinkAndPushTest {
    /**
     * Order 0 makes this rule run first, so the API base URL property is set and the browser
     * installed before any activity starts.
     */
    @get:Rule(order = 0) val standIn = StandInRule()
    /**
     * An empty compose rule launches nothing; each test starts MainActivity itself with launch().
     */
    @get:Rule(order = 1) val compose = createEmptyComposeRule()
    private val app: Application = ApplicationProvider.getApplicationContext()
    private var scenario: ActivityScenario<MainActivity>? = null

    /**
     * An explicit intent, so it reaches MainActivity whatever filters match; view("/news") carries
     * the path /news under the example.org host.
     */
    private fun view(path: String) = Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org$path"), app, MainActivity::class.java)

    private fun launch(intent: Intent) {
        scenario = ActivityScenario.launch(intent)
    }

    /**
     * Runs onNewIntent on the activity that is already running instead of starting a new one; it
     * throws if launch() has not run yet, because the scenario is still null.
     */
    private fun deliver(intent: Intent) = scenario!!.onActivity {
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(it, intent)
    }

    /**
     * Waits for the text "Available Rooms", then checks that the named property is on that screen.
     */
    private fun opensProperty(name: String) {
        compose.waitForText("Available Rooms")
        compose.onNodeWithText(name).assertExists()
    }

    @Test
    fun eachUrlOpensItsScreenAtLaunchAndAsNewIntent() {
        // The query narrows the results: with roomType=Studio the list shows King's Cross Studios
        // and no Camden Lock Rooms.
        launch(view("/search?campusID=c-ucl&roomType=Studio"))
        compose.waitForText("King's Cross Studios")
        compose.onNodeWithText("Studio").assertExists()
        compose.onAllNodesWithText("Camden Lock Rooms").assertCountEquals(0)
        deliver(view("/properties/p-meadows"))
        opensProperty("The Meadows")
        val screens = listOf(
            "/search" to "Universities",
            "/wishlist" to "You have no items in your Wishlist.",
            "/news" to "Studying in Dubai",
            "/profile" to "Unauthorized", // signed out, the form is refused
            "/bookings" to "Log in to view your booking enquiries",
            "/settings" to "App Settings",
            "/" to "Near UCL",
        )
        // Each path goes to the same activity in turn, so every screen here is reached by a new
        // intent rather than by a fresh launch.
        for ((path, text) in screens) {
            deliver(view(path))
            compose.waitForText(text)
        }
    }

    @Test
    fun notificationExtraWinsOverTheUrlUnlessMalformed() {
        // The URL points at settings, but the extra, an encoded WishlistTab link, decides, so the
        // wishlist screen opens.
        launch(view("/settings").putExtra("deepLink", jsonParser.encodeToString(DeepLink.serializer(), DeepLink.WishlistTab)))
        compose.waitForText("You have no items in your Wishlist.")
        // This truncated JSON extra cannot be decoded, so the URL's settings screen opens instead.
        deliver(view("/settings").putExtra("deepLink", "{\"type\":"))
        compose.waitForText("App Settings")
    }

    @Test
    fun referrerAndPushKeyAreSentWithApiCalls() {
        launch(view("/wishlist?referrer=r-42"))
        compose.waitForText("You have no items in your Wishlist.")
        val deviceId = DeviceIdProvider(AndroidStorageProvider(app)).deviceId
        // Headers of the server's last request from this install, found by the device id derived
        // from the same storage the app uses.
        val headers = standIn.server.lastHeaders(deviceId)
        assertEquals("r-42", headers["Digs-Referrer-Id"])
        assertEquals(PushProvider.FirebaseCloudMessaging.raw, headers["Digs-Client-Push-Provider"])
        assertTrue(headers["Digs-Client-Push-Key"]!!.isNotEmpty())
        // The expiry is compared in seconds since the epoch, hence the division by 1000.
        assertTrue(headers["Digs-Client-Push-Key-Expiry"]!!.toLong() > System.currentTimeMillis() / 1000)
    }

    @Test
    fun dataMessagePostsANotificationWithItsImageWhoseTapOpensTheProperty() {
        val action = NotificationAction.OpenDeepLink(DeepLink.ProductDetailsScreen("p-meadows"))
        // The service is created and handed a data message directly; its image URL points at the
        // test server, so fetching the image goes through the server.
        Robolectric.setupService(PushNotificationService::class.java).onMessageReceived(
            RemoteMessage(mapOf(
                "title" to "Rooms free",
                "message" to "The Meadows has rooms again",
                "image" to "${standIn.server.baseUrl}/img/meadows_2E7D32.png",
                "action" to jsonParser.encodeToString(NotificationAction.serializer(), action),
            ))
        )
        // posted once the image has come back
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // waitFor runs the main looper, which lets the image result arrive and the notification be
        // posted.
        compose.waitFor { notifications.size() == 1 }
        val posted = notifications.allNotifications.single()
        assertEquals("Rooms free", posted.extras.getString(Notification.EXTRA_TITLE))
        assertTrue(posted.extras.get(Notification.EXTRA_PICTURE) is Bitmap)
        // Robolectric records the activity the tap starts rather than running it, so launch()
        // starts that recorded intent to check its screen.
        posted.contentIntent.send()
        launch(shadowOf(app).nextStartedActivity)
        opensProperty("The Meadows")
    }
}
