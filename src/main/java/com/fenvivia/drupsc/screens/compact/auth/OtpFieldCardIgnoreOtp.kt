/*
 * Discards every OTP given to it; OtpFieldCardDisposer installs it on OtpReceiver.
 */
package com.fenvivia.drupsc.screens.compact.auth

internal object OtpFieldCardIgnoreOtp : (String) -> Unit {
    override fun invoke(otp: String) {}

}
