/*
 * Copies player state into Compose state holders so the UI can read duration, position, buffering,
 * play status and loading from them. Each batch of player events refreshes every holder from the
 * player, including the available qualities and the track groups of the first renderer. Any
 * playback error sets the not-available flag.
 */
package com.fenvivia.drupsc.screens.compact.coursesection

import androidx.compose.runtime.MutableState
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.TrackGroupArray
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import com.fenvivia.drupsc.components.getVideoQualities

class PlayerEventListener(
    private val availableQualities: MutableState<List<Pair<Int, String>>>,
    private val exoPlayer: ExoPlayer,
    private val trackGroups: MutableState<TrackGroupArray>,
    private val totalDuration: MutableState<Long>,
    private val currentTime: MutableState<Long>,
    private val bufferedPercentage: MutableState<Int>,
    private val isPlaying: MutableState<Boolean>,
    private val playbackState: MutableState<Int>,
    private val isLoading: MutableState<Boolean>,
    private val showVideoNotAvailable: MutableState<Boolean>,
) : Player.Listener {

    override fun onEvents(
        player: Player,
        events: Player.Events
    ) {
        super.onEvents(player, events)

        // Duration is negative until it is known, so clamping shows 0 instead of a negative value.
        totalDuration.value = player.duration.coerceAtLeast(0L)
        currentTime.value = player.currentPosition.coerceAtLeast(0L)
        bufferedPercentage.value = player.bufferedPercentage
        isPlaying.value = player.isPlaying
        playbackState.value = player.playbackState
        // Buffering sets loading and ready clears it. Idle and ended keep the previous value.
        isLoading.value =
            when (player.playbackState) {
                ExoPlayer.STATE_BUFFERING -> {
                    true
                }

                ExoPlayer.STATE_READY -> {
                    false
                }

                else -> {
                    isLoading.value
                }
            }
        availableQualities.value = getVideoQualities(exoPlayer)
        // The cast requires the player to use a DefaultTrackSelector. Before tracks are mapped,
        // currentMappedTrackInfo is null, and the holder falls back to an empty array.
        trackGroups.value =
            (exoPlayer.trackSelector as DefaultTrackSelector).currentMappedTrackInfo?.getTrackGroups(
                0
            )
                ?: TrackGroupArray.EMPTY
    }

    /**
     * Every branch sets the same flag, so any error, HTTP or not, shows the not-available state.
     */
    override fun onPlayerError(error: PlaybackException) {
        if (error.errorCode == PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS) {
            val exception = error.cause as? HttpDataSource.InvalidResponseCodeException
            when (exception?.responseCode) {
                404 -> {
                    showVideoNotAvailable.value = true
                }

                else -> {
                    showVideoNotAvailable.value = true
                }
            }
        } else {
            showVideoNotAvailable.value = true
        }
    }

}
