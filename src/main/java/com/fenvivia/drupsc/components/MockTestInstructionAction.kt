/*
 * Callable object that navigates to the mock test instruction route, with testId as the last path
 * segment.
 */
package com.fenvivia.drupsc.components

import androidx.navigation.NavHostController

internal class MockTestInstructionAction(
    private val navController: NavHostController,
    private val testId: String
) : () -> Unit {
    override fun invoke() {
        navController.navigate("MOCK_TEST_INSTRUCTION/" + testId)
    }
}
