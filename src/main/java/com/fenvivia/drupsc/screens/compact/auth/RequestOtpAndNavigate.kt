/*
 * Asks the view model for a login OTP for the phone number in the login state. On success it saves
 * the number and navigates to the OTP route; otherwise it shows a short toast.
 */
package com.fenvivia.drupsc.screens.compact.auth

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.State
import androidx.navigation.NavHostController

import com.fenvivia.drupsc.navigation.NavigationItem
import com.fenvivia.drupsc.screens.state.LoginUiState
import com.fenvivia.drupsc.utils.AppSession
import com.fenvivia.drupsc.viewmodels.AuthViewModel

internal suspend fun requestOtpAndNavigate(
    viewModel: AuthViewModel,
    context: Context,
    navController: NavHostController,
    loginUiState: State<LoginUiState>
) {
    // Suspends until the request finishes, so the caller must run this in a coroutine.
    val loginRequestResponse = viewModel.requestLoginOtp(context, loginUiState.value.phoneNumber.value)

    if (loginRequestResponse) {
        // The number is read from state again here, so it is the value held after the request
        // returned.
        AppSession.putString("phoneNumber", loginUiState.value.phoneNumber.value)
        navController.navigate(NavigationItem.Otp.route)
    } else {
        // Uses a fixed message when errorMessage is null.
        Toast.makeText(context, viewModel.errorMessage.value ?: "OTP Request failed!!", Toast.LENGTH_SHORT)
            .show()
    }
}
