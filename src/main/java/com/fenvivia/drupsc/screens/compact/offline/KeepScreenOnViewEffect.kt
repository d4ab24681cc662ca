/*
 * Turns off the view's keep-screen-on flag when Compose disposes this effect, ending the screen's
 * wake hold.
 */
package com.fenvivia.drupsc.screens.compact.offline

import android.view.View
import androidx.compose.runtime.DisposableEffectResult

class KeepScreenOnViewEffect(
    private val view: View
) : DisposableEffectResult {
    override fun dispose() {
        // Reset keepScreenOn when leaving this screen
        view.keepScreenOn = false
    }
}
