package com.fenvivia.drupsc.screens.expanded

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.fenvivia.drupsc.screens.compact.testify.mock_test.FinalCardComposable
import com.fenvivia.drupsc.viewmodels.TestifyMockTestViewModel

/**
 * Holds reusable composable lambdas for the expanded result screen.
 */
object ComposableSingletonsExpandedMockTestResultScreen {

    // Rank card shown as a grid item; the rank itself is not available yet.
    internal val lambda_1: @Composable LazyGridItemScope.() -> Unit = {
        FinalCardComposable(
            "Your Rank",
            "---",
            "rank",
            Color.Green,
            Color(0xFFE5FFEB)
        )
    }

    /**
     * Builds a new NavHostController on every composition without remember. The view model comes
     * from viewModel(), so the nearest ViewModelStoreOwner keeps it across recompositions.
     */
    internal val lambda_2: @Composable () -> Unit = {
        val context = LocalContext.current
        ExpandedMockTestResultScreen(NavHostController(context), viewModel<TestifyMockTestViewModel>())
    }
}
