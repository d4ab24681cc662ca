/*
 * Cleanup for a Compose disposable effect: it detaches the lifecycle observer from its owner, then
 * releases the player.
 */
package com.fenvivia.drupsc.screens.compact.coursesection

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer

public class VideoPlayerForTabletLifecycleDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val lifecycleObserver: LifecycleEventObserver,
    private val exoPlayer: ExoPlayer,
) : DisposableEffectResult {
  public override fun dispose() {
    lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
    // The observer is removed first, so no lifecycle event reaches it after the player is
    // released.
    exoPlayer.release()
  }
}
