/*
 * Holds composable lambdas as fields of a singleton object. Three have empty bodies and draw
 * nothing. The fourth builds navigation and view model state and opens CurrentAffairScreen with
 * them.
 */
package com.fenvivia.drupsc.screens.compact.mainsection

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController
import com.fenvivia.drupsc.viewmodels.CurrentAffairsViewModel

object `ComposableSingletons$CurrentAffairScreenKt` {
    internal val lambda_1: @Composable RowScope.() -> Unit = {
    }

    internal val lambda_2: @Composable () -> Unit = {
    }

    internal val lambda_3: @Composable () -> Unit = {
    }

    /**
     * rememberNavController creates a new controller here, not one taken from an outer graph, so
     * the screen's navigation calls act only on this controller.
     */
    internal val lambda_4: @Composable () -> Unit = {
        val navController = rememberNavController()
        val viewModel: CurrentAffairsViewModel = viewModel<CurrentAffairsViewModel>()
        CurrentAffairScreen(navController, viewModel)
    }
}
