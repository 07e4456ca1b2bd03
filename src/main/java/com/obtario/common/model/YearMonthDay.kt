/*
 * A calendar date without time or zone (month 1-based), ordered by year, month, then day, and
 * written to JSON as a "YYYYMMDD" string.
 */
package com.obtario.common.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Orders by year, then month, then day, so 2024-01-31 sorts before 2024-02-01. As a data class,
 * equal fields also make equals true, which matches compareTo returning 0.
 */
data class YearMonthDay(val year: Int, val month: Int, val day: Int) : Comparable<YearMonthDay> {
    override fun compareTo(other: YearMonthDay): Int =
        compareValuesBy(this, other, { it.year }, { it.month }, { it.day })

    /**
     * Day, month and year are zero-padded to 2, 2 and 4 digits, so YearMonthDay(2024, 3, 7) reads
     * "07/03/2024".
     */
    val humanFormatted: String
        get() = "${day.pad(2)}/${month.pad(2)}/${year.pad(4)}"
}

object YearMonthDayAsYYYYMMDDSerializer : KSerializer<YearMonthDay> {
    override val descriptor = PrimitiveSerialDescriptor("YearMonthDay", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: YearMonthDay) =
        encoder.encodeString(value.year.pad(4) + value.month.pad(2) + value.day.pad(2))

    /**
     * Reads fixed positions 0–4, 4–6 and 6–8, so "20240307" gives 2024, 3 and 7. A string shorter
     * than eight characters throws on substring, and non-digits throw on toInt.
     */
    override fun deserialize(decoder: Decoder): YearMonthDay {
        val s = decoder.decodeString()
        return YearMonthDay(s.substring(0, 4).toInt(), s.substring(4, 6).toInt(), s.substring(6, 8).toInt())
    }
}

private fun Int.pad(length: Int) = toString().padStart(length, '0')
