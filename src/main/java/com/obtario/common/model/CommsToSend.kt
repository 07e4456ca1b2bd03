/*
 * Holds one serializable communication record with its send time, target, subject, body, sender,
 * platform and nullable delivery details.
 */
package com.obtario.common.model

import kotlinx.serialization.Serializable

/**
 * Every property type, including the Comms types, needs its own serializer for this to compile.
 */
@Serializable
data class CommsToSend(
    val id: Int,
    val appID: Int,
    val timeToSendUnix: Int,
    val target: CommsTarget,
    val sent: Boolean,
    val subject: CommsContent,
    val body: CommsContent,
    val sentBy: CommsSender,
    val sentToCount: Int?,
    val sentTime: Int?,
    val fromName: String?,
    val platform: CommsPlatform,
)
