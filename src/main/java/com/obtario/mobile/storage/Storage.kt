/*
 * The typed keys the app keeps in its StorageProviderInterface; a null value removes the key.
 */
package com.obtario.mobile.storage

object Storage {
    val languageId = Key("languageId") { it.toIntOrNull() }
    val pushProvider = Key("pushProvider") { it }
    val pushKey = Key("pushKey") { it }
    val pushKeyExpiryUnix = Key("pushKeyExpiryUnix") { it.toIntOrNull() }
    val lastReferrerId = Key("lastReferrerId") { it }
    val deviceId = Key("deviceId") { it }
    /** AppAuth's AuthState as its JSON string. */
    val authState = Key("authState") { it }

    class Key<T : Any>(private val name: String, private val parse: (String) -> T?) {
        fun get(storageProvider: StorageProviderInterface): T? = storageProvider.get(name)?.let(parse)

        fun store(storageProvider: StorageProviderInterface, value: T?) =
            storageProvider.store(name, value?.toString())
    }
}
