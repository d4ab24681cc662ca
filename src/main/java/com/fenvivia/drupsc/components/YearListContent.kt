/*
 * Fills a lazy column with one row per year from 2023 through 2100 inclusive, which is 78 rows.
 * ItemContent draws each row, and its clicks update the shared year and picker states.
 */
package com.fenvivia.drupsc.components

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

class YearListContent(
    private val displayedYearState: MutableIntState,
    private val showYearPickerState: MutableState<Boolean>
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        val years = (2023..2100).toList()
        // No key is given, so rows are identified by position. The content-type function always
        // returns null, so every row has the same type.
        lazyColumn.items(
            count = years.size,
            contentType = ItemContentTypeAt(NullItemKey, years),
            itemContent = ItemContent(
                items = years,
                displayedYearState = displayedYearState,
                showYearPickerState = showYearPickerState
            )
        )
    }
}
