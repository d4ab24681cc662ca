/*
 * Builds a platform DatePicker from a context, starting at today's date and reporting each date
 * change through the callback.
 */
package com.fenvivia.drupsc.components

import android.content.Context
import android.widget.DatePicker
import java.util.Calendar

class CalendarDialogPickerFactory(
    private val onDateSelected: (Int, Int, Int) -> Unit
) : (Context) -> DatePicker {
    override fun invoke(context: Context): DatePicker {
        return DatePicker(context).apply {
            val calendar = Calendar.getInstance()
            // Calendar.MONTH is zero-based and the month is passed on unchanged, so January
            // reaches the callback as 0.
            init(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            ) { _, year, month, dayOfMonth ->
                onDateSelected(year, month, dayOfMonth)
            }
        }
    }
}
