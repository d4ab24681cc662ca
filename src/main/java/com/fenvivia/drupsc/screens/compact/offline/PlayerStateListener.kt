/*
 * Mirrors a media3 player's state into Compose state holders after each batch of player events.
 * The UI then reads duration, position, buffering, play status, playback state and loading from
 * those holders.
 */
package com.fenvivia.drupsc.screens.compact.offline

import androidx.compose.runtime.MutableState
import androidx.media3.common.Player
import kotlin.ranges.coerceAtLeast

class PlayerStateListener internal constructor(
    private val totalDurationDelegate: MutableState<Long>,
    private val currentTimeDelegate: MutableState<Long>,
    private val bufferedPercentageDelegate: MutableState<Int>,
    private val isPlayingDelegate: MutableState<Boolean>,
    private val playbackStateDelegate: MutableState<Int>,
    private val isLoadingDelegate: MutableState<Boolean>
    ) : Player.Listener {

    /**
     * Every event batch refreshes all six holders at once, whichever events fired.
     */
    override fun onEvents(player: Player, events: Player.Events) {
        super.onEvents(player, events)

        // Duration and position can be negative while unknown (C.TIME_UNSET). Clamping turns an
        // unknown duration into 0 instead of a negative number.
        totalDurationDelegate.value = player.duration.coerceAtLeast(0L)
        currentTimeDelegate.value = player.currentPosition.coerceAtLeast(0L)
        bufferedPercentageDelegate.value = player.bufferedPercentage
        isPlayingDelegate.value = player.isPlaying
        playbackStateDelegate.value = player.playbackState
        // Other playback states keep the previous loading flag
        isLoadingDelegate.value = when (player.playbackState) {
            // For example, a move from buffering to ended leaves the loading flag true.
            Player.STATE_BUFFERING -> true
            Player.STATE_READY -> false
            else -> isLoadingDelegate.value
        }
    }
}
