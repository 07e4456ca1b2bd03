/*
 * Fetches the Firebase Cloud Messaging token and, when the fetch succeeds, stores the provider
 * name, the token and an expiry time through the injected storage provider; only a success
 * listener is attached, so a failed fetch stores nothing.
 */
package com.obtario.mobile.android.services

import com.obtario.common.model.PushProvider
import com.obtario.mobile.storage.Storage
import com.obtario.mobile.storage.StorageProviderInterface
import com.google.firebase.messaging.FirebaseMessaging
import javax.inject.Inject

class PushTokenService @Inject constructor(private val storageProvider: StorageProviderInterface) {
    fun setup() {
        FirebaseMessaging.getInstance().token.addOnSuccessListener {
            Storage.pushProvider.store(
                storageProvider,
                PushProvider.FirebaseCloudMessaging.raw
            )
            Storage.pushKey.store(storageProvider, value = it)
            // token is treated as valid for 90 days
            val expirySeconds = (System.currentTimeMillis() / 1000L).toInt() + 7776000
            Storage.pushKeyExpiryUnix.store(storageProvider, value = expirySeconds)
        }
    }
}
