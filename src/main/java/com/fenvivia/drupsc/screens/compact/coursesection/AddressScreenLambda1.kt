package com.fenvivia.drupsc.screens.compact.coursesection

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController
import com.fenvivia.drupsc.viewmodels.GetCoursesViewModel

/**
 * One shared lambda instance; viewModel() returns the nearest ViewModelStoreOwner's existing
 * GetCoursesViewModel instead of creating another.
 */
object AddressScreenLambda1 {

    // Shows the address screen with a fresh nav controller and an empty course id.
    val lambda1: @Composable () -> Unit = {
        AddressScreen(
            rememberNavController(),
            viewModel<GetCoursesViewModel>(),
            courseId = ""
        )
    }

}
