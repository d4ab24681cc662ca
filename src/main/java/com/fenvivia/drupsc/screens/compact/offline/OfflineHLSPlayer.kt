/*
 * Plays one downloaded video, chosen by videoId, in a Compose screen with a Media3 ExoPlayer that
 * reads through a per-video cache and falls back to an upstream source. Metadata is loaded on the
 * IO dispatcher into state holders, and a change of segmentUrl builds the MediaItem and prepares
 * the player. A lifecycle observer saves the position and play flag on pause and restores them on
 * resume. A player listener copies player state into Compose state, which PlayerControls reads
 * through lambdas. Other effects set window flags, switch fullscreen and the system bars, size the
 * view by window class, and release the player when the screen leaves composition.
 */
package com.fenvivia.drupsc.screens.compact.offline

import android.app.Activity
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.view.View
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.TrackGroupArray
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.ui.PlayerView
import androidx.navigation.NavHostController
import com.fenvivia.drupsc.components.PlayerControls
import com.fenvivia.drupsc.data.database.CacheProvider
import com.fenvivia.drupsc.data.database.db.VideoDatabase
import com.fenvivia.drupsc.screens.WindowSizeClass
import com.fenvivia.drupsc.screens.rememberWindowSizeClass
import com.fenvivia.drupsc.ui.theme.black
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The same videoId picks the cache passed to CacheProvider.getCache, the downloads folder on disk
 * and the database row. The composable must be hosted directly by an Activity, because the context
 * is cast to Activity.
 */
