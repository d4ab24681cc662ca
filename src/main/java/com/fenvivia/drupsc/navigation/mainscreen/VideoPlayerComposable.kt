package com.fenvivia.drupsc.navigation.mainscreen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.fenvivia.drupsc.screens.compact.coursesection.VideoPlayerScreen
import com.fenvivia.drupsc.viewmodels.GetCoursesViewModel
import com.fenvivia.drupsc.viewmodels.VideoPlayerViewModel

class VideoPlayerComposable(
    private val navController: NavHostController,
    private val getCoursesViewModel: GetCoursesViewModel
) {
    @OptIn(ExperimentalAnimationApi::class)
    @Composable
    operator fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        // to play video
        // viewModel() resolves against the nearest ViewModelStoreOwner, inside a NavHost this back
        // stack entry, so one instance is built through the factory per entry and kept across
        // recompositions.
        val videoPlayerViewModel: VideoPlayerViewModel =
            viewModel(factory = VideoPlayerViewModel.Factory)

        VideoPlayerScreen(navController, getCoursesViewModel, videoPlayerViewModel)
    }
}
