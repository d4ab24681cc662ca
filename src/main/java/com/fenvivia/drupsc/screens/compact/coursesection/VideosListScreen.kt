/*
 * Shows the videos of one course folder as a grid of cards sized by the window size class. The
 * folder is looked up by id in the view model's folder list and passed back to the view model as
 * the current video list, and tracking info for that folder is requested once. Per-video progress
 * from the video list state becomes a watched fraction on each card. Tapping a card stores the
 * chosen video in the shared view model before navigating to the player route, so the player gets
 * its input through that same view model.
 */
package com.fenvivia.drupsc.screens.compact.coursesection

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.fenvivia.drupsc.R
import com.fenvivia.drupsc.components.HeadingText
import com.fenvivia.drupsc.components.VideoCard3
import com.fenvivia.drupsc.screens.WindowSizeClass
import com.fenvivia.drupsc.screens.rememberWindowSizeClass
import com.fenvivia.drupsc.ui.theme.DrUPSCTheme
import com.fenvivia.drupsc.utils.Utils
import com.fenvivia.drupsc.viewmodels.GetCoursesViewModel

/**
 * folderId must be an integer string: toInt throws NumberFormatException otherwise, both here and
 * inside the effect below.
 */
@Composable
fun VideosListScreen(
    navController: NavHostController,
    viewModel: GetCoursesViewModel,
    folderId: String,
) {
    val folderListState = viewModel.folderListState.collectAsState()
    val videoListState = viewModel.videoListState.collectAsState()
    // Null while the folder list holds no folder with this id; then the title is empty and the
    // grid shows zero items.
    val folder = folderListState.value.folders.find { it.id == folderId.toInt() }
    if (folder != null) {
        // Runs during composition, so it is called again on every recomposition in which the
        // folder is found.
        viewModel.setVideoList(folder)
    }
    // Keyed on Unit, so tracking info is fetched once when the screen enters composition and is
    // not fetched again if folderId changes while it stays composed.
    LaunchedEffect(Unit) {
        viewModel.getTrackingInfo(folderId.toInt())
    }
    val courseTitle = folder?.name ?: ""
    val videoCount = folder?.videos?.size ?: 0
    val windowSizeClass = rememberWindowSizeClass()
    // These are kept in remembered state so the when block below can overwrite them on each
    // composition. The initial values only remain for a size class that the when block does not
    // match, since the else branch changes nothing.
    val columnCount = remember { mutableStateOf(1) }
    val folderWidth = remember { mutableStateOf(200.dp) }
    val folderHeight = remember { mutableStateOf(210.dp) }

    // Compact gives one column of 180x305 dp cards, Medium gives two columns of 200x270 dp, and
    // Expanded gives three columns of 180x200 dp.
    when (windowSizeClass) {
        WindowSizeClass.Compact -> {
            columnCount.value = 1 // Single column for small screens
            folderWidth.value = 180.dp
            folderHeight.value = 305.dp
        }

        WindowSizeClass.Medium -> {
            columnCount.value = 2
            folderWidth.value = 200.dp
            folderHeight.value = 270.dp
        }

        WindowSizeClass.Expanded -> {
            columnCount.value = 3
            folderWidth.value = 180.dp
            folderHeight.value = 200.dp
        }

        else -> {}
    }


    Scaffold(
        topBar = {
            CourseScreenTopBar(
                title = courseTitle,
                navController = navController
            )
        },
        content = { paddingValues ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                HeadingText(
                    text = stringResource(id = R.string.videos),
                    color = MaterialTheme.colorScheme.onSecondary,
                    style = MaterialTheme.typography.titleMedium,
                    modifier = Modifier.padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 4.dp)
                )
                LazyVerticalGrid(
                    columns = GridCells.Fixed(columnCount.value),
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                ) {
                    items(
                        count = videoCount,
                    ) {
                        // it is the item index, from 0 until videoCount, so get stays in bounds as
                        // long as folder is the same object that videoCount was taken from.
                        val video = folder?.videos?.get(it)
                        val videoTitle = video?.title?: ""
                        val videoDuration = video?.videoDuration ?: "0"
                        val isLive = video?.isLive
                        val streamId = video?.streamId
                        val scheduledAt = video?.scheduledAt
                        val videoDurationInSecond = Utils().convertToSeconds(videoDuration?: "0")
                        val videoThumbnail = video?.videoThumbnail ?: "https://cdn.example/video-thumbnail.jpeg"
                        // Matches progress by video id, and find returns the first entry if
                        // several share an id. A null video only matches entries whose videoId is
                        // null.
                        val progress = videoListState.value.videoProgressList.find{
                            video?.id == it.videoId
                        }
                        // Stays 0 when there is no progress record, no lastPosition, or a
                        // converted duration that is not above zero. That last check also avoids
                        // dividing by zero.
                        var playbackPercentage = 0.0f
                        if (progress != null) {
                            playbackPercentage = if (progress.lastPosition != null) {
                                (progress.lastPosition ?: 0).toFloat()
                            } else {
                                0.0f
                            }
                            // Turns the last position into a fraction of the converted duration.
                            // For example, lastPosition 300 with a converted duration of 600 gives
                            // 0.5. The result is not clamped, so a position past the duration
                            // gives a value above 1.
                            playbackPercentage = if (videoDurationInSecond.toFloat() > 0f) playbackPercentage / videoDurationInSecond.toFloat() else 0.0f
                        }
                        // This is an exact float comparison, so a card is marked complete only
                        // when lastPosition equals the converted duration exactly.
                        val isVideoComplete = playbackPercentage == 1.0f

                        VideoCard3(
                            modifier = Modifier
                                .size(folderWidth.value, folderHeight.value)
                                .padding(8.dp)
                                .clickable {
                                    // Navigation to the player happens even when video is null,
                                    // and in that case nothing is set first. onVideoClick below
                                    // repeats these same steps.
                                    if (video != null) {
                                        if (isLive == true) {
                                            // For live items this switches the player type and
                                            // starts the stream status check, passing an empty
                                            // string when streamId is missing. Taps on non-live
                                            // items do not change the player type here.
                                            viewModel.setVideoPlayerType(GetCoursesViewModel.VideoPlayerType.LiveVideo)
                                            viewModel.checkLiveStreamStatus(streamId?: "")
                                        }
                                        viewModel.setVideo(video, it, false)
                                    }
                                    navController.navigate("VIDEO_PLAYER")
                                },
                            title = videoTitle,
                            thumbnailUrl = videoThumbnail,
                            duration = Utils().formatDuration(videoDuration),
                            onVideoClick = {
                                if (video != null) {
                                    if (isLive == true) {
                                        viewModel.setVideoPlayerType(GetCoursesViewModel.VideoPlayerType.LiveVideo)
                                        viewModel.checkLiveStreamStatus(streamId?: "")
                                    }
                                    viewModel.setVideo(video, it, false)
                                }
                                navController.navigate("VIDEO_PLAYER")
                            },
                            playbackPercentage = playbackPercentage,
                            isVideoComplete = isVideoComplete,
                            isLive = isLive?: false,
                            scheduledAt = scheduledAt?: "",
                        )
                    }
                }
            }
        }
    )
}

/**
 * Builds a fresh view model with folderId "1", so the grid only shows items if that view model's
 * initial folder list already contains that id.
 */
@Preview
@Composable
fun VideosListScreenPreview() {
    DrUPSCTheme {
        val navController = rememberNavController()
        VideosListScreen(
            navController,
            GetCoursesViewModel(),
            folderId = "1"
        )
    }
}
