/*
 * Models a listing's tenancy availability as a sealed hierarchy for kotlinx.serialization. Each
 * case is tagged in the output by its SerialName, and every date field passes through
 * YearMonthDayAsYYYYMMDDSerializer. Readers match on the subtype to pick which fields apply.
 */
package com.obtario.common.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class TenancyAvailability {

    @Serializable
    @SerialName("Unknown")
    data object Unknown : TenancyAvailability()

    /**
     * Both bounds are nullable, so a start or end can be left open.
     */
    @Serializable
    @SerialName("SpecificDates")
    data class SpecificDates(
        @Serializable(with = YearMonthDayAsYYYYMMDDSerializer::class) val from: YearMonthDay?,
        @Serializable(with = YearMonthDayAsYYYYMMDDSerializer::class) val to: YearMonthDay?,
    ) : TenancyAvailability()

    @Serializable
    @SerialName("FixedLengthInRange")
    data class FixedLengthInRange(
        @Serializable(with = YearMonthDayAsYYYYMMDDSerializer::class) val from: YearMonthDay,
        @Serializable(with = YearMonthDayAsYYYYMMDDSerializer::class) val to: YearMonthDay,
        val length: Int,
        val unit: DigsPriceStructure,
    ) : TenancyAvailability()

    @Serializable
    @SerialName("DateRangesExcluding")
    data class DateRangesExcluding(
        val occupiedRanges: List<Range>,
        @Serializable(with = YearMonthDayAsYYYYMMDDSerializer::class) val whenFree: YearMonthDay?,
    ) : TenancyAvailability() {

        @Serializable
        data class Range(
            @Serializable(with = YearMonthDayAsYYYYMMDDSerializer::class) val from: YearMonthDay,
            @Serializable(with = YearMonthDayAsYYYYMMDDSerializer::class) val to: YearMonthDay,
        ) {
            /**
             * The test is inclusive, so ranges that share one endpoint day count as overlapping;
             * for example, 1–5 Jan and 5–9 Jan overlap. It relies on YearMonthDay supporting
             * comparison.
             */
            fun overlaps(other: Range): Boolean =
                from <= other.to && to >= other.from
        }
    }

}
