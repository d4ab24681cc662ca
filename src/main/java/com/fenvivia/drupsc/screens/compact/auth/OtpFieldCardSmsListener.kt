/*
 * Logs each OTP the SMS receiver extracts under the OtpScreen tag, then hands it to the view
 * model's setOtpFromSms.
 */
package com.fenvivia.drupsc.screens.compact.auth

import android.util.Log
import com.fenvivia.drupsc.viewmodels.SubmitOtpViewModel

internal class OtpFieldCardSmsListener(
    private val viewModel: SubmitOtpViewModel
) : (String) -> Unit {
    override fun invoke(otp: String) {
        Log.d("OtpScreen", "OTP extracted by receiver: $otp")
        viewModel.setOtpFromSms(otp)
    }

}
