/*
 * Holds one composable lambda that shows VideoPlayerScreen with a navigation controller and two
 * view models, all obtained during composition.
 */
package com.fenvivia.drupsc.screens.compact.coursesection

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.fenvivia.drupsc.viewmodels.GetCoursesViewModel
import com.fenvivia.drupsc.viewmodels.VideoPlayerViewModel

object `ComposableSingletons$VideoPlayerScreenKt` {
  /**
   * The two viewModel calls request different classes, so the same ViewModelStoreOwner returns two
   * separate instances; the player screen gets the courses model before its own
   * VideoPlayerViewModel.
   */
  internal val lambda_1: @Composable () -> Unit =
      {
        val navController: NavHostController = rememberNavController()
        val coursesViewModel: GetCoursesViewModel = viewModel()
        val vm: VideoPlayerViewModel = viewModel()
        VideoPlayerScreen(navController, coursesViewModel, vm)
      }
}
