/*
 * Undoes secure-window mode on disposal. The safe call skips this step when the activity has no
 * window.
 */
package com.fenvivia.drupsc.screens.compact.offline

import android.app.Activity
import android.view.WindowManager
import androidx.compose.runtime.DisposableEffectResult

class SecureWindowEffect(
    private val activity: Activity
) : DisposableEffectResult {
    override fun dispose() {
        // Remove FLAG_SECURE when leaving this screen
        activity.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }
}
