package com.fenvivia.drupsc.screens.compact.coursesection.doubt_corner

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController
import com.fenvivia.drupsc.viewmodels.DoubtSessionViewModel

// Shared composable lambda instances used by the doubt showcase screen.
object ComposableSingletonsDoubtShowCase {

    /**
     * The view model comes from viewModel(), so the owning store keeps the same instance
     * across recompositions of this lambda.
     */
    val lambda1 = @Composable {
        DoubtShowcaseScreen(rememberNavController(), viewModel<DoubtSessionViewModel>(), "123")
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