@androidx.annotation.OptIn(UnstableApi::class)
@Composable
fun OfflineHLSPlayerScreen(navController:NavHostController, videoId :Long){
    val context = LocalContext.current
    // This cast throws ClassCastException if LocalContext is a wrapper rather than the Activity
    // itself.
    val activity = LocalContext.current as Activity
    val videoDatabase: VideoDatabase = VideoDatabase.getInstance(context)
    // Stays empty until loadVideoMetaData reads the row. The segmentUrl effect below does nothing
    // while it is empty.
    val segmentUrlDelegate = remember { mutableStateOf("") }
    val segmentUrl by segmentUrlDelegate
    val videoUrlDelegate = remember { mutableStateOf("") }
    var isFullScreen by remember { mutableStateOf(false) }
    var playbackPosition by remember { mutableStateOf(0L) }
    var playWhenReady by remember { mutableStateOf(true) }
    val titleDelegate = remember { mutableStateOf("") }
    val title by titleDelegate
    // This value is not remembered, so it is rebuilt on every recomposition. Only the instance
    // captured when the player is first created is ever used for playback.
    val cacheDataSourceFactory = run {
        val simpleCache = CacheProvider.getCache(context, videoId)
        val upstreamFactory = DefaultDataSource.Factory(context)

        // Reads are served from the cache where the data is present. Misses go to the
        // DefaultDataSource upstream, which handles file, content and http URIs.
        CacheDataSource.Factory()
            .setCache(simpleCache)
            .setUpstreamDataSourceFactory(upstreamFactory)
    }

    val mediaSourceFactory = DefaultMediaSourceFactory(cacheDataSourceFactory)

    // Block screenshots and screen recording while the player is shown
    DisposableEffect(Unit) {
        activity.window?.setFlags(
            android.view.WindowManager.LayoutParams.FLAG_SECURE,
            android.view.WindowManager.LayoutParams.FLAG_SECURE
        )
        // The flag is cleared on dispose so that other screens in the same Activity do not stay
        // secure.
        onDispose {
            activity.window?.clearFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE)
        }
    }
    val view = LocalView.current

    DisposableEffect(Unit) {
        // keepScreenOn on the host view keeps the display awake only while this screen is
        // composed.
        view.keepScreenOn = true
        onDispose {
            view.keepScreenOn = false
        }
    }

    // The player is created once per composition lifetime and released by the dispose effect
    // further down. The playWhenReady set here is overwritten by the saved flag when the media
    // item is prepared.
    val player = remember {
        ExoPlayer.Builder(context)
            .setMediaSourceFactory(mediaSourceFactory)
            .build().apply {
                playWhenReady = true
            }
    }
    var showControls by remember { mutableStateOf(false) }
    var buffered by remember { mutableStateOf(0) }
    // These start from a snapshot of the player. After that, the listener registered inside the
    // Box keeps them in sync.
    var playerState by remember { mutableStateOf(player.playbackState) }
    var height by remember { mutableStateOf(0.dp) }

    var onBuffer by remember { mutableStateOf(true) }
    var isPlaying by remember { mutableStateOf(player.isPlaying) }
    var totalDuration by remember { mutableStateOf(0L) }
    var currentTime by remember { mutableStateOf(0L) }
    val qualityExpanded = remember { mutableStateOf(false) }
    val showSpeedPicker = remember { mutableStateOf(false) }
    val onQualityPicker = remember { mutableStateOf(false) }
    var playbackSpeed by remember { mutableStateOf(player.playbackParameters.speed) }
    var isZoom by remember { mutableStateOf(false) }
    // The zoom factor multiplies with every pinch and has no bounds: pinches of 1.5 and then 2
    // give 3.0. It is applied only in the fullscreen modifier, so the value is kept while in
    // portrait and comes back on the next fullscreen.
    var zoom by remember { mutableFloatStateOf(1f) }
    var compact by remember { mutableStateOf(false) }
    var medium by remember { mutableStateOf(false) }
    var size by remember { mutableStateOf(12.sp) }
    // Loading runs on the IO dispatcher. It writes Compose state, and the segmentUrl write is what
    // starts playback.
    LaunchedEffect(Unit) {
        launch(Dispatchers.IO) {
            loadVideoMetaData(videoDatabase, videoId, segmentUrlDelegate, videoUrlDelegate, titleDelegate)
        }
    }
    // Runs whenever loadVideoMetaData delivers a new segment URL. The initial empty value is skipped, so
    // nothing plays until loading finishes.
    LaunchedEffect(segmentUrl) {
        if (segmentUrl.isNotEmpty()) {
            // The local file name is the URL's String.hashCode in decimal and can start with a
            // minus sign, for example downloads/42/-12345 for videoId 42. If that file exists it
            // is played directly, otherwise the URL is read through the cache factory.
            val uniqueId = segmentUrl.hashCode().toString()
            val file = File(context.filesDir, "downloads/$videoId")
            val localFile = File(file, "${uniqueId}")
            val mediaItem = if (localFile.exists()) {
                MediaItem.Builder().setUri(Uri.fromFile(localFile)).build()
            } else {
                MediaItem.Builder().setUri(Uri.parse(segmentUrl)).build()
            }
            // The order is set the item, prepare, seek, then apply the play flag. On first load
            // the saved position is 0, so playback starts at the beginning. A later URL change
            // replaces the item and resumes from the last position saved on pause.
            player.setMediaItem(mediaItem)
            player.prepare()
            player.seekTo(playbackPosition)
            player.playWhenReady = playWhenReady

        }
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_PAUSE -> {
                    // Save playback state
                    playbackPosition = player.currentPosition
                    playWhenReady = player.playWhenReady
                }
                Lifecycle.Event.ON_RESUME -> {
                    // Restore playback state
                    player.seekTo(playbackPosition)
                    player.playWhenReady = playWhenReady
                }
                else -> {} // No action for other lifecycle events
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)

        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    DisposableEffect(Unit) {
        onDispose {
            // Stop and release run when the screen leaves composition. After this the player must
            // not be used by any callback.
            player.stop()
            player.release()
        }
    }
    // Landscape is requested along with hidden system bars. On API 30 and above the insets
    // controller hides them and lets a swipe show them briefly, and the content is laid out edge
    // to edge. Older versions use the systemUiVisibility flags instead.
    val enterFullScreen = {
        isFullScreen = true
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val controller =
                WindowCompat.getInsetsController(activity.window, activity.window.decorView)
            controller.hide(WindowInsetsCompat.Type.systemBars())
            controller.systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            WindowCompat.setDecorFitsSystemWindows(activity.window, false)
        } else {
            activity.window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        }

    }
    // This reverses enterFullScreen. It asks for portrait, shows the system bars again and, on API
    // 30 and above, makes the content fit inside the system windows again.
    val exitToPortrait = {
        isFullScreen = false
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val controller =
                WindowCompat.getInsetsController(activity.window, activity.window.decorView)
            controller.show(WindowInsetsCompat.Type.systemBars())
            WindowCompat.setDecorFitsSystemWindows(activity.window, true)
        } else {
            activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        }

    }

    // Back is intercepted only in fullscreen, where it returns to portrait. Otherwise the default
    // back handling applies.
    BackHandler(enabled = isFullScreen) {
        exitToPortrait()
    }

    // This runs on every composition and sets the layout flags from the window class. Compact
    // gives 12sp text and a 32% height. Medium gives 18sp and 32%. Expanded gives 22sp and 65%.
    when (rememberWindowSizeClass()) {
        WindowSizeClass.Compact -> {
            medium = false
            compact = true
            size = 12.sp
        }

        WindowSizeClass.Medium -> {
            compact = false
            medium = true
            size = 18.sp
        }

        WindowSizeClass.Expanded -> {
            medium = false
            compact = false
            size = 22.sp
        }
    }
    // A tap toggles the controls and closes the speed and quality menus, so a menu is never still
    // open when the controls reappear.
    val hide = {
        showControls = !showControls
        showSpeedPicker.value = false
        qualityExpanded.value = false
        onQualityPicker.value = false
    }
    Box(contentAlignment = Alignment.TopStart) {

        DisposableEffect(Unit) {
            val listener = object : Player.Listener {
                override fun onIsLoadingChanged(isLoading: Boolean) {
                    // isLoading reports whether the player is fetching data, which can also be
                    // true while video is playing, not only while it is stalled.
                    onBuffer = isLoading
                }

                override fun onPlaybackStateChanged(state: Int) {
                    super.onPlaybackStateChanged(state)
                    playerState = state
                }

                override fun onIsPlayingChanged(isplaying: Boolean) {
                    super.onIsPlayingChanged(isplaying)
                    isPlaying = isplaying
                }

                // onEvents runs after each batch of player events. currentTime and buffered
                // therefore change only when the player reports events.
                override fun onEvents(player: Player, events: Player.Events) {
                    // Duration is C.TIME_UNSET, a negative value, until the media is known.
                    // Clamping it makes the controls show 0 in that case.
                    totalDuration = player.duration.coerceAtLeast(0L)
                    currentTime = player.currentPosition
                    buffered = player.bufferedPercentage
                    playerState = player.playbackState
                    isPlaying = player.isPlaying
                }

            }
            player.addListener(listener)
            onDispose {
                player.removeListener(listener)
            }
        }
        // The factory runs once. The built-in PlayerView controller is turned off because
        // PlayerControls draws its own overlay on top.
        AndroidView(
            factory = {
                PlayerView(context).apply {
                    this.player = player
                    useController =
                        false
                }
            },
            modifier = if (isFullScreen) {
                Modifier
                    .fillMaxSize()
                    .background(black)
                    .clickable {
                        hide()
                    }
                    .pointerInput(Unit) {
                        // zoomChange is the scale ratio since the last gesture event. isZoom is
                        // true only for events that actually changed the scale.
                        detectTransformGestures(
                            onGesture = { _, _, zoomChange: Float, _ ->
                                isZoom = zoomChange != 1f
                                zoom *= zoomChange
                            }
                        )
                    }
                    .graphicsLayer(
                        scaleX = zoom,
                        scaleY = zoom
                    )
            } else {
                // Compact and medium give the same 32% height. Only expanded uses 65%.
                when {
                    compact -> Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(0.32f)
                        .clickable {
                            hide()
                        }

                    medium -> Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(0.32f)
                        .clickable {
                            hide()
                        }

                    else -> Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(0.65f)
                        .clickable {
                            hide()
                        }
                }
            }
        )

            // The controls get the same size as the video so the overlay lines up with it, since
            // both are placed at the top-left of the Box.
            val modifier: Modifier = when {
                isFullScreen -> Modifier.fillMaxSize()
                compact -> Modifier.fillMaxWidth().fillMaxHeight(0.32f)
                medium -> Modifier.fillMaxWidth().fillMaxHeight(0.32f)
                else -> Modifier.fillMaxWidth().fillMaxHeight(0.65f)
            }

            // Most values are passed as lambdas so that the state is read inside PlayerControls.
            // isFullScreen, isLoading and fontSize are passed as plain values.
            PlayerControls(
                modifier = modifier,
                statusBarPadding = height,
                isVisible = { showControls },
                isPlaying = { isPlaying },
                isFullScreen = isFullScreen,
                isLoading = onBuffer,
                title = { title },
                fontSize = size,
                onReplayClick = { player.seekBack() },
                onRestartClick = {
                    player.seekTo(0L)
                    player.playWhenReady = true
                    isPlaying = true
                },
                onForwardClick = { player.seekForward() },
                onPauseToggle = {
                    when {
                        // If the video is playing it pauses. If it has ended it restarts from 0.
                        // Otherwise it plays. The local isPlaying flip that follows is later
                        // replaced by the value from onIsPlayingChanged.
                        player.isPlaying -> player.pause()
                        !player.isPlaying && playerState == Player.STATE_ENDED -> {
                            player.seekTo(0L)
                            player.playWhenReady = true
                        }

                        else -> {
                            player.play()
                        }
                    }
                    isPlaying = !isPlaying
                },
                totalDuration = { totalDuration },
                currentTime = { currentTime },
                bufferedPercentage = { buffered },
                playbackState = { playerState },
                onSeekChanged = { player.seekTo(it.toLong()) },
                onToggleFullScreen = { if (isFullScreen) exitToPortrait() else enterFullScreen() },
                onPlayBackSpeed = { player.setPlaybackSpeed(it) },
                isExpanded = qualityExpanded,
                isPlayBackSpeedClicked = showSpeedPicker,
                onQualitySelected = { trackGroupArray, index, trackIndex ->
                    // Override the track selection with the chosen track
                    val trackSelector = player.trackSelector as DefaultTrackSelector
                    val parameters = trackSelector.buildUponParameters()
                        .setSelectionOverride(
                            index,
                            trackGroupArray,
                            DefaultTrackSelector.SelectionOverride(index, trackIndex)
                        )
                    trackSelector.setParameters(parameters)
                },
                availableQualities = listOf(
                    Pair(0,"")
                ),
                trackGroups = TrackGroupArray(),
                isQualityMenuClicked = onQualityPicker
            )
        }
    }
