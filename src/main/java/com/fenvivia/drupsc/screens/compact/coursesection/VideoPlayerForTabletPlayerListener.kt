/*
 * Mirrors player state into Compose state holders. After each batch of player events it copies the
 * duration, position, buffered percentage, playing flag and playback state, and derives a loading
 * flag. It also refreshes the quality list and the track groups of renderer index 0, so UI code
 * reads these holders instead of querying the player.
 */
package com.fenvivia.drupsc.screens.compact.coursesection

import androidx.compose.runtime.MutableState
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.TrackGroupArray
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.trackselection.MappingTrackSelector

import com.fenvivia.drupsc.components.getVideoQualities

import kotlin.Pair

public class VideoPlayerForTabletPlayerListener(
    private val availableQualitiesState: MutableState<List<Pair<Int, String>>>,
    private val exoPlayer: ExoPlayer,
    private val trackGroupsState: MutableState<TrackGroupArray>,
    private val totalDurationState: MutableState<Long>,
    private val currentTimeState: MutableState<Long>,
    private val bufferedPercentageState: MutableState<Int>,
    private val isPlayingState: MutableState<Boolean>,
    private val playbackStateState: MutableState<Int>,
    private val isLoadingState: MutableState<Boolean>,
) : Player.Listener {
  public override fun onEvents(player: Player, events: Player.Events) {
    super.onEvents(player, events)
    // An unset duration is reported as a negative constant, so it is clamped to 0, and so is any
    // negative position.
    totalDurationState.value = player.duration.coerceAtLeast(minimumValue = 0L)
    currentTimeState.value = player.currentPosition.coerceAtLeast(minimumValue = 0L)
    bufferedPercentageState.value = player.bufferedPercentage
    isPlayingState.value = player.isPlaying
    playbackStateState.value = player.playbackState
    // 3 = ready, 2 = buffering; other states keep the current loading flag
    isLoadingState.value =
        when (player.playbackState) {
          3 -> false
          2 -> true
          else -> isLoadingState.value
        }
    // The quality list is rebuilt from the player on every event batch.
    availableQualitiesState.value = getVideoQualities(exoPlayer)
    // The cast requires the player to have been built with a DefaultTrackSelector; any other
    // selector throws ClassCastException here.
    val trackSelector: DefaultTrackSelector =
        exoPlayer.trackSelector as DefaultTrackSelector
    val mappedTrackInfo: MappingTrackSelector.MappedTrackInfo? = trackSelector.currentMappedTrackInfo
    // Until tracks are mapped, mappedTrackInfo is null and the state falls back to an empty array.
    trackGroupsState.value = mappedTrackInfo?.getTrackGroups(0) ?: TrackGroupArray.EMPTY
  }
}
