/*
 * Push providers, each tied to a raw string; fromRaw returns the exact, case-sensitive match or
 * null.
 */
package com.obtario.common.model

enum class PushProvider(val raw: String) {

    FirebaseCloudMessaging("fcm"),
    APNS("APNS");

    companion object {
        fun fromRaw(raw: String): PushProvider? {
            return values().firstOrNull { it.raw == raw }
        }
    }
}
