/*
 * Opens the OMR answer sheet for the test id given in the route arguments. It is backed by the
 * same view model instance that OmrInstructionRoute gets from the MOCK_TEST_LIST entry, so both
 * screens share one state object.
 */
package com.fenvivia.drupsc.navigation.mainscreen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.fenvivia.drupsc.screens.compact.testify.mock_test.omr.OmrSheet
import com.fenvivia.drupsc.viewmodels.TestifyMockTestViewModel

@Composable
fun OmrSheetRoute(
    animatedContentScope: AnimatedContentScope,
    navController: NavHostController,
    navBackStackEntry: NavBackStackEntry,
) {
    // Falls back to an empty test id when the argument is absent.
    val testId = navBackStackEntry.arguments?.getString("testId") ?: ""
    // getBackStackEntry fails with IllegalArgumentException unless the mock test list entry is
    // still on the back stack, so popping that entry before this screen composes would crash.
    val parentEntry =
        navController.getBackStackEntry("MOCK_TEST_LIST")
    // Shares the view model scoped to the mock test list entry
    val sharedViewModel: TestifyMockTestViewModel =
        viewModel(
            parentEntry,
            extras = if (parentEntry is HasDefaultViewModelProviderFactory) parentEntry.defaultViewModelCreationExtras else {
                CreationExtras.Empty
            })
    OmrSheet(navController, sharedViewModel, testId)
}
