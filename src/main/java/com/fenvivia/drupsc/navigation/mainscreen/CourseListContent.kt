/*
 * Wraps CourseListScreen in a composable invoke whose AnimatedContentScope receiver and
 * NavBackStackEntry argument match the shape of a navigation destination's content, passing on the
 * stored controller and view model.
 */
package com.fenvivia.drupsc.navigation.mainscreen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.fenvivia.drupsc.screens.compact.coursesection.CourseListScreen
import com.fenvivia.drupsc.viewmodels.GetCoursesViewModel

internal class CourseListContent(
    private val navController: NavHostController,
    private val getCoursesViewModel: GetCoursesViewModel
) {
    @Composable
    operator fun AnimatedContentScope.invoke(
        it:NavBackStackEntry
    ){
        CourseListScreen(navController,getCoursesViewModel)
    }
}
