/*
 * Holds two composable lambdas as fields of a singleton object. One is a bold "View All" text for
 * a row-scoped slot. The other builds a NavController and two view models and hands them to
 * HomeScreen2.
 */
package com.fenvivia.drupsc.screens.compact.mainsection

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController
import com.fenvivia.drupsc.ui.theme.black20
import com.fenvivia.drupsc.viewmodels.GetCoursesViewModel
import com.fenvivia.drupsc.viewmodels.ResourceScreenViewModel

object `ComposableSingletons$HomeScreen2Kt` {
    // Button label
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        Text(text = "View All", color = black20, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.bodyMedium)
    }

    /**
     * Each viewModel() call is keyed by its class, so the two types get separate instances held by
     * the nearest ViewModelStoreOwner.
     */
    internal val lambda_2: @Composable () -> Unit = {
        val navController = rememberNavController()
        val getCoursesViewModel: GetCoursesViewModel = viewModel<GetCoursesViewModel>()
        val resourceScreenViewModel: ResourceScreenViewModel = viewModel<ResourceScreenViewModel>()
        HomeScreen2(navController, getCoursesViewModel, resourceScreenViewModel)
    }
}
