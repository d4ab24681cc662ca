/*
 * Shows CourseListScreen in the Compose preview with a new navigation controller.
 */
package com.fenvivia.drupsc.screens.compact.coursesection

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController

@Preview
@Composable
fun CourseListScreenLambda3(){
    val navController = rememberNavController()
    
    
    // viewModel() takes its type from CourseListScreen's second parameter.
    CourseListScreen(navController, viewModel())
}
