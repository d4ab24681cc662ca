/*
 * Requests a login OTP for the given number and restarts the resend countdown, or shows a toast
 * when no number is available.
 */
package com.fenvivia.drupsc.screens.compact.auth

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.fenvivia.drupsc.viewmodels.AuthViewModel
import com.fenvivia.drupsc.viewmodels.SubmitOtpViewModel

internal suspend fun requestOtpAndStartTimer(
    mobileNumber: String?,
    loginViewModel: AuthViewModel,
    context: Context,
    timerText: MutableState<Int>,
    viewModel: SubmitOtpViewModel
) {
    // A null number skips both the OTP request and the timer restart.
    if(mobileNumber == null){
        Toast.makeText(
            context,
            "unable to fetch mobileNumber from login",
            Toast.LENGTH_SHORT
        ).show()
    }else{
        loginViewModel.requestLoginOtp(context, mobileNumber)
        // Reset before startTimer so the shown count begins at 30 for each new request.
        timerText.value = 30
        viewModel.startTimer()
    }
}
