package com.obtario.common.model

import com.obtario.common.util.jsonParser
import kotlinx.serialization.decodeFromString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class YearMonthDayTest {
    @Test
    fun answerDateTravelsThroughJsonAsYYYYMMDD() {
        val json = AnswerData.Date(YearMonthDay(2024, 3, 5)).encode()
        assertTrue(json, json.contains("\"20240305\""))
        assertEquals(AnswerData.Date(YearMonthDay(2024, 3, 5)), jsonParser.decodeFromString<AnswerData>(json))
    }

    @Test
    fun nullableDatesAndOrderingSurviveDecoding() {
        val decoded = jsonParser.decodeFromString<TenancyAvailability>(
            """{"type":"SpecificDates","from":"20230901","to":null,"unknownKey":1}"""
        )
        assertEquals(TenancyAvailability.SpecificDates(YearMonthDay(2023, 9, 1), null), decoded)
        assertTrue(YearMonthDay(2023, 12, 31) < YearMonthDay(2024, 1, 1))
        assertTrue(YearMonthDay(2024, 2, 9) < YearMonthDay(2024, 2, 10))
    }
}
