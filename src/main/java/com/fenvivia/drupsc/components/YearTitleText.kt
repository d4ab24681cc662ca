/*
 * Shows the displayed year as a large heading inside a row. The value is read during composition,
 * so any change to it, for example from YearItemClick or PreviousMonthClick, recomposes the
 * heading.
 */
package com.fenvivia.drupsc.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState

class YearTitleText(
    private val displayedYearState: MutableIntState
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        HeadingText(
            text = "${displayedYearState.intValue}",
            style = MaterialTheme.typography.displayMedium
        )
    }
}
