/*
 * Cleans up when the effect is disposed: it removes the lifecycle observer first so it gets no
 * more events, then releases the player.
 */
package com.fenvivia.drupsc.screens.compact.coursesection

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer

class PlayerLifecycleDisposable(
    val lifecycleOwner: LifecycleOwner,
    val lifecycleObserver: LifecycleEventObserver,
    val exoPlayer: ExoPlayer,
) : DisposableEffectResult {

    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
        exoPlayer.release()
    }
}
