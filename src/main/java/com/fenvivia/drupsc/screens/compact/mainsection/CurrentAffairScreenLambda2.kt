/*
 * Holds a shared composable lambda that renders CurrentAffairScreen with a new NavController and
 * the scoped CurrentAffairsViewModel.
 */
package com.fenvivia.drupsc.screens.compact.mainsection

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController
import com.fenvivia.drupsc.viewmodels.CurrentAffairsViewModel

internal object CurrentAffairScreenLambda2 {
    /**
     * Reassigning this var changes what every later caller renders.
     */
    var lambda: @Composable () -> Unit = {
        CurrentAffairScreen(
            rememberNavController(),
            viewModel<CurrentAffairsViewModel>()
        )
    }
}
