/*
 * Plays a YouTube video in an embedded player and lists related videos under it, driven by the
 * view model's player state. YouTubePlayerScreen reads that state, keeps the current video ID and
 * the status bar height locally, and passes them to the YouTubePlayer composable. YouTubePlayer
 * hosts an inflated YouTubePlayerView through AndroidView and switches orientation and system bars
 * when the player's own fullscreen button is used. A tap on a related video updates the local ID
 * first and then calls viewModel.setVideo, and the AndroidView update block loads the new ID into
 * the existing player. extractYouTubeVideoId turns a stored URL into the ID the player needs.
 */
package com.fenvivia.drupsc.screens.compact.freeresources

import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.navigation.NavHostController
import com.fenvivia.drupsc.R
import com.fenvivia.drupsc.components.ModuleCardComposable
import com.fenvivia.drupsc.components.SubHeadingText
import com.fenvivia.drupsc.screens.WindowSizeClass
import com.fenvivia.drupsc.screens.rememberWindowSizeClass
import com.fenvivia.drupsc.ui.theme.black
import com.fenvivia.drupsc.ui.theme.offWhite10
import com.fenvivia.drupsc.viewmodels.ResourceScreenViewModel
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import kotlinx.coroutines.flow.collect

@Composable
fun YouTubePlayerScreen(navController: NavHostController, viewModel: ResourceScreenViewModel) {
    // Collecting the flow as State makes every new emission recompose this screen, which refreshes
    // the title, the index and the related list.
    val state = viewModel.youTubePlayerState.collectAsState()
    // The cast throws if the composition is not hosted directly by an Activity, because the window
    // and orientation calls below need one.
    val activity = LocalContext.current as Activity
    // Without keys, remember computes this only on first composition, so later changes to
    // state.value.video do not reach it. Only the related-video click below reassigns it.
    val currentVideoId = remember {
        mutableStateOf(extractYouTubeVideoId(state.value.video.url) ?: "")
    }
    val title = state.value.video.title
    // Nothing in this composable sets this to true, so the surface background and the text below
    // stay in use here. YouTubePlayer keeps its own fullscreen flag.
    val isFullScreen = remember {
        mutableStateOf(false)

    }
    // Position of the playing video, used to work out the index of a tapped related video.
    val videoIdx = state.value.videoIdx

    val statusBarHeightDp = remember { mutableStateOf(0.dp) }
    val density = LocalDensity.current
    // Keyed on Unit, so it runs once each time this screen enters composition.
    LaunchedEffect(Unit) {
        // Read the status bar inset once
        var insetsCalculated = false
        snapshotFlow { insetsCalculated }
            .collect { calculated ->
                if (!calculated) {
                    // getRootWindowInsets returns null until the decor view is attached, and the
                    // elvis below then falls back to 0 px.
                    val insets = ViewCompat.getRootWindowInsets(activity.window.decorView)
                    val statusBarInsetsPx =
                        insets?.getInsets(WindowInsetsCompat.Type.statusBars())?.top ?: 0

                    with(density) {
                        // Converts pixels to dp with the current density: 72 px at density 3.0
                        // gives 24.dp.
                        statusBarHeightDp.value = statusBarInsetsPx.toDp()
                    }
                    Log.d("HomeScreen", "Status Bar Height: ${statusBarHeightDp.value}")
                    insetsCalculated = true
                }
            }
    }
    // The black background is chosen only while isFullScreen is true. Otherwise the theme surface
    // color is used.
    val screenModifier =
        if (isFullScreen.value)
            Modifier
                .fillMaxSize()
                .background(black)
        else Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surface)

    Column(
        modifier = screenModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Always composed first, so the player sits at the top of the column above the title and
        // the list.
        YouTubePlayer(isFullScreen.value,statusBarHeightDp.value,currentVideoId.value)
        // The title and the related list are composed only outside fullscreen.
        if(!isFullScreen.value){
            SubHeadingText(
                modifier = Modifier

                    .fillMaxWidth()
                    .padding(start = 12.dp, end = 12.dp),
                text = title,
                style = MaterialTheme.typography.headlineMedium,
                fontWeight = FontWeight.Thin,
                fontSize = 16.sp
            )
            Spacer(modifier = Modifier.height(10.dp))
            SubHeadingText(
                modifier = Modifier.padding(8.dp),
                text = "Related Videos",
                color = MaterialTheme.colorScheme.onSecondary,
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.Bold
            )


            val videoNameList = state.value.upcomingVideoList
            // An empty list shows only the "Related Videos" heading with nothing under it.
            if (videoNameList.isNotEmpty()) {
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .padding(8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Items are addressed by position, so the same index reads the URL, the title
                    // and the offset passed to setVideo.
                    items(videoNameList.size) { item ->
                        ModuleCardComposable(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(5.dp)
                                .clickable {
                                    // Setting the local ID recomposes YouTubePlayer with the new
                                    // ID, and the AndroidView update block then loads it. A URL
                                    // without a recognised marker gives the fallback instead.
                                    currentVideoId.value =
                                        extractYouTubeVideoId(videoNameList[item].url) ?: ""
                                    // The index sent is videoIdx + item + 1: with videoIdx 3, a
                                    // tap on item 0 sends 4, so the list's first entry counts as
                                    // the video right after the current one.
                                    viewModel.setVideo(
                                        videoNameList[item],
                                        videoIdx + item + 1
                                    )
                                },
                            color = offWhite10,
                            onClick = {},
                            text = videoNameList[item].title
                        )
                    }


                }
            }
        }


    }

}

