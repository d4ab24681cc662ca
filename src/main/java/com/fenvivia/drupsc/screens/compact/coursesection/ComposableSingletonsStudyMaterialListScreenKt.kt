/*
 * Stores one composable lambda that draws StudyMaterialScreen with a navigation controller and a
 * GetCoursesViewModel made inside composition.
 */
package com.fenvivia.drupsc.screens.compact.coursesection

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.fenvivia.drupsc.viewmodels.GetCoursesViewModel

object `ComposableSingletons$StudyMaterialListScreenKt` {
  /**
   * rememberNavController and viewModel only work during composition, so both are called inside
   * the lambda; the fixed "5" becomes the screen's third argument.
   */
  internal val lambda_1: @Composable () -> Unit =
      {
        val navController: NavHostController = rememberNavController()
        val viewModel: GetCoursesViewModel = viewModel()
        StudyMaterialScreen(navController, viewModel, "5")
      }
}
