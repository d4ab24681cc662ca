package com.fenvivia.drupsc.screens.compact.coursesection.doubt_corner

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController
import com.fenvivia.drupsc.viewmodels.DoubtSessionViewModel

// Shared composable lambda instances used by the doubt showcase screen.
object ComposableSingletonsDoubtShowCase {

    /**
     * The constructor is called directly instead of viewModel(), so each recomposition of this
     * lambda creates a new instance that no store keeps.
     */
    val lambda1 = @Composable {
        DoubtShowcaseScreen(rememberNavController(), DoubtSessionViewModel(), "123")
    }

    val lambda2 = @Composable {
        val navController = rememberNavController()
        val viewModel = viewModel<DoubtSessionViewModel>()
        DoubtShowcaseScreen(navController, viewModel, "", )

    }

    /**
     * Same body as lambda2, so under one ViewModelStoreOwner both receive the same view model
     * instance.
     */
    val lambda3 = @Composable {
        val navController = rememberNavController()
        val viewModel = viewModel<DoubtSessionViewModel>()
        DoubtShowcaseScreen(navController, viewModel, "", )

    }
}
