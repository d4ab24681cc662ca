/*
 * Discards every OTP; OtpScreenDisposer installs it on OtpReceiver on Android O and later.
 */
package com.fenvivia.drupsc.screens.compact.auth

internal object OtpScreenIgnoreOtp : (String) -> Unit {
    override fun invoke(otp: String) {}

}
