/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (com.google.firebase:firebase-messaging),
 * which this build cannot have. A plain service: nothing delivers messages to it by itself; a caller
 * (or test) hands it a RemoteMessage through onMessageReceived.
 */
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

open class FirebaseMessagingService : Service() {
    /** A data message arrived. */
    open fun onMessageReceived(message: RemoteMessage) {}

    /** The registration token changed. */
    open fun onNewToken(token: String) {}

    override fun onBind(intent: Intent?): IBinder? = null
}
