/*
 * Releases whichever player the shared reference holds when Compose disposes this effect, freeing
 * its playback resources.
 */
package com.fenvivia.drupsc.screens.compact.offline

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer
import kotlin.jvm.internal.Ref

class PlayerReleaseEffect(
    private val player: Ref.ObjectRef<ExoPlayer>
) : DisposableEffectResult {
    override fun dispose() {
        player.element.release()
    }
}
