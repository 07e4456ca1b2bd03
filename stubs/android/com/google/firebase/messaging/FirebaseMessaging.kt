/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessaging (com.google.firebase:firebase-messaging):
 * no Firebase project or server here, so the registration token is one this process makes (a random
 * UUID, the same for every call) and the task holding it is already complete.
 */
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import java.util.UUID

class FirebaseMessaging private constructor() {
    private val madeToken = UUID.randomUUID().toString()

    /** The device's registration token. */
    val token: Task<String> get() = Task(madeToken)

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
