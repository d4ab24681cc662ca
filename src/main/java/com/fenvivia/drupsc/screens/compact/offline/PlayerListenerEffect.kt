/*
 * On disposal, detaches the state listener from the player that the shared reference currently
 * holds, then releases that player.
 */
package com.fenvivia.drupsc.screens.compact.offline

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer
import kotlin.jvm.internal.Ref

class PlayerListenerEffect(
    private val player: Ref.ObjectRef<ExoPlayer>,
    private val listener: PlayerStateListener
) : DisposableEffectResult {
    override fun dispose() {
        // The listener is removed before release, while the player is still usable.
        player.element.removeListener(listener)
        player.element.release()
    }
}
