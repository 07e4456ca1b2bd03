/*
 * Builds localized tenancy-length text by picking a day, week, month or year string key from the
 * price structure. lengthString sorts a tenancy into the any, exact, minimum-only or range case
 * and delegates to the three helpers.
 */
package com.obtario.common.model

import com.obtario.common.strings.Strings
import com.obtario.common.strings.StringsProviderInterface

/**
 * Each helper maps a structure to one key and passes the count to getI. Because this when is an
 * expression, it must cover every structure.
 */
fun StringsProviderInterface.tenancyLengthMin(length: Int, structure: DigsPriceStructure): String =
    when(structure) {
        DigsPriceStructure.Day -> getI(Strings.minimumStayDays, length)
        DigsPriceStructure.Week -> getI(Strings.minimumStayWeeks, length)
        DigsPriceStructure.Month -> getI(Strings.minimumStayMonths, length)
        DigsPriceStructure.Year -> getI(Strings.minimumStayYears, length)
    }

fun StringsProviderInterface.tenancyLengthMax(length: Int, structure: DigsPriceStructure): String =
    when(structure) {
        DigsPriceStructure.Day -> getI(Strings.maximumStayDays, length)
        DigsPriceStructure.Week -> getI(Strings.maximumStayWeeks, length)
        DigsPriceStructure.Month -> getI(Strings.maximumStayMonths, length)
        DigsPriceStructure.Year -> getI(Strings.maximumStayYears, length)
    }

fun StringsProviderInterface.tenancyLengthExact(length: Int, structure: DigsPriceStructure): String =
    when(structure) {
        DigsPriceStructure.Day -> getI(Strings.tenancyLengthDays, length)
        DigsPriceStructure.Week -> getI(Strings.tenancyLengthWeeks, length)
        DigsPriceStructure.Month -> getI(Strings.tenancyLengthMonths, length)
        DigsPriceStructure.Year -> getI(Strings.tenancyLengthYears, length)
    }

/**
 * The final branch runs only when the bounds differ and max is non-zero. A zero minimum is
 * dropped, so 0/8 prints only the maximum, and 2/8 prints two newline-joined lines.
 */
fun DigsTenancy.lengthString(
    priceStructure: DigsPriceStructure,
    strings: StringsProviderInterface
): String = when {

    // For example, 0/0 means no bound and yields the "any" string.
    minWeeks == 0 && maxWeeks == 0 -> {
        strings.get(Strings.tenancyLengthAny)
    }

    // Equal non-zero bounds, such as 4/4, yield one exact string with count 4.
    maxWeeks == minWeeks -> {
        strings.tenancyLengthExact(maxWeeks, priceStructure)
    }

    // Here minWeeks is non-zero, so a lone minimum prints only the minimum line.
    maxWeeks == 0 -> {
        strings.tenancyLengthMin(minWeeks, priceStructure)
    }

    else -> listOfNotNull(
        strings.tenancyLengthMin(minWeeks, priceStructure).takeIf { minWeeks > 0 },
        strings.tenancyLengthMax(maxWeeks, priceStructure).takeIf { maxWeeks > 0 }
    ).joinToString("\n")
}
