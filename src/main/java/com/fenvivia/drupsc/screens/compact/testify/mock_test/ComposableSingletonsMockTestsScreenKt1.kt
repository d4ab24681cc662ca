/*
 * Holds one stored composable lambda that opens MockTestScreen with a navigation controller, the
 * course view model and the mock-test view model.
 */
package com.fenvivia.drupsc.screens.compact.testify.mock_test

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController
import com.fenvivia.drupsc.viewmodels.GetCoursesViewModel
import com.fenvivia.drupsc.viewmodels.TestifyMockTestViewModel

internal object `ComposableSingletons$MockTestsScreenKt` {
    /**
     * Each viewModel call is keyed by its class, so GetCoursesViewModel and
     * TestifyMockTestViewModel stay separate instances from the same owner.
     */
    internal val lambda_1: @Composable () -> Unit = {
        MockTestScreen(rememberNavController(), viewModel<GetCoursesViewModel>(), viewModel<TestifyMockTestViewModel>())
    }
}
