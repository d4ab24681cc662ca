/*
 * Composes CourseListScreen, passing a navigation controller remembered here and a
 * GetCoursesViewModel taken from the nearest ViewModelStoreOwner.
 */
package com.fenvivia.drupsc.screens.compact.coursesection

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController
import com.fenvivia.drupsc.viewmodels.GetCoursesViewModel

internal val courseListScreenLambda2: @Composable () -> Unit = @Composable {
    val controller = rememberNavController()
    // viewModel() creates the model on the first request and then returns that same instance for
    // the owner, including across recompositions.
    val model: GetCoursesViewModel = viewModel()
    CourseListScreen(controller, model)
}
