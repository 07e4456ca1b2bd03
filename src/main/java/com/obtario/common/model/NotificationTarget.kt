/*
 * Describes who a notification is sent to, as a sealed hierarchy that kotlinx.serialization
 * encodes polymorphically.
 */
package com.obtario.common.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each subclass's SerialName string is its type discriminator when encoded, so renaming a Kotlin
 * class leaves the encoded form unchanged.
 */
@Serializable
sealed class NotificationTarget {
    @Serializable
    @SerialName("All")
    data class All(val filters: List<NotificationTargetFilter> = emptyList()) : NotificationTarget()

    @Serializable
    @SerialName("SpecifiedUsers")
    data class SpecifiedUsers(val deviceIDs: List<String>) : NotificationTarget()

    @Serializable
    @SerialName("SpecificUser")
    data class SpecificUser(val deviceID: String) : NotificationTarget()
}
