/*
 * Fills a lazy grid with one cell per day of the displayed month, starting at day 1. Days after
 * today in the current month are greyed and cannot be clicked. Tapping another day writes it into
 * the shared selected-day state. Both cell colors read that state, so the highlight follows it.
 */
package com.fenvivia.drupsc.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.fenvivia.drupsc.ui.theme.black
import java.util.Calendar

internal class DayGridContent(
    private val daysInMonth: Int,
    private val currentDate: Calendar,
    private val displayedYear: MutableIntState,
    private val displayedMonth: MutableIntState,
    private val selectedDay: MutableIntState,
) : (LazyGridScope) -> Unit {
    override fun invoke(lazyGridScope: LazyGridScope) {
        // dayIndex runs from 0 to daysInMonth minus 1, so the day numbers start at 1, and a
        // daysInMonth of 0 gives no cells.
        lazyGridScope.items(daysInMonth) { dayIndex ->
            val day = dayIndex + 1
            // Only the current year and month can hold future days. For example, on the 15th, days
            // 16 to 31 are future, while any day of an earlier month stays selectable.
            val isFutureDate =
                displayedYear.intValue == currentDate[Calendar.YEAR]
                        && displayedMonth.intValue == currentDate[Calendar.MONTH]
                        && day > currentDate[Calendar.DAY_OF_MONTH]
            // The selected cell gets a black backdrop that shows only along the bottom and end
            // edges, where the inner box's 1.5 dp padding leaves it uncovered.
            val backgroundColor =
                if (day == selectedDay.intValue) black else MaterialTheme.colorScheme.surface
            val dayCellColor =
                if (day == selectedDay.intValue) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surface
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier
                    .size(40.dp)
                    .clickable(!isFutureDate) {
                        // Writing the shared state triggers recomposition, which moves the
                        // highlight to this day and makes it the day the confirm action reads.
                        selectedDay.intValue = day
                    }
                    .background(backgroundColor, RoundedCornerShape(2.dp))
            ) {
                Box(
                    contentAlignment = Alignment.Center,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(bottom = 1.5.dp, end = 1.5.dp)
                        .background(dayCellColor, RoundedCornerShape(2.dp))
                ) {
                    // Future days use gray text as the visual cue that matches their disabled
                    // click.
                    SubHeadingText(
                        text = day.toString(),
                        color = if (isFutureDate) Color.Gray else Color.Black,
                        style = MaterialTheme.typography.headlineMedium
                    )
                }
            }
        }
    }
}
