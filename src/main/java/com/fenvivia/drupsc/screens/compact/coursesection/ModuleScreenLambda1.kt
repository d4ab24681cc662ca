/*
 * Shows ModuleScreen in the preview with a new navigation controller.
 */
package com.fenvivia.drupsc.screens.compact.coursesection

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController

@Preview
@Composable
fun ModuleScreenLambda1(){
    val navController = rememberNavController()

    // viewModel() is typed by ModuleScreen's second parameter, and the third argument is a fixed
    // string.
    ModuleScreen(navController, viewModel(),"5")
}
