/*
 * Advances the displayed month by one, wrapping December into January of the next year, but never
 * past today's month.
 */
package com.fenvivia.drupsc.components

import androidx.compose.runtime.MutableIntState
import java.util.Calendar

internal class NextMonthClick(
    private val currentDate: Calendar,
    private val displayedYear: MutableIntState,
    private val displayedMonth: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        // No paging beyond the current month
        if (displayedYear.intValue == currentDate[Calendar.YEAR]
            && displayedMonth.intValue >= currentDate[Calendar.MONTH]
        ) return

        // For example, December (11) plus 1 gives 12, which fails the check and becomes January
        // (0). The next step then raises the year.
        displayedMonth.intValue =
            (displayedMonth.intValue + 1)
                .takeIf { it <= Calendar.DECEMBER }
                ?: Calendar.JANUARY
        if (displayedMonth.intValue == Calendar.JANUARY) {
            displayedYear.intValue++
        }
    }
}
