package com.fenvivia.drupsc.screens.compact.coursesection

import android.app.Activity
import android.view.WindowManager
import androidx.compose.runtime.DisposableEffectResult

/**
 * A null activity or window makes dispose a no-op, so nothing is cleared.
 */
private class ClearWindowFlagOnDispose(
    private val activity: Activity?
) : DisposableEffectResult {
    override fun dispose() {
        // Remove the secure-window flag when the effect is disposed
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }
}
