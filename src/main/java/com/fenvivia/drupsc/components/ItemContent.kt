/*
 * Draws one row of a lazy year list. It looks up the year at the given index and shows it as a
 * full-width, padded, clickable heading. On click, YearItemClick writes that year into the
 * displayed-year state and closes the year picker. Both states are shared with whatever builds the
 * list.
 */
package com.fenvivia.drupsc.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class ItemContent(
    private val items: List<Int>,
    private val displayedYearState: MutableIntState,
    private val showYearPickerState: MutableState<Boolean>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside items throws, so the lazy list's count must equal items.size.
        val year = items[index]
        // Keyed on year, so the handler is rebuilt only when this slot shows a different year; the
        // two states are captured when it is built.
        val yearItemClick = remember<() -> Unit>(year) {
            YearItemClick(
                year,
                displayedYearState,
                showYearPickerState
            )
        }
        SubHeadingText(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp)
                .clickable(onClick = yearItemClick),
            text = "$year",
            style = MaterialTheme.typography.headlineMedium
        )
    }
}
