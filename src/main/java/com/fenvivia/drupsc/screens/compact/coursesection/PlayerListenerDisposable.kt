/*
 * On disposal, detaches the event listener from the player and then releases the player, which
 * cannot be used afterward.
 */
package com.fenvivia.drupsc.screens.compact.coursesection

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

class PlayerListenerDisposable(
    val exoPlayer: ExoPlayer,
    val listener: PlayerEventListener,
) : DisposableEffectResult {

    override fun dispose() {
        exoPlayer.removeListener(listener)
        exoPlayer.release()
    }
}
