/*
 * Holds one device's identity, platform, push registration and last-seen network details as a
 * serializable record; the last four fields have null defaults, so decoding accepts input without
 * them.
 */
package com.obtario.common.model

import kotlinx.serialization.Serializable

@Serializable
data class Device(
    val id: String,
    val appVersion: Int,
    val platform: AppPlatform,
    val platformVersion: String?,
    val deviceModel: String,
    val deviceRegion: String,
    val pushProvider: PushProvider?,
    val pushKey: String?,
    val pushKeyExpiryTime: Int?,
    val lastSeenIp: String?,

    val firstSeen: Int? = null,
    val lastSeen: Int? = null,
    val contentRegion: String? = null,
    val lastUserID: String? = null
)
