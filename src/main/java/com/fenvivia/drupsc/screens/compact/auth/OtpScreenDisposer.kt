package com.fenvivia.drupsc.screens.compact.auth

import android.os.Build
import androidx.compose.runtime.DisposableEffectResult
import com.fenvivia.drupsc.data.service.OtpReceiver

internal class OtpScreenDisposer : DisposableEffectResult {
    override fun dispose() {
        // Replace the SMS listener with a no-op once the screen leaves composition
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            OtpReceiver.setOtpListener(OtpScreenIgnoreOtp)
        }
    }

}
