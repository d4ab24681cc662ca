/*
 * Moves the shared displayed month back by one and carries into the previous year when stepping
 * back from January. It does nothing once the lower limit is reached.
 */
package com.fenvivia.drupsc.components

import androidx.compose.runtime.MutableIntState

private const val minYearFrom = 2024

private const val minMonthFrom = 9

private const val maxMonthTo = 11

private const val minMonthTo = 0

class PreviousMonthClick(
    private val displayedYearState: MutableIntState,
    private val displayedMonthState: MutableIntState
) : () -> Unit {
    override fun invoke() {
        // Months are zero-based; going back stops at October 2024
        val canGoBack = displayedYearState.intValue > minYearFrom ||
                (displayedYearState.intValue == minYearFrom &&
                        displayedMonthState.intValue > minMonthFrom)
        if (canGoBack) {
            // Example: month 0 in 2025 gives -1, which fails the check and becomes 11; the next
            // line then sets the year to 2024.
            displayedMonthState.intValue = (displayedMonthState.intValue - 1).takeIf { it >= minMonthTo } ?: maxMonthTo
            // This relies on months staying within 0..11, so a value of 11 here means the step
            // wrapped.
            if (displayedMonthState.intValue == maxMonthTo) {
                displayedYearState.intValue = displayedYearState.intValue - 1
            }
        }
    }
}
