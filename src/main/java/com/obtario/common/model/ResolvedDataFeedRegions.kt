/*
 * Represents a region scope, either every region or an explicit set of region codes, serialized
 * under the names "All" and "Specified". Scopes merge by union, with All absorbing the other side,
 * and can be tested against a code, a Region or another scope.
 */
package com.obtario.common.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class ResolvedDataFeedRegions {

    @SerialName(value = "All")
    @Serializable
    object All : ResolvedDataFeedRegions()

    @SerialName(value = "Specified")
    @Serializable
    data class Specified(val regions: Set<String> = setOf()) : ResolvedDataFeedRegions()

    /**
     * If either side is All the result is All; otherwise the sets are unioned, e.g.
     * Specified({"A"}) + Specified({"B"}) gives Specified({"A","B"}).
     */
    operator fun plus(
        other: ResolvedDataFeedRegions
    ) = when (other) {
        All -> All
        is Specified -> when (this) {
            All -> All
            is Specified -> Specified(regions.union(other.regions))
        }
    }

    fun matches(
        region: Region
    ) = matches(regionCode = region.code)

    fun matches(
        regionCode: String?,
    ) = when (this) {
        All -> true
        is Specified -> regionCode != null && regions.contains(regionCode)
    }

    fun matches(
        regions: ResolvedDataFeedRegions
    ) = when (this) {
        All -> true
        is Specified -> when (regions) {
            All -> true
            is Specified -> this.regions.intersect(regions.regions).isNotEmpty()
        }
    }

}
