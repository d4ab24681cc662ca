/*
 * Three composable lambdas, each rendering CoursesScreen with its own remembered NavController and
 * the GetCoursesViewModel of the nearest ViewModelStoreOwner.
 */
package com.fenvivia.drupsc.screens.compact.mainsection

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController
import com.fenvivia.drupsc.viewmodels.GetCoursesViewModel

/**
 * The NavController is created here, so any navigation it performs stays apart from any outer
 * navigation graph.
 */
internal val lambda1: @Composable () -> Unit = {
    CoursesScreen(
        rememberNavController(),
        viewModel<GetCoursesViewModel>()
    )
}

internal val lambda2: @Composable () -> Unit = {
    CoursesScreen(
        rememberNavController(),
        viewModel<GetCoursesViewModel>()
    )
}

internal val lambda3: @Composable () -> Unit = {
    CoursesScreen(
        rememberNavController(),
        viewModel<GetCoursesViewModel>()
    )
}
