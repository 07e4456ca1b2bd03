/*
 * Turns incoming Firebase data messages into system notifications. onMessageReceived makes sure
 * the channel exists, then reads a title, a message, an optional image URL and an optional action
 * from the data map. It turns the action into an Intent through getIntent and wraps that Intent in
 * a PendingIntent. A message without an image is posted at once; with an image, the image is
 * downloaded on an IO coroutine first. Both paths post through showNotification, using the channel
 * id that createNotificationChannel registers.
 */
package com.obtario.mobile.android.services

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.obtario.common.model.DeepLink
import com.obtario.common.model.NotificationAction
import com.obtario.common.util.jsonParser
import com.obtario.mobile.android.MainActivity
import com.obtario.mobile.android.R
import com.obtario.mobile.android.util.IntentUtil
import com.obtario.mobile.api.HttpUtil
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import io.ktor.client.statement.readBytes
import io.ktor.http.HttpMethod
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString

/**
 * Service for Firebase Cloud Messaging: creates the notification channel and shows
 * incoming messages as notifications.
 */
class PushNotificationService : FirebaseMessagingService() {
    /**
     * Shared by createNotificationChannel and both builders; on Android O and later a notification
     * posted to a channel id that was never created is not shown, so these must match.
     */
    private val channelId = "digs-channel"

    override fun onNewToken(newToken: String) {}

    @SuppressLint("MissingPermission")
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Runs for each message before any notification is built; creating a channel whose id
        // already exists does not duplicate it, it only updates its name and description.
        createNotificationChannel()

        // read the message payload
        val data = remoteMessage.data
        // A message missing either title or message is dropped with no notification, while image
        // and action may be absent.
        val title: String = data["title"] ?: return
        val message: String = data["message"] ?: return
        val image: String? = data["image"]
        val actionStr: String? = data["action"]

        // parse the action
        var action: NotificationAction? = null
        if (actionStr != null) {
            try {
                // The action arrives as a JSON string that the shared jsonParser decodes into a
                // NotificationAction, and each subtype is then mapped by getIntent.
                action = jsonParser.decodeFromString<NotificationAction>(actionStr)
            } catch (e: Exception) {
                // malformed action, show the notification without one
            }
        }

        // get intent to open notification
        val launchIntent = action?.let { getIntent(it) }
        // Math.random() is in [0, 1), so the code falls in [0, Int.MAX_VALUE), e.g. 0.5 gives
        // 1073741823; a fresh code keeps this PendingIntent from matching an earlier one whose
        // Intent differs only in extras, which would otherwise be reused.
        val requestCode = (Math.random() * Int.MAX_VALUE).toInt()
        // With no action this is null, and the notification gets no tap target; FLAG_IMMUTABLE is
        // required when targeting Android 12 or later.
        val pendingIntent =
            launchIntent?.let { PendingIntent.getActivity(this, requestCode, it, PendingIntent.FLAG_IMMUTABLE) }

        // create default notification
        if (image == null) {
            // Text-only path: BigTextStyle lets a long message expand past the single collapsed
            // line.
            val builder = NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.push_notification_logo)
                .setContentTitle(title)
                .setContentText(message)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setStyle(NotificationCompat.BigTextStyle().bigText(message))
                .setContentIntent(pendingIntent)
            showNotification(builder)
            // Returning here keeps the image path below from also running.
            return
        }

        // create expanded image notification
        GlobalScope.launch(Dispatchers.IO) {
            // The download runs on Dispatchers.IO; when the request yields no response the
            // coroutine ends and this message shows nothing.
            val response = HttpUtil.httpRequest(urlStr = image, method = HttpMethod.Get)
                ?: return@launch
            val imageBytes = response.readBytes()
            val bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
            // The service is passed explicitly because this inside the coroutine lambda is the
            // CoroutineScope; the large icon shows when collapsed, and bigLargeIcon with a null
            // Bitmap hides it when expanded so only the big picture remains, the cast picking the
            // Bitmap overload.
            val builder = NotificationCompat.Builder(this@PushNotificationService, channelId)
                .setSmallIcon(R.drawable.push_notification_logo)
                .setContentTitle(title)
                .setContentText(message)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setLargeIcon(bitmap)
                .setStyle(
                    NotificationCompat.BigPictureStyle()
                        .bigPicture(bitmap)
                        .bigLargeIcon(null as Bitmap?)
                )
                .setContentIntent(pendingIntent)
            showNotification(builder)
        }
    }

    /**
     * OpenApp and OpenDeepLink both launch MainActivity, the latter carrying the deep link
     * re-encoded as JSON in the "deepLink" extra; OpenUrl is built by IntentUtil.createFromUrl,
     * and the when has no else, so a new NotificationAction subtype must be handled here before it
     * compiles.
     */
    private fun getIntent(action: NotificationAction): Intent {
        return when (action) {
            is NotificationAction.OpenApp -> {
                Intent(this, MainActivity::class.java)
            }
            is NotificationAction.OpenDeepLink -> {
                val deepLinkJson = jsonParser.encodeToString(action.deepLink)
                val intent = Intent(this, MainActivity::class.java)
                intent.putExtra("deepLink", deepLinkJson)
                intent
            }
            is NotificationAction.OpenUrl -> {
                IntentUtil.createFromUrl(action.url)
            }
        }
    }

    /**
     * Builds the notification and posts it with an id taken from the current time in whole
     * seconds, e.g. 5000 ms gives id 5; it is public and is also called from inside the image
     * coroutine.
     */
    @SuppressLint("MissingPermission")
    fun showNotification(builder: NotificationCompat.Builder) {
        val notification = builder.build()
        val notificationManager = NotificationManagerCompat.from(this)
        val uid = (System.currentTimeMillis() / 1000).toInt()
        notificationManager.notify(uid, notification)
    }

    private fun createNotificationChannel() {
        // Channels exist only from API 26 (O); below that NotificationCompat ignores the channel
        // id, so nothing is registered.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        val name = "Notifications"
        // The description the user sees in system settings includes the app's home_name string
        // resource.
        val desc = "Notification for ${this.getString(R.string.home_name)}"
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        val channel = NotificationChannel(channelId, name, importance).apply {
            description = desc
        }
        val notificationManager: NotificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }
}
