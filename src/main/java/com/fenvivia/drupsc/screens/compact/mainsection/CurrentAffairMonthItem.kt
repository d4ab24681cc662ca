/*
 * Renders one month button inside a lazy grid, looked up in CurrentAffairMonthList by the cell
 * index. Width, height and compact mode come from shared mutable states read during composition,
 * so changing any of them recomposes every button that reads them. The click handler is built from
 * a CurrentAffairMonthClick that carries the same index, so the grid position decides both the
 * label shown and the data requested.
 */
package com.fenvivia.drupsc.screens.compact.mainsection

import android.content.Context
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.fenvivia.drupsc.components.ButtonComposable2
import com.fenvivia.drupsc.viewmodels.CurrentAffairsViewModel

class CurrentAffairMonthItem(
    private val buttonWidth: MutableState<Dp>,
    private val buttonHeight: MutableState<Dp>,
    private val isCompact: MutableState<Boolean>,
    private val viewModel: CurrentAffairsViewModel,
    private val context: Context,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        itemScope: LazyGridItemScope,
        index: Int
    ) {
        // An index past the list's end throws, so the grid's item count must not exceed the list's
        // size.
        val month = CurrentAffairMonthList.list[index]
        ButtonComposable2(
            Modifier
                .width(buttonWidth.value)
                .height(buttonHeight.value)
                .padding(4.dp),
            CurrentAffairMonthClick(
                viewModel,
                context,
                index,
                month,
                navController
            ),
            if (isCompact.value) month.name else month.actualMonthName,
            month.monthNameTextColor,
            month.cardBackgroundBlush,
            MaterialTheme.colorScheme.onSecondary,
            MaterialTheme.typography.displayMedium
        )
    }


}
