package com.fenvivia.drupsc.screens.compact.coursesection

import androidx.compose.runtime.DisposableEffectResult
import com.fenvivia.drupsc.viewmodels.GetCoursesViewModel

/**
 * A null isLive means no live flag was given, so dispose leaves stream state untouched.
 */
private class ClearLiveStateOnDispose(
    private val isLive: Boolean?,
    private val viewModel: GetCoursesViewModel
) : DisposableEffectResult {
    override fun dispose() {
        // Reset the live stream state when a live flag was given
        if (isLive != null) {
            viewModel.clearLiveStreamState()
        }
    }
}
