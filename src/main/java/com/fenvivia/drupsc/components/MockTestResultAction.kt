/*
 * Callable object that reports the RESULT option and then navigates to the result route, which
 * carries no test id.
 */
package com.fenvivia.drupsc.components

import androidx.navigation.NavHostController

internal class MockTestResultAction(
    private val onOptionSelected: (String) -> Unit,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        onOptionSelected("RESULT")
        navController.navigate("MOCK_TEST_RESULT")
    }
}
