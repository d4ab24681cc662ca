/*
 * Shows PaymentSuccessScreen in the Compose preview, building its navigation controller and both
 * view models locally.
 */
package com.fenvivia.drupsc.screens.compact.coursesection

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController
import com.fenvivia.drupsc.viewmodels.GetCoursesViewModel
import com.fenvivia.drupsc.viewmodels.PaymentGatewayViewModel

@Preview
@Composable
fun PaymentVerificationScreenLambda1(){
    val navController = rememberNavController()
    
    // The explicit types are what tell viewModel() which class to supply.
    val paymentVM : PaymentGatewayViewModel = viewModel()
    val courseVM : GetCoursesViewModel = viewModel()
    
    // The course model is passed before the payment model, the reverse of the order in which they
    // are created above.
    PaymentSuccessScreen(navController,courseVM, paymentVM)
}
