/*
 * Builds BuyCourseScreen from a remembered nav controller, owner-scoped course and payment view
 * models, and the literal "1".
 */
package com.fenvivia.drupsc.screens.compact.coursesection

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController
import com.fenvivia.drupsc.viewmodels.GetCoursesViewModel
import com.fenvivia.drupsc.viewmodels.PaymentGatewayViewModel

object BuyCourseScreenLambda2 {

    /**
     * Held in an object, so every caller reuses this one lambda instance.
     */
    val lambda2: @Composable () -> Unit = {
        BuyCourseScreen(
            rememberNavController(),
            viewModel<GetCoursesViewModel>(),
            viewModel<PaymentGatewayViewModel>(),
            "1"
        )
    }

}
