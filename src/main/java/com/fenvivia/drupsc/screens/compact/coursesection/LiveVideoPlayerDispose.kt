/*
 * Compose effect cleanup that has the courses view model drop its live-stream state when the
 * effect leaves composition.
 */
package com.fenvivia.drupsc.screens.compact.coursesection

import androidx.compose.runtime.DisposableEffectResult

import com.fenvivia.drupsc.viewmodels.GetCoursesViewModel

class LiveVideoPlayerDispose(
    private val viewModel: GetCoursesViewModel
) : DisposableEffectResult {
    override fun dispose() {
        viewModel.clearLiveStreamState() // Make sure to clear state when leaving
    }
}
