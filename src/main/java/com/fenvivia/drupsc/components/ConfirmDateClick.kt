/*
 * Builds a Calendar from the displayed year, displayed month and selected day, passes it to the
 * date callback, then asks for the dialog to close.
 */
package com.fenvivia.drupsc.components

import androidx.compose.runtime.MutableIntState
import java.util.Calendar

internal class ConfirmDateClick(
    private val onConfirmDate: (Calendar) -> Unit,
    private val onDismissRequest: () -> Unit,
    private val displayedYear: MutableIntState,
    private val displayedMonth: MutableIntState,
    private val selectedDay: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        // The month is zero-based as Calendar expects, and the time of day keeps the current
        // moment's values.
        val calendar = Calendar.getInstance().apply {
            set(displayedYear.intValue, displayedMonth.intValue, selectedDay.intValue)
        }
        onConfirmDate(calendar)
        onDismissRequest()
    }
}
