package com.fenvivia.drupsc.screens.compact.auth

import androidx.compose.runtime.DisposableEffectResult
import com.fenvivia.drupsc.data.service.OtpReceiver

/**
 * DisposableEffect cleanup; runs on leaving composition or when its keys change.
 */
internal class OtpFieldCardDisposer : DisposableEffectResult {
    override fun dispose() {
        // Replace the SMS listener with a no-op once the card leaves composition
        OtpReceiver.setOtpListener(OtpFieldCardIgnoreOtp)
    }

}
