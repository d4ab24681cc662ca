/*
 * Holds one stored composable lambda that opens CompactMockTestResultScreen with a navigation
 * controller and the mock-test view model.
 */
package com.fenvivia.drupsc.screens.compact.testify.mock_test

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController
import com.fenvivia.drupsc.viewmodels.TestifyMockTestViewModel

internal object `ComposableSingletons$FinalScoreKt` {
    /**
     * rememberNavController keeps the same controller across recompositions, and viewModel returns
     * the TestifyMockTestViewModel held by the nearest ViewModelStoreOwner.
     */
    internal val lambda_1: @Composable () -> Unit = {
        CompactMockTestResultScreen(rememberNavController(), viewModel<TestifyMockTestViewModel>())
    }
}
