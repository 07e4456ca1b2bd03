package com.obtario.mobile.android.ui.components

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SelectableDates
import com.obtario.common.model.YearMonthDay
import java.util.Date

/**
 * Lets the date picker offer only the days from [minDay] to [maxDay], both inclusive; a null bound
 * leaves that side open.
 */
@OptIn(ExperimentalMaterial3Api::class)
class DigsSelectableDates(
    private val minDay: YearMonthDay?,
    private val maxDay: YearMonthDay?,
) : SelectableDates {
    override fun isSelectableDate(utcTimeMillis: Long): Boolean {
        val day = Date(utcTimeMillis).toYearMonthDay()
        return (minDay == null || minDay <= day) && (maxDay == null || day <= maxDay)
    }

    override fun isSelectableYear(year: Int): Boolean {
        return (minDay == null || minDay.year <= year) && (maxDay == null || year <= maxDay.year)
    }
}
