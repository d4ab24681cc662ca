/*
 * Compose effect cleanup that removes the playback listener from the player and then releases the
 * player, which stops the listener's state updates.
 */
package com.fenvivia.drupsc.screens.compact.coursesection

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

public class VideoPlayerForTabletPlayerDisposable(
    private val exoPlayer: ExoPlayer,
    private val listener: VideoPlayerForTabletPlayerListener,
) : DisposableEffectResult {
  public override fun dispose() {
    exoPlayer.removeListener(listener)
    exoPlayer.release()
  }
}
