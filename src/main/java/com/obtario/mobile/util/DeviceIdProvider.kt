/*
 * This install's device id: made once at random, then kept in storage.
 */
package com.obtario.mobile.util

import com.obtario.mobile.storage.Storage
import com.obtario.mobile.storage.StorageProviderInterface
import java.util.UUID

class DeviceIdProvider(private val storageProvider: StorageProviderInterface) {
    val deviceId: String
        get() = Storage.deviceId.get(storageProvider) ?: UUID.randomUUID().toString().also {
            Storage.deviceId.store(storageProvider, it)
            storageProvider.flush()
        }
}
