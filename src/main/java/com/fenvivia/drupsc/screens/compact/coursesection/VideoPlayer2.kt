/*
 * Builds one ExoPlayer per URL and keeps a set of remembered states in step with it through
 * PlayerEventListener. A coroutine polls the position while the video plays. PlayerControls reads
 * those states through getter lambdas and drives the player back through callbacks for seeking,
 * speed, quality and full screen. A single postPosition lambda serves both the ON_PAUSE observer
 * and the listener effect's disposal. Both effects are keyed on the player, so a new URL tears
 * down the old hookups and builds new ones around the new player.
 */
package com.fenvivia.drupsc.screens.compact.coursesection

import android.app.Activity
import android.content.pm.ActivityInfo
import androidx.annotation.OptIn
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.media3.common.MediaItem
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.TrackGroupArray
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.ui.PlayerView
import androidx.navigation.NavHostController
import com.fenvivia.drupsc.components.PlayerControls
import com.fenvivia.drupsc.viewmodels.GetCoursesViewModel
import kotlin.jvm.internal.Ref

/**
 * The lecture player: an ExoPlayer in a PlayerView under the app's own controls. Playback starts at
 * lastVideoPosition seconds; on pause and when the player leaves, the position is posted for
 * lectures (not for free resources or live streams).
 */
