/*
 * Holds one push notification as an immutable, serializable value: its schedule, target, content
 * and delivery results.
 */
package com.obtario.common.model

import kotlinx.serialization.Serializable

/**
 * Under default kotlinx.serialization settings, decoding needs every field except notes, which
 * defaults to null when absent.
 */
@Serializable
data class PushNotification(
    val id: Int,
    val timeToSend: Int,
    val target: NotificationTarget,
    val sent: Boolean,
    val title: String,
    val body: String,
    val imageUrl: String?,
    val action: String?,
    val sentToCount: Int?,
    val sentTime: Int?,
    val notes: String? = null
)
