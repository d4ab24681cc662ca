/*
 * Opens the OMR instruction screen for one test. It reads the test id from the route arguments and
 * gives the screen the mock test view model owned by the MOCK_TEST_LIST back stack entry, so state
 * set on the list is visible here.
 */
package com.fenvivia.drupsc.navigation.mainscreen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.fenvivia.drupsc.screens.compact.testify.mock_test.omr.OmrInstructionScreen
import com.fenvivia.drupsc.viewmodels.TestifyMockTestViewModel

@Composable
fun OmrInstructionRoute(
    animatedContentScope: AnimatedContentScope,
    navController: NavHostController,
    navBackStackEntry: NavBackStackEntry,
) {
    // A missing argument bundle or a missing testId key yields an empty string rather than null,
    // so the screen always receives a String.
    val testId = navBackStackEntry.arguments?.getString("testId") ?: ""
    // Throws IllegalArgumentException if MOCK_TEST_LIST is not on the back stack when this
    // composes.
    val parentEntry =
        navController.getBackStackEntry("MOCK_TEST_LIST")
    // Shares the view model scoped to the mock test list entry
    val sharedViewModel: TestifyMockTestViewModel =
        viewModel(
            parentEntry,
            extras = if (parentEntry is HasDefaultViewModelProviderFactory) parentEntry.defaultViewModelCreationExtras else {
                CreationExtras.Empty
            })
    OmrInstructionScreen(navController, sharedViewModel, testId)
}