@OptIn(UnstableApi::class)
@Composable
fun VideoPlayer2(
    videoUrl: String,
    title: String,
    navController: NavHostController,
    videoId: String,
    isLive: Boolean,
    isVideoFromResources: Boolean,
    viewModel: GetCoursesViewModel,
    isFullScreen: Boolean,
    lastVideoPosition: Long,
    videoPlayerHeight: Dp
) {
    val context = LocalContext.current
    // This is null when the context is not an Activity. In that case full screen changes only the
    // layout, and statusBarHeight stays at 0 dp.
    val activity = context as? Activity
    val lifecycleOwner = LocalLifecycleOwner.current
    val density = LocalDensity.current

    // PlayerEventListener fills these states, taking them in the constructor order used below.
    // PlayerControls reads them only inside lambdas.
    val totalDuration = remember { mutableStateOf(0L) }
    val currentTime = remember { mutableStateOf(0L) }
    val bufferedPercentage = remember { mutableStateOf(0) }
    val isPlaying = remember { mutableStateOf(false) }
    val playbackState = remember { mutableStateOf(ExoPlayer.STATE_IDLE) }
    // Starts true so the loader shows before the listener reports any state.
    val isLoading = remember { mutableStateOf(true) }
    val showVideoNotAvailable = remember { mutableStateOf(false) }
    val availableQualities = remember { mutableStateOf(listOf<Pair<Int, String>>()) }
    // Empty until the tracks are known, so the quality menu has nothing to list at first.
    val trackGroups = remember { mutableStateOf(TrackGroupArray.EMPTY) }
    val isExpanded = remember { mutableStateOf(false) }
    val isPlayBackSpeedClicked = remember { mutableStateOf(false) }
    val isQualityMenuClicked = remember { mutableStateOf(false) }
    // Plain remember, so the controls reset to visible if the activity is recreated. fullScreen,
    // by contrast, is saved and restored.
    var showControls by remember { mutableStateOf(true) }
    // isFullScreen seeds the value only on first composition. Later changes to the parameter are
    // ignored.
    var fullScreen by rememberSaveable { mutableStateOf(isFullScreen) }
    val isZoomed = remember { mutableStateOf(false) }
    // The pinch zoom factor. It is applied only to the video's graphics layer, so the controls
    // stay unscaled.
    val scale = remember { mutableFloatStateOf(1f) }
    // Stays at 0 dp until the status bar collector measures it.
    val statusBarHeight = remember { mutableStateOf(0.dp) }

    // A new URL builds a new player; the quality menu needs the DefaultTrackSelector.
    val exoPlayer = remember(videoUrl) {
        ExoPlayer.Builder(context)
            .setTrackSelector(DefaultTrackSelector(context))
            .build()
            .apply {
                setMediaItem(MediaItem.fromUri(videoUrl))
                prepare()
                // lastVideoPosition is in seconds and seekTo takes milliseconds, so 90 becomes
                // 90000. Live streams are not seeked at all.
                if (!isLive) seekTo(lastVideoPosition * 1000)
                // Playback begins as soon as the player is ready, without a tap.
                playWhenReady = true
            }
    }
    // The position is truncated to whole seconds, so 125900 ms posts "125", the same unit
    // lastVideoPosition uses. Free resources never post.
    val postPosition = {
        if (!isVideoFromResources) {
            viewModel.postVideoStatus(videoId, isLive, (exoPlayer.currentPosition / 1000).toString())
        }
    }

    // Keyed on the player, so a new URL removes the listener from the old player and adds a fresh
    // one to the new player.
    DisposableEffect(exoPlayer) {
        val listener = PlayerEventListener(
            availableQualities, exoPlayer, trackGroups, totalDuration, currentTime,
            bufferedPercentage, isPlaying, playbackState, isLoading, showVideoNotAvailable
        )
        exoPlayer.addListener(listener)
        onDispose {
            // The position is read before PlayerListenerDisposable runs.
            postPosition()
            PlayerListenerDisposable(exoPlayer, listener).dispose()
        }
    }
    // Pausing the app pauses playback and posts the position. PlayerLifecycleDisposable takes the
    // observer so it can be detached on disposal.
    DisposableEffect(lifecycleOwner, exoPlayer) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_PAUSE) {
                exoPlayer.pause()
                postPosition()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        val disposable = PlayerLifecycleDisposable(lifecycleOwner, observer, exoPlayer)
        onDispose { disposable.dispose() }
    }
    // The position and duration only change through events, so the clock is polled while playing.
    LaunchedEffect(exoPlayer, isPlaying.value) {
        // A change in isPlaying restarts this effect, so pausing cancels the loop and resuming
        // starts a new one. Polling every 500 ms keeps the seek bar within half a second of the
        // player.
        while (isPlaying.value) {
            // Keeps the value at zero or above for the seek bar.
            currentTime.value = exoPlayer.currentPosition.coerceAtLeast(0L)
            kotlinx.coroutines.delay(500)
        }
    }
    // The status bar height is read once, for the controls' top padding in full screen.
    LaunchedEffect(activity) {
        if (activity != null) {
            // A mutable flag handed to both the snapshot reader and the collector, so they share
            // one value across emissions.
            val calculated = Ref.BooleanRef()
            // collect suspends for as long as the effect lives. It restarts only if activity
            // changes.
            snapshotFlow(InsetsCalculatedGetter(calculated))
                .collect(StatusBarHeightCollector<Boolean>(activity, density, calculated, statusBarHeight))
        }
    }

    // In full screen the box fills its parent; otherwise it fills the width at videoPlayerHeight.
    // pointerInput is keyed on Unit, which works because ZoomGesture holds the remembered state
    // objects rather than their values. A tap anywhere toggles the controls.
    Box(
        modifier = Modifier
            .then(if (fullScreen) Modifier.fillMaxSize() else Modifier.fillMaxWidth().height(videoPlayerHeight))
            .background(Color.Black)
            .pointerInput(Unit) { detectTransformGestures(onGesture = ZoomGesture(isZoomed, scale)) }
            .clickable { showControls = !showControls }
    ) {
        // useController = false hides PlayerView's built-in controls so only PlayerControls shows.
        // update sets the player on every recomposition, so a new player replaces the old one in
        // the same view.
        AndroidView(
            factory = { PlayerView(it).apply { useController = false } },
            update = { it.player = exoPlayer },
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer(scaleX = scale.floatValue, scaleY = scale.floatValue)
        )
        // Fast-changing values go in as getters and the rest as plain values. Every callback acts
        // on exoPlayer directly.
        PlayerControls(
            modifier = Modifier.fillMaxSize(),
            statusBarPadding = statusBarHeight.value,
            isVisible = { showControls },
            showVideoNotAvailable = showVideoNotAvailable.value,
            isVideoLive = isLive,
            isPlaying = { isPlaying.value },
            isFullScreen = fullScreen,
            isLoading = isLoading.value,
            title = { title },
            onReplayClick = { exoPlayer.seekBack() },
            onRestartClick = {
                exoPlayer.seekTo(0L)
                exoPlayer.playWhenReady = true
            },
            onForwardClick = { exoPlayer.seekForward() },
            onPauseToggle = { if (exoPlayer.isPlaying) exoPlayer.pause() else exoPlayer.play() },
            totalDuration = { totalDuration.value },
            currentTime = { currentTime.value },
            bufferedPercentage = { bufferedPercentage.value },
            playbackState = { playbackState.value },
            onSeekChanged = { exoPlayer.seekTo(it.toLong()) },
            onToggleFullScreen = {
                fullScreen = !fullScreen
                activity?.requestedOrientation = if (fullScreen) {
                    // Forces landscape while in full screen.
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                } else {
                    // Leaving full screen lets the system choose the orientation again.
                    ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                }
            },
            onPlayBackSpeed = { exoPlayer.setPlaybackSpeed(it) },
            isExpanded = isExpanded,
            isPlayBackSpeedClicked = isPlayBackSpeedClicked,
            onQualitySelected = { groups, groupIndex, trackIndex ->
                // Pins the chosen track of the video renderer
                val trackSelector = exoPlayer.trackSelector as DefaultTrackSelector
                trackSelector.setParameters(
                    trackSelector.buildUponParameters().setSelectionOverride(
                        0, groups, DefaultTrackSelector.SelectionOverride(groupIndex, trackIndex)
                    )
                )
            },
            availableQualities = availableQualities.value,
            trackGroups = trackGroups.value,
            isQualityMenuClicked = isQualityMenuClicked
        )
    }
}
