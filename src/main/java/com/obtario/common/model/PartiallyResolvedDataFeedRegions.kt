/*
 * Describes a data feed's regions as an include set and an exclude set, where an empty include set
 * means every region. resolve and basicResolve turn it into concrete codes against a supplied
 * universe, while matches tests single codes without one. plus unions two descriptions by first
 * normalising each side with removeMeaninglessExcludes, then choosing the result by which sets are
 * empty.
 */
package com.obtario.common.model

import kotlinx.serialization.Serializable

@Serializable
data class PartiallyResolvedDataFeedRegions(
    val includedRegions: Set<String>,
    val excludedRegions: Set<String>
) {

    /**
     * For example, with all codes {A,B,C}, excludes {C} and no includes this yields
     * Specified({A,B}), while both sets empty yields All because the set equals the universe.
     */
    fun resolve(allRegionCodes: Set<String>): ResolvedDataFeedRegions {
        val basicResolve = basicResolve(allRegionCodes)
        return if (basicResolve == allRegionCodes)
            ResolvedDataFeedRegions.All
        else
            ResolvedDataFeedRegions.Specified(basicResolve)
    }

    /**
     * Includes are not intersected with allRegionCodes, so included codes outside the universe
     * stay in the result.
     */
    fun basicResolve(allRegionCodes: Set<String>) =
        includedRegions.ifEmpty { allRegionCodes }.minus(excludedRegions)

    /**
     * Applies the basicResolve rule to one code: an empty include set admits anything not
     * excluded.
     */
    fun matches(code: String): Boolean {
        return (includedRegions.isEmpty()
                || includedRegions.contains(code))
                && !excludedRegions.contains(code)
    }

    fun matches(region: Region): Boolean {
        return matches(region.code)
    }

    fun matchesAny(regions: Set<String>): Boolean {
        if (regions.isEmpty()) {
            return false
        }
        return regions.any { matches(it)  }
    }

    /**
     * Since (I − E) ∩ E is always empty, a side with includes ends with no excludes, and only
     * exclude-only sides keep excludes.
     */
    private fun removeMeaninglessExcludes(): PartiallyResolvedDataFeedRegions {
        if (includedRegions.isEmpty()) return this
        val newIncludes = includedRegions - excludedRegions
        val newExcludes = excludedRegions.intersect(newIncludes)
        return copy(
            includedRegions = newIncludes,
            excludedRegions = newExcludes
        )
    }

    /**
     * After that normalisation a side with includes never has excludes, so no branch is needed for
     * a side holding both.
     */
    operator fun plus(that: PartiallyResolvedDataFeedRegions): PartiallyResolvedDataFeedRegions {
        val a = this.removeMeaninglessExcludes()
        val b = that.removeMeaninglessExcludes()

        val `a has no excludes` = a.excludedRegions.isEmpty()
        val `b has no excludes` = b.excludedRegions.isEmpty()
        val `a has no includes` = a.includedRegions.isEmpty()
        val `b has no includes` = b.includedRegions.isEmpty()

        // Each combination of empty and non-empty include/exclude sets is handled separately;
        // empty includes with empty excludes stands for all regions.
        if (`a has no excludes` && `b has no excludes` && `a has no includes` && `b has no includes`) {
            // Empty includes with no excludes means all regions, and all united with anything
            // stays all.
            return PartiallyResolvedDataFeedRegions(emptySet(), emptySet())
        }

        if (`a has no excludes` && `b has no excludes` && `a has no includes` && !`b has no includes`) {
            return PartiallyResolvedDataFeedRegions(emptySet(), emptySet())
        }

        if (`a has no excludes` && `b has no excludes` && !`a has no includes` && `b has no includes`) {
            return PartiallyResolvedDataFeedRegions(emptySet(), emptySet())
        }

        if (`a has no excludes` && `b has no excludes` && !`a has no includes` && !`b has no includes`) {
            return PartiallyResolvedDataFeedRegions(
                includedRegions = a.includedRegions.union(b.includedRegions),
                excludedRegions = emptySet()
            )
        }

        if (`a has no excludes` && !`b has no excludes` && `a has no includes` && `b has no includes`) {
            return PartiallyResolvedDataFeedRegions(emptySet(), emptySet())
        }

        if (`a has no excludes` && !`b has no excludes` && !`a has no includes` && `b has no includes`) {
            // With a = {X} and b = all but {X,Y}, their union is all but {Y}.
            return PartiallyResolvedDataFeedRegions(emptySet(), b.excludedRegions - a.includedRegions)

        }

        if (!`a has no excludes` && `b has no excludes` && `a has no includes` && `b has no includes`) {
            return PartiallyResolvedDataFeedRegions(emptySet(), emptySet())

        }

        if (!`a has no excludes` && `b has no excludes` && `a has no includes` && !`b has no includes`) {
            return PartiallyResolvedDataFeedRegions(emptySet(), a.excludedRegions - b.includedRegions)

        }

        // After normalisation, the only case left is both sides exclude-only.
        if (`a has no excludes` || `b has no excludes` || !`a has no includes` || !`b has no includes`) {
            throw IllegalStateException("cant happen")
        }
        // All but {X,Y} united with all but {Y,Z} is all but {Y}.
        return PartiallyResolvedDataFeedRegions(
            includedRegions = emptySet(),
            excludedRegions = a.excludedRegions.intersect(b.excludedRegions)
        )
    }
}
