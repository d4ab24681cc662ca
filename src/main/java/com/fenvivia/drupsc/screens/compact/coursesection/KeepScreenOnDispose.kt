/*
 * Clears the view's keep-screen-on flag when the disposable effect ends.
 */
package com.fenvivia.drupsc.screens.compact.coursesection

import android.view.View
import androidx.compose.runtime.DisposableEffectResult

private class KeepScreenOnDispose(
    private val view: View,
) : DisposableEffectResult {
    override fun dispose() {
        view.keepScreenOn = false
    }
}
