/*
 * Shows the final score screen with the same mock test view model instance that other screens
 * scope to the mock test list back stack entry, so results built up on earlier screens are still
 * there.
 */
package com.fenvivia.drupsc.navigation.mainscreen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.fenvivia.drupsc.screens.compact.testify.mock_test.FinalScoreScreen
import com.fenvivia.drupsc.viewmodels.TestifyMockTestViewModel

@Composable
fun FinalScoreRoute(
    animatedContentScope: AnimatedContentScope,
    navController: NavHostController,
    navBackStackEntry: NavBackStackEntry,
) {
    // getBackStackEntry throws IllegalArgumentException when no entry with this route is on the
    // back stack, so this screen can only be composed while the mock test list entry is still
    // there.
    val parentEntry =
        navController.getBackStackEntry(MainScreen.MOCK_TEST_LIST.toString())
    // Shares the view model scoped to the mock test list entry
    val scoreCardViewModel: TestifyMockTestViewModel =
        viewModel(
            parentEntry,
            extras = if (parentEntry is HasDefaultViewModelProviderFactory) parentEntry.defaultViewModelCreationExtras else {
                CreationExtras.Empty
            })
    FinalScoreScreen(navController, scoreCardViewModel)
}