/**
 * Renders the player and owns the fullscreen handling. The isFullScreen argument only seeds the
 * local state, and the factory resets that state to false.
 */
@Composable
fun YouTubePlayer(isFullScreen: Boolean,statusBarHeightDp: Dp,videoId: String){
    val context = LocalContext.current
    val activity = context as Activity


    val lifecycleOwner = LocalLifecycleOwner.current

    // Written only by the fullscreen listener and the factory. Each change restarts the
    // DisposableEffect below.
    val isFullScreenState = remember {
        mutableStateOf<Boolean>(isFullScreen)
    }
    val isCompact = remember { mutableStateOf(false) }

    val wsc = rememberWindowSizeClass()

    // A compact window size class gives the player a smaller share of the height (see
    // youTubePlayerModifier).
    when (wsc) {
        WindowSizeClass.Compact -> {
            isCompact.value = true

        }

        WindowSizeClass.Medium -> {
            isCompact.value = false
        }

        WindowSizeClass.Expanded -> {
            isCompact.value = false
        }
    }


    // When the key changes, the previous onDispose runs before the new body. Entering fullscreen
    // therefore first restores portrait and the bars, then switches to landscape and hides them.
    DisposableEffect(isFullScreenState.value) {
        val window = (context as Activity).window
        // From API 30 the bars are hidden with an insets controller and a swipe shows them
        // briefly. Older versions use the deprecated immersive-sticky flags.
        if (isFullScreenState.value) {
            (context as Activity).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // For API 30+
                val windowInsetsController = WindowCompat.getInsetsController(activity.window, activity.window.decorView)

                windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
                windowInsetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                WindowCompat.setDecorFitsSystemWindows(activity.window, false)
            } else {
                // For older systems (below API 30)
                @Suppress("DEPRECATION")
                activity.window.decorView.systemUiVisibility = (
                        View.SYSTEM_UI_FLAG_FULLSCREEN
                                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        )
            }
        }
        else {
            (context as Activity).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // For API 30+
                val windowInsetsController = WindowCompat.getInsetsController(activity.window, activity.window.decorView)

                windowInsetsController.show(WindowInsetsCompat.Type.systemBars())
                WindowCompat.setDecorFitsSystemWindows(activity.window, true)
            } else {
                // For older systems (below API 30)
                @Suppress("DEPRECATION")
                activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE  // Show system UI
            }

        }


        // Runs on every key change and when the player leaves composition, so leaving the screen
        // always restores portrait orientation and visible system bars.
        onDispose {
            (context as Activity).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // For API 30+
                val windowInsetsController = WindowCompat.getInsetsController(activity.window, activity.window.decorView)

                windowInsetsController.show(WindowInsetsCompat.Type.systemBars())
                WindowCompat.setDecorFitsSystemWindows(activity.window, true)
            } else {
                // For older systems (below API 30)
                @Suppress("DEPRECATION")
                activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE  // Show system UI
            }

        }
    }

    // Fullscreen fills the screen. Otherwise the player takes 32% of the height in a compact
    // window and 50% in medium or expanded ones.
    val youTubePlayerModifier = if (isFullScreenState.value) {
        Modifier
            .fillMaxSize()
            .background(Color.Black)
    } else if(isCompact.value){
        Modifier
            .fillMaxHeight(.32f)
            .fillMaxWidth()
    }else {
        Modifier
            .fillMaxHeight(.5f)
            .fillMaxWidth()
    }

    // The factory runs once per view instance. The update block runs on the first layout and again
    // when recomposition supplies a new videoId.
    AndroidView(
        factory = {
            val root =
                LayoutInflater.from(context).inflate(R.layout.youtube_player_layout, null, false)

            val youTubePlayerView =
                root.findViewById<YouTubePlayerView>(R.id.youtube_player_view)!!


            val fullScreenViewContainer = root.findViewById<FrameLayout>(R.id.full_screen_view_container)!!
            isFullScreenState.value = false

            val iFramePlayerOptions = IFramePlayerOptions.Builder()
                .controls(1)
                .fullscreen(1)
                .build()



            youTubePlayerView.enableAutomaticInitialization = false


            youTubePlayerView.addFullscreenListener(object : FullscreenListener {
                // Called by the player's fullscreen button. The player view is hidden and the
                // library's fullscreen view is shown in the container instead.
                override fun onEnterFullscreen(fullscreenView: View, exitFullscreen: () -> Unit) {
                    // Setting this state triggers the landscape and hidden-bars branch of the
                    // DisposableEffect.
                    isFullScreenState.value = true


                    youTubePlayerView.visibility = View.GONE
                    fullScreenViewContainer.visibility = View.VISIBLE
                    // The container receives the fullscreen view here, and onExitFullscreen
                    // removes it again.
                    fullScreenViewContainer.addView(fullscreenView)
                }

                // Reverses onEnterFullscreen so that the next entry starts with an empty
                // container.
                override fun onExitFullscreen() {
                    isFullScreenState.value = false


                    youTubePlayerView.visibility = View.VISIBLE
                    fullScreenViewContainer.visibility = View.GONE
                    // Removes the fullscreen view so that a later entry does not add a second
                    // child.
                    fullScreenViewContainer.removeAllViews()
                }
            })

            youTubePlayerView.initialize(object : AbstractYouTubePlayerListener() {
                // This callback captures videoId as it was when the factory ran. Later IDs arrive
                // through the update block.
                override fun onReady(youTubePlayer: YouTubePlayer) {
                    Log.d("YouTubePlayer", "Current video ID: $videoId")
                    youTubePlayer.loadVideo(videoId, 0f)
                }
            }, iFramePlayerOptions)
            lifecycleOwner.lifecycle.addObserver(youTubePlayerView)

            root

        },
        modifier = youTubePlayerModifier,
        update = { view ->
            val youTubePlayerView = view.findViewById<YouTubePlayerView>(R.id.youtube_player_view)!!
            youTubePlayerView.getYouTubePlayerWhenReady(object : YouTubePlayerCallback {
                // Runs once the player is ready, or right away if it already is, so it cannot load
                // a video before initialization.
                override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) {
                    // The start time is 0f, so a newly chosen video always starts from the
                    // beginning.
                    youTubePlayer.loadVideo(videoId, 0f)
                }
            })
        }
    )
}





/**
 * Returns the text that follows the first recognised YouTube URL marker, or null if no marker is
 * found.
 */
fun extractYouTubeVideoId(url: String): String? {
    Log.d("YouTubePlayer", "extractYouTubeVideoId called with URL: $url")

    val regex =
        "(?<=watch\\?v=|/videos/|embed\\/|youtu.be\\/|\\/v\\/|\\/e\\/|watch\\?v%3D|watch\\?vi=|%2Fvideos%2F|embed\\?shortlink=|\\/watch\\?v%3D|youtu.be%2F|\\/v%3D)[^#&?\\n]*".toRegex()
    // find returns the leftmost match only. Because the character class uses *, a marker followed
    // directly by & yields an empty ID instead of null.
    val matchResult = regex.find(url)
    return matchResult?.value
}
