/*
 * Renders the course top bar with a fixed batch title and a navigation controller created inside
 * this lambda.
 */
package com.fenvivia.drupsc.screens.compact.coursesection

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController

internal val courseDetailScreenLambda8: @Composable () -> Unit = @Composable {
    // This controller is newly remembered here, so it is separate from any controller the app
    // already holds.
    CourseScreenTopBar(
        title = "PRECALL-2025 (EARLY BIRD BATCH)",
        navController = rememberNavController()
    )
}
