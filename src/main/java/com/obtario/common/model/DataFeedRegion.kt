/*
 * Describes a region target as one code or a group reference, tagged "Single" or "Group" when
 * serialized; regionCodes turns either form into a set of codes.
 */
package com.obtario.common.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class DataFeedRegion {

    @Serializable
    @SerialName("Single")
    data class Single(val code: String) : DataFeedRegion() {
        /**
         * Groups are not consulted here, so an empty list works.
         */
        override fun regionCodes(groups: List<DataFeedRegionGroup>): Set<String> = setOf(code)
    }

    @Serializable
    @SerialName("Group")
    data class Group(val id: String) : DataFeedRegion() {
        // Throws NoSuchElementException when no group has this id
        override fun regionCodes(groups: List<DataFeedRegionGroup>): Set<String> =
            groups.first { it.id == id }.regionCodes
    }

    abstract fun regionCodes(groups: List<DataFeedRegionGroup>): Set<String>
}
