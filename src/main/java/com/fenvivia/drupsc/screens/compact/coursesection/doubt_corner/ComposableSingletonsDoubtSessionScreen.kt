/*
 * Holds two reusable composable lambdas: one draws the back icon from a vector drawable, and the
 * other creates its own nav controller and view model and then shows the doubt session screen.
 */
package com.fenvivia.drupsc.screens.compact.coursesection.doubt_corner

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController
import com.fenvivia.drupsc.R
import com.fenvivia.drupsc.viewmodels.DoubtSessionViewModel

// Shared composable lambda instances used by the doubt session screen.
object ComposableSingletonsDoubtSessionScreen {

    val lambda1 = @Composable {
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.back_icon),
            contentDescription = "Back"
        )
    }
    val lambda2 = @Composable {
        // rememberNavController keeps one controller for as long as this lambda stays in
        // composition.
        val navController = rememberNavController()
        val viewModel = viewModel<DoubtSessionViewModel>()
        // The third argument is passed as an empty string.
        DoubtSessionScreen(navController, viewModel, "", )

    }
}
