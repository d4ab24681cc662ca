/*
 * Click handler for one year row. It makes that year the displayed year, then hides the year
 * picker by setting its state to false.
 */
package com.fenvivia.drupsc.components

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

class YearItemClick(
    private val year: Int,
    private val displayedYearState: MutableIntState,
    private val showYearPickerState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        displayedYearState.intValue = year
        showYearPickerState.value = false
    }
}
