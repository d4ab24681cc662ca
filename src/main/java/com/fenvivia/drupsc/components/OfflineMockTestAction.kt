/*
 * Callable object for the offline choice: it reports OFFLINE, stores the test title in the view
 * model, then opens the answer-sheet instructions route for testId.
 */
package com.fenvivia.drupsc.components

import androidx.navigation.NavHostController
import com.fenvivia.drupsc.viewmodels.TestifyMockTestViewModel

internal class OfflineMockTestAction(
    private val onOptionSelected: (String) -> Unit,
    private val testifyMockTestViewModel: TestifyMockTestViewModel,
    private val testTitle: String,
    private val navController: NavHostController,
    private val testId: String
) : () -> Unit {
    override fun invoke() {
        onOptionSelected("OFFLINE")
        // The title is stored before navigate, so it is already in the view model when the route
        // changes.
        testifyMockTestViewModel.updateMockTestTitle(testTitle)
        navController.navigate("OMR_SHEET_INSTRUCTIONS/${testId}")
    }
}
