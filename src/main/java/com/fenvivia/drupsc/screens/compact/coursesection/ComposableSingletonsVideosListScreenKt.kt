/*
 * Stores one composable lambda that draws VideosListScreen with a navigation controller and a
 * GetCoursesViewModel.
 */
package com.fenvivia.drupsc.screens.compact.coursesection

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.fenvivia.drupsc.viewmodels.GetCoursesViewModel

object `ComposableSingletons$VideosListScreenKt` {
  /**
   * Both objects are obtained while composing, so this lambda must run inside a composition;
   * unlike the study material lambdas it passes the fixed string "1".
   */
  internal val lambda_1: @Composable () -> Unit =
      {
        val navController: NavHostController = rememberNavController()
        val viewModel: GetCoursesViewModel = viewModel()
        VideosListScreen(navController, viewModel, "1")
      }
}
