/*
 * Stores each OTP edit in AppSession under the "otp_value" key.
 */
package com.fenvivia.drupsc.screens.compact.auth

import com.fenvivia.drupsc.utils.AppSession

private val OtpChangeHandler: (String) -> Unit = { otp ->
    AppSession.putString("otp_value", otp)
}
