/*
 * While showDialog is true, shows a Material 3 date picker dialog that starts on day, or on
 * default when day is null, and only lets DigsSelectableDates built from minDay and maxDay be
 * chosen. Select converts the picked millis back to a YearMonthDay, which is null if nothing is
 * picked, passes it to onPick and then calls onDismiss. Cancel and dismissing outside only call
 * onDismiss. The extension functions convert between YearMonthDay and java.util.Date through a
 * UTC Calendar, the zone of the picker's millis.
 */
package com.obtario.mobile.android.ui.components

import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import com.obtario.common.model.YearMonthDay
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PopupDatePicker(
    day: YearMonthDay?,
    showDialog: Boolean,
    onPick: (YearMonthDay?) -> Unit,
    onDismiss: () -> Unit,
    default: YearMonthDay,
    minDay: YearMonthDay?,
    maxDay: YearMonthDay?,
) {
    val millis = (day?.toDate() ?: default.toDate()).getTime()
    val state = rememberDatePickerState(
        initialSelectedDateMillis = millis,
        selectableDates = DigsSelectableDates(minDay, maxDay),
    )
    if (showDialog) {
        DatePickerDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                TextButton(onClick = {
                    onPick(getSelectedYearMonthDay(state))
                    onDismiss()
                }) {
                    Text("Select")
                }
            },
            dismissButton = {
                TextButton(onClick = onDismiss) {
                    Text("Cancel")
                }
            },
        ) {
            DatePicker(state = state)
        }
    }
}

fun YearMonthDay.toDate(): Date {
    val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
    // Calendar months are zero-based, so month 3 is set as 2, and the time of day stays at the
    // current time because only the date fields are set.
    calendar.set(year, month - 1, day)
    return calendar.time
}

fun Date.toYearMonthDay(): YearMonthDay {
    val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
    calendar.time = this
    val year = calendar.get(Calendar.YEAR)
    // Adding 1 undoes Calendar's zero-based month, so a MONTH value of 0 gives month 1.
    val month = calendar.get(Calendar.MONTH) + 1
    val day = calendar.get(Calendar.DAY_OF_MONTH)
    return YearMonthDay(year, month, day)
}

@OptIn(ExperimentalMaterial3Api::class)
private fun getSelectedYearMonthDay(state: DatePickerState): YearMonthDay? {
    // Returns null when the picker has no selection.
    return state.selectedDateMillis?.let { millis -> Date(millis).toYearMonthDay() }
}
