/*
 * Lets the videos list screen serve as the body of a navigation destination. The list id is read
 * from the back stack entry's arguments, and the screen gets it together with the stored
 * controller and courses view model.
 */
package com.fenvivia.drupsc.navigation.mainscreen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.fenvivia.drupsc.screens.compact.coursesection.VideosListScreen
import com.fenvivia.drupsc.viewmodels.GetCoursesViewModel

class VideosListComposable(
    private val navController: NavHostController,
    private val getCoursesViewModel: GetCoursesViewModel
) {
    @OptIn(ExperimentalAnimationApi::class)
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // If there is no arguments bundle or no "id" key, this gives an empty string, so the
        // screen always gets a non-null id.
        val videoID = backStackEntry.arguments?.getString("id") ?: ""
        VideosListScreen(navController, getCoursesViewModel, videoID)
    }
}
