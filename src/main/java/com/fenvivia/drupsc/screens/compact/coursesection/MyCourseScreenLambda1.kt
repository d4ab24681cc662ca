/*
 * Shows MyCourseScreen in the Compose preview with a new navigation controller.
 */
package com.fenvivia.drupsc.screens.compact.coursesection

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController

@Preview
@Composable
fun MyCourseScreenLambda1(){
    val navController = rememberNavController()


    // viewModel() takes its type from MyCourseScreen's second parameter.
    MyCourseScreen(navController, viewModel())
}
