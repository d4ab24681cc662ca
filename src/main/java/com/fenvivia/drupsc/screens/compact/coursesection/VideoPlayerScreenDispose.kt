package com.fenvivia.drupsc.screens.compact.coursesection

import android.app.Activity
import android.view.View
import android.view.WindowManager

import androidx.compose.runtime.DisposableEffectResult

/**
 * Undoes FLAG_SECURE and keepScreenOn. A null activity skips only the flag reset.
 */
class VideoPlayerScreenDispose(
    private val activity: Activity?,
    private val view: View
): DisposableEffectResult {
    override fun dispose() {
        // Lift screenshot protection and let the screen turn off again
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        view.keepScreenOn = false
    }
}
