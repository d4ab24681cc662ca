/*
 * Navigates to the previous mock-test result screen for the view model's current attempt.
 */
package com.fenvivia.drupsc.screens.compact.testify.mock_test

import androidx.navigation.NavHostController

import com.fenvivia.drupsc.viewmodels.TestifyMockTestViewModel

class PreviousResultNavigation(
    private val navController: NavHostController,
    private val viewModel: TestifyMockTestViewModel
) {

    operator fun invoke(){
        // attemptId is read when invoked, not at construction.
        navController.navigate("PREVIOUS_MOCK_TEST_RESULT/${viewModel.attemptId.value}")
    }
}
