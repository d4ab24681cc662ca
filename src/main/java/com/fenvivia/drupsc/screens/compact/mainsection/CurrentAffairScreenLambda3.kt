/*
 * Same body as CurrentAffairScreenLambda2, kept in its own shared object.
 */
package com.fenvivia.drupsc.screens.compact.mainsection

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController
import com.fenvivia.drupsc.viewmodels.CurrentAffairsViewModel

internal object CurrentAffairScreenLambda3 {
    /**
     * viewModel returns the instance already stored for this owner, if there is one, instead of
     * creating another.
     */
    var lambda: @Composable () -> Unit = {
        CurrentAffairScreen(
            rememberNavController(),
            viewModel<CurrentAffairsViewModel>()
        )
    }
}
