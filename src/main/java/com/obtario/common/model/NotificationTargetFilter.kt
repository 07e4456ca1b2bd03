/*
 * Describes a notification target as either a region set or a list of included device platforms,
 * serialized polymorphically as a sealed hierarchy.
 */
package com.obtario.common.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class NotificationTargetFilter {
    /**
     * These SerialName tags mark each variant in serialized data, so changing one stops data
     * already written with the old tag from decoding.
     */
    @SerialName("Region")
    @Serializable
    data class Region(
        val set: DataFeedRegionSet
    ): NotificationTargetFilter()

    @SerialName("DeviceTypes")
    @Serializable
    data class DeviceTypes(
        val includedPlatforms: List<AppPlatform>
    ) : NotificationTargetFilter()
}
