/*
 * Compose effect cleanup that tells the video player view model to free its player when the effect
 * leaves composition.
 */
package com.fenvivia.drupsc.screens.compact.coursesection

import androidx.compose.runtime.DisposableEffectResult

import com.fenvivia.drupsc.viewmodels.VideoPlayerViewModel

class NormalVideoPlayerDispose(
    private val videoPlayerViewModel: VideoPlayerViewModel
) : DisposableEffectResult {
    override fun dispose() {
        // Release video player from memory
        videoPlayerViewModel.clearMemory()
    }
}
