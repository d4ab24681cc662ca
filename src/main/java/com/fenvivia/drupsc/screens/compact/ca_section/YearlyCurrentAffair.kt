/*
 * Shows the yearly current-affairs entries from CurrentAffairsViewModel as cards, picking the
 * layout from the window size class. Compact windows get a single fixed-height list, while Medium
 * and Expanded windows get a fixed-column grid under a prelims capsule card. Tapping a card first
 * writes that entry's pdfUrl and year into the view model, then navigates to the month route. An
 * empty list shows a placeholder whose action opens the courses route.
 */
package com.fenvivia.drupsc.screens.compact.ca_section

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.fenvivia.drupsc.R
import com.fenvivia.drupsc.components.PrelimsCapsulesCard
import com.fenvivia.drupsc.components.YearlyCard
import com.fenvivia.drupsc.screens.WindowSizeClass
import com.fenvivia.drupsc.screens.compact.coursesection.NoCourseComposable
import com.fenvivia.drupsc.screens.rememberWindowSizeClass
import com.fenvivia.drupsc.viewmodels.CurrentAffairsViewModel

@Composable
fun YearlyCurrentAffair(
    navController: NavHostController,
    viewModel: CurrentAffairsViewModel
) {
    // Read once per composition, this class picks the list-or-grid branch, the grid's column count
    // and the starting value of showPrelimsCapsule.
    val screenWidth = rememberWindowSizeClass()

    val listState = rememberLazyListState()
    val gridState = rememberLazyGridState()
    val showLoader = remember { mutableStateOf(false) }
    // collectAsState subscribes to the view model's flow, so this screen recomposes whenever a new
    // yearly list is emitted.
    val yearlyCurrentAffairs = viewModel.yearlyCurrentAffairList.collectAsState()

    // remember has no key, so this flag keeps the value from the first composition. It is true
    // only when that first width was Compact.
    val showPrelimsCapsule = remember { mutableStateOf(screenWidth == WindowSizeClass.Compact) }
    // The grid's column count follows the width class. For example, Medium gives
    // GridCells.Fixed(2), so six entries form three rows of two.
    val gridCell = when (screenWidth) {
        WindowSizeClass.Compact -> {
            1
        }

        WindowSizeClass.Medium -> {
            2
        }

        WindowSizeClass.Expanded -> {
            3
        }
    }


    if (showLoader.value) {
        Column(
            Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            CircularProgressIndicator(
                color = MaterialTheme.colorScheme.primary,
            )
        }
    } else {
        Column(
            Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The flag is negated, so the capsule card appears only when the first composition was
            // at Medium or Expanded width.
            if (!showPrelimsCapsule.value) {
                PrelimsCapsulesCard()
            }

            // With an empty list, neither the list nor the grid is built, and the placeholder
            // below is shown instead.
            if (yearlyCurrentAffairs.value.isNotEmpty()) {

                if (screenWidth == WindowSizeClass.Compact) {
                    // The list has a fixed height rather than filling the column. It uses 650.dp
                    // while the capsule flag is true and 800.dp otherwise.
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(
                                if (showPrelimsCapsule.value) {
                                    650.dp
                                } else {
                                    800.dp
                                }
                            )
                            .padding(all = 8.dp),
                        state = listState,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        items(yearlyCurrentAffairs.value) {
                            YearlyCard(it.year, it.title, "English", {
                                // The view model is updated before navigate runs, so the PDF URL
                                // and year for the month screen are already set when that route
                                // opens.
                                viewModel.updateCurrentAffairPdfState(it.pdfUrl, it.year)
                                navController.navigate("CURRENT_AFFAIR_MONTH")
                            }) {}
                        }
                    }
                } else {
                    // Medium and Expanded widths fill the remaining space with a grid, sharing the
                    // same card and click handling as the compact list.
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(gridCell),
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(all = 8.dp),
                        state = gridState,
                    ) {
                        items(yearlyCurrentAffairs.value) {
                            YearlyCard(it.year, it.title, "English", {
                                viewModel.updateCurrentAffairPdfState(it.pdfUrl, it.year)
                                navController.navigate("CURRENT_AFFAIR_MONTH")
                            }) {}
                        }
                    }
                }
            } else {
                // The button on the empty-state placeholder leads to the COURSES route.
                NoCourseComposable(R.string.not_subscribed, R.string.explore_our_courses, "") {
                    navController.navigate("COURSES")
                }
            }
        }
    }
}
