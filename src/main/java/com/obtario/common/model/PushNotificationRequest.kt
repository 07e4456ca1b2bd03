/*
 * Serializable push notification payload; action may be null and notes default to empty.
 */
package com.obtario.common.model

import kotlinx.serialization.Serializable

@Serializable
data class PushNotificationRequest(
    val title: String,
    val body: String,
    val action: String?,
    val timeToSend: Int,
    val target: NotificationTarget,
    val notes: String = "",
)
