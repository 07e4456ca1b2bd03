/*
 * Expands serializable included and excluded region sets into region-code sets against a group
 * list; full resolution does this partial step first, then passes the universe of codes to the
 * partial result.
 */
package com.obtario.common.model

import com.obtario.common.util.flattenSet
import kotlinx.serialization.Serializable

@Serializable
data class DataFeedRegionSet(val includedRegions: Set<DataFeedRegion>, val excludedRegions: Set<DataFeedRegion>) {
    fun partiallyResolve(groups: List<DataFeedRegionGroup>): PartiallyResolvedDataFeedRegions {
        // Each region contributes its own codes from the groups, and the per-region results are
        // merged into one collection.
        val included = includedRegions.map { it.regionCodes(groups) }.flattenSet()
        val excluded = excludedRegions.map { it.regionCodes(groups) }.flattenSet()

        return PartiallyResolvedDataFeedRegions(included, excluded)
    }

    fun resolve(groups: List<DataFeedRegionGroup>, allRegionCodes: Set<String>): ResolvedDataFeedRegions =
        partiallyResolve(groups).resolve(allRegionCodes)

    companion object {
        // Shared empty instance with no included or excluded regions.
        val blank = DataFeedRegionSet(emptySet(), emptySet())
    }
}
