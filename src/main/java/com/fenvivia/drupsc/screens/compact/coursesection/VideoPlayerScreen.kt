/*
 * Shows the course video screen for whichever video GetCoursesViewModel currently holds. While on
 * screen it marks the window secure, keeps the display awake and sizes the player and cards from
 * the window size class. The current video selects what sits on top: a course image for mentorship
 * videos, a status-driven player or thumbnail for live streams, or a normal player resumed from
 * the last tracked position. Below that, videos whose isLive is null get the description, download
 * and PDF options and the upcoming-video list, while any non-null isLive value shows a
 * LiveStreamCard instead. The flags showDialog and onDownloadClick open the notes and quality
 * dialogs, and a loading indicator is added after the layout while either view model reports
 * loading.
 */
package com.fenvivia.drupsc.screens.compact.coursesection

import android.app.Activity
import android.util.Log
import android.view.WindowManager
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.fenvivia.drupsc.R
import com.fenvivia.drupsc.components.LiveStreamCard
import com.fenvivia.drupsc.components.LiveVideoThumbnail
import com.fenvivia.drupsc.components.LoadingIndicator2
import com.fenvivia.drupsc.components.NotesDialog
import com.fenvivia.drupsc.components.QualitiesDialogBox
import com.fenvivia.drupsc.components.SubHeadingText
import com.fenvivia.drupsc.components.VideoLectureOptions
import com.fenvivia.drupsc.data.model.TrackingInfoResponse
import com.fenvivia.drupsc.screens.WindowSizeClass
import com.fenvivia.drupsc.screens.rememberWindowSizeClass
import com.fenvivia.drupsc.ui.theme.DrUPSCTheme
import com.fenvivia.drupsc.utils.AndroidDownloader
import com.fenvivia.drupsc.utils.Utils
import com.fenvivia.drupsc.viewmodels.GetCoursesViewModel
import com.fenvivia.drupsc.viewmodels.VideoPlayerViewModel
import kotlinx.coroutines.delay

/**
 * Screen entry point. GetCoursesViewModel supplies the video, progress list and live stream state.
 * VideoPlayerViewModel supplies qualities, download status and its own loading flag, and it runs
 * the download.
 */
@Composable
fun VideoPlayerScreen2(
    navController: NavHostController,
    viewModel: GetCoursesViewModel,
    videoPlayerViewModel: VideoPlayerViewModel
) {
    //AdaptiveUIDisplay Layout based on the device Window size
    val context = LocalContext.current
    // The safe cast gives null when the context is not an Activity, and every window flag call
    // below is then skipped through the safe calls.
    val activity = context as? Activity

    // Keyed on Unit, so FLAG_SECURE is set once when the screen enters composition and cleared in
    // onDispose when it leaves. This blocks screenshots and screen recording only while this
    // screen is shown.
    DisposableEffect(Unit) {
        activity?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        onDispose {
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    // The window size class is read on every composition, so the when below runs again and
    // rewrites the sizes whenever the class changes, for example on rotation.
    val windowSize = rememberWindowSizeClass()
    // Only the Compact class sets this true, and that choice later decides between a vertical
    // LazyColumn and a horizontal LazyRow of upcoming videos.
    val isCompactLayout = remember { mutableStateOf(false) }
    // Default card and player sizes apply only until the when below assigns the values for the
    // current size class.
    var folderWidth by remember { mutableStateOf(200.dp) }
    var folderHeight by remember { mutableStateOf(210.dp) }
    var videoHeight by remember { mutableStateOf(300.dp) }


    // The player height grows with the size class: Compact gives 300dp with 180x190dp cards,
    // Medium gives 400dp with 250x230dp cards, and Expanded gives 500dp with 200x190dp cards.
    when (windowSize) {
        WindowSizeClass.Compact -> {
            // Use compact layout
            isCompactLayout.value = true
            folderWidth = 180.dp
            folderHeight = 190.dp
            videoHeight = 300.dp
        }

        WindowSizeClass.Medium -> {
            // Use default layout for bigger screens
            isCompactLayout.value = false
            folderWidth = 250.dp
            folderHeight = 230.dp
            videoHeight = 400.dp

        }

        WindowSizeClass.Expanded -> {
            isCompactLayout.value = false
            folderWidth = 200.dp
            folderHeight = 190.dp
            videoHeight = 500.dp
        }

        else -> Unit // Handle any unexpected cases
    }

    //Keeping The Screen ON when the VideoPlayerScreen is active
    val view = LocalView.current
    // Sets keepScreenOn on the host view once and clears it in onDispose, so the display stays
    // awake only while this screen is composed.
    DisposableEffect(Unit) {
        view.keepScreenOn = true

        onDispose {
            //Reset The KeepScreenOn property to false whenever the VideoPlayer composable is destroyed
            view.keepScreenOn = false
        }
    }
    // Controls whether NotesDialog is shown. A notes option click sets it true only after it has
    // also set pdfTitle and pdfUrlForDownload.
    var showDialog by remember { mutableStateOf(false) }
    // Controls whether QualitiesDialogBox is shown. Only the Download option sets it true, and
    // only when the video is neither downloaded nor downloading.
    var onDownloadClick by remember { mutableStateOf(false) }
    // The file name handed to NotesDialog, built as the video title plus a suffix that depends on
    // which option was clicked.
    var pdfTitle by remember { mutableStateOf("") }
    // The PDF URL for NotesDialog, taken from whichever option was clicked last.
    var pdfUrlForDownload by remember { mutableStateOf("") }

    //Get The Android Downloader Instance
    val downloader = AndroidDownloader(context)

    //isPlayerFullscreen Variable to know whether the player is in fullscreen mode or not.
    //If The player is in fullscreen mode then do not show other elements like description  related videos tabs and all available tabs
    val isPlayerFullscreen by remember { mutableStateOf(false) }

    // Collected as Compose state, so any change to the current video, its index or the upcoming
    // list recomposes the whole screen.
    val currentState by viewModel.videoState.collectAsState()
    val videoListState = viewModel.videoListState.collectAsState().value
    val video = currentState.video
    val renderingVideoFromResources = currentState.isVideoFromResources
    val isVideoLive = video.isLive
    val videoProgressArr = videoListState.videoProgressList
    var trackingResponse: TrackingInfoResponse.Data? =
        videoProgressArr.firstOrNull { video.id == it.videoId }
    // Progress is found by the first entry whose videoId equals the video id, and a missing entry
    // or a null position gives 0. The players start at 0 if the video comes from resources or the
    // position equals the duration in seconds. For example, a 600s video with position 600
    // restarts at 0, but with position 250 it resumes at 250.
    val lastPlayedTimeForVideo = trackingResponse?.lastPosition?.toLong() ?: 0L
    // The index of the current video is passed to every upcoming item and card along with that
    // item's own index.
    val currentVideoIndex = currentState.videoIdx

    // Keyed on the video URL, so it runs again each time a different video is selected. It only
    // runs for videos whose isLive is null. A null id falls back to 0, a null URL to an empty
    // string, and an unparsable duration to 0.0.
    LaunchedEffect(key1 = video.videoUrl) {
        if (isVideoLive == null) {
            //Whenever Video Changes then Get The Qualities of the video
            videoPlayerViewModel.getVideoQuality(
                context = context,
                videoUrl = video.videoUrl ?: "",
                videoId = video.id?.toLong() ?: 0,
                videoDuration = video.videoDuration?.toDoubleOrNull() ?: 0.0
            )

            // These two checks update the isVideoDownloaded and isVideoDownloading flows collected
            // below, which set the Download option's label and its click behaviour.
            videoPlayerViewModel.checkVideoIsDownloaded(videoId = video.id?.toLong() ?: 0)
            videoPlayerViewModel.checkIsVideoDownloading(videoId = video.id?.toLong() ?: 0)
        }
    }

    // Holds the quality list shown by QualitiesDialogBox. Each entry is a pair whose first value
    // is the quality code and whose second value is passed on as the download duration.
    val videoQualities by videoPlayerViewModel.videoQualities.collectAsState()
    val isVideoDownloaded = videoPlayerViewModel.isVideoDownloaded.collectAsState()
    val isVideoDownloading = videoPlayerViewModel.isVideoDownloading.collectAsState()


    val title = video.title ?: ""
    val description = video.description ?: ""
    val videoDuration = video.videoDuration ?: "0"
    // A missing duration becomes "0" before conversion. The result is compared with the last
    // tracked position to decide whether playback restarts from the beginning.
    val videoDurationInSeconds = Utils().convertToSeconds(videoDuration)
    val classSheetsPdf = video.classSheetsPdf
    val pdfUrl = video.pdfUrl
    val readingListUrl = video.readingList
    val isMentorShip = video.isMentorShip
    // The scheduled start is passed to the thumbnail only while the stream has not started.
    val isLiveStartTime = video.scheduledAt
    // Collected as State, so the polling loop below can read the latest status on each pass.
    val liveStreamPlayerState = viewModel.liveStreamPlayerState.collectAsState()

    //Poll the live stream status every 10 seconds until the stream has started
    LaunchedEffect(Unit) {
        // The condition reads the current status on every iteration, so polling stops at the first
        // check after the status leaves NOT_STARTED. If the status is anything else at first
        // composition, the loop never runs. Because the effect is keyed on Unit, it does not start
        // again later, and it is cancelled when the screen leaves composition.
        while (liveStreamPlayerState.value.status == "NOT_STARTED") {
            viewModel.checkLiveStreamStatus(liveStreamPlayerState.value.streamId)
            delay(10000L)
        }
    }

    // isVideoLive is captured when this Unit-keyed effect is first created. On dispose, the live
    // stream state is reset only if that captured value was true.
    DisposableEffect(Unit) {
        onDispose {
            if (isVideoLive == true) {
                viewModel.resetLiveStreamPlayerState()
            }
        }
    }


    // Full-size column on the surface colour: the top block (image, player or thumbnail) first,
    // then the details section chosen by isVideoLive.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = MaterialTheme.colorScheme.surface)
    ) {

        //Check whether the video is a mentorshipVideo or the normal video
        if (isMentorShip == true) {
            // The mentorship check comes first, so a mentorship video shows this image in the top
            // 30% of the height and no player, even when it is also marked live.
            CourseImage(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(0.30f), video.videoThumbnail ?: "", title
            )
        } else if (isVideoLive == true) {
            // Live videos choose their top block from the polled status string. Only STREAMING
            // creates a player, and every other status shows a thumbnail with the status message.
            when (liveStreamPlayerState.value.status) {
                //Stream has Started
                "STREAMING" -> {
                    // The live player takes the same resume position as the normal player, and
                    // isLive here is the known-true value.
                    Log.d(
                        "VIDEO PLAYER SCREEN",
                        liveStreamPlayerState.value.status
                    )

                    //Player for the live stream
                    VideoPlayer2(
                        navController = navController,
                        title = title,
                        videoUrl = currentState.video.videoUrl ?: "",
                        videoId = currentState.video.id.toString(),
                        isLive = isVideoLive,
                        isVideoFromResources = renderingVideoFromResources.value,
                        viewModel = viewModel,
                        isFullScreen = isPlayerFullscreen,
                        lastVideoPosition = if (renderingVideoFromResources.value || lastPlayedTimeForVideo == videoDurationInSeconds) 0 else lastPlayedTimeForVideo,
                        videoPlayerHeight = videoHeight
                    )

                }

                //Stream is still yet to start
                "NOT_STARTED" -> {
                    // Before the stream starts, the thumbnail also gets the scheduled start time.
                    Log.d(
                        "VIDEO PLAYER SCREEN",
                        liveStreamPlayerState.value.status
                    )
                    LiveVideoThumbnail(
                        thumbnailUrl = video.videoThumbnail ?: "",
                        title = title,
                        isLive = isVideoLive,
                        statusDisplayMessage = liveStreamPlayerState.value.liveStreamStatusDisplayMessage,
                        scheduledAt = isLiveStartTime
                    )
                }

                //Stream Has Been ended
                "COMPLETED" -> {
                    // After the stream ends, the thumbnail gets no scheduled time.
                    LiveVideoThumbnail(
                        thumbnailUrl = video.videoThumbnail ?: "",
                        title = title,
                        isLive = isVideoLive,
                        statusDisplayMessage = liveStreamPlayerState.value.liveStreamStatusDisplayMessage,
                        scheduledAt = null
                    )
                }

                else -> {
                    // Any status not matched above is shown like a completed stream, with no
                    // scheduled time.
                    LiveVideoThumbnail(
                        thumbnailUrl = video.videoThumbnail ?: "",
                        title = title,
                        isLive = isVideoLive,
                        statusDisplayMessage = liveStreamPlayerState.value.liveStreamStatusDisplayMessage,
                        scheduledAt = null
                    )
                }
            }
        } else {
            //Create Video Player for Normal videos
            VideoPlayer2(
                navController = navController,
                title = title,
                videoUrl = currentState.video.videoUrl ?: "",
                videoId = currentState.video.id.toString(),
                isLive = isVideoLive ?: false,
                isVideoFromResources = renderingVideoFromResources.value,
                viewModel = viewModel,
                isFullScreen = isPlayerFullscreen,
                lastVideoPosition = if (renderingVideoFromResources.value || lastPlayedTimeForVideo == videoDurationInSeconds) 0 else lastPlayedTimeForVideo,
                videoPlayerHeight = videoHeight
            )
        }

        //Check if the video is a live video or the normal video
        if (isVideoLive == null) {
            //Show Normal Video screen contents
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
            ) {
                // The top spacer and all of the details below appear only when the player is not
                // fullscreen.
                if (!isPlayerFullscreen)
                    Spacer(modifier = Modifier.height(16.dp))

                //Show Video Description
                if (!isPlayerFullscreen) {
                    // The description text is padded 12dp on both sides and drawn in a thin 16sp
                    // style.
                    SubHeadingText(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 12.dp, end = 12.dp),
                        text = description,
                        style = MaterialTheme.typography.headlineMedium,
                        fontWeight = FontWeight.Thin,
                        fontSize = 16.sp,
                    )

                    Spacer(modifier = Modifier.height(16.dp))

                    //Show PDF,PRACTICE SHEET, READING LIST
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 4.dp, end = 12.dp)
                            .horizontalScroll(rememberScrollState()),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {

                        // Mentorship videos get no Download option. Notes, practice sheet and
                        // reading list options appear only when their URLs are non-empty.
                        if (isMentorShip != true && isVideoLive != true) {

                            // The label checks downloaded before downloading, so "Downloaded" wins
                            // if both flags are true. A click while downloaded or downloading only
                            // shows a toast. Otherwise it opens the quality dialog.
                            VideoLectureOptions(
                                text = if (isVideoDownloaded.value == true) "Downloaded" else if (isVideoDownloading.value == true) "Downloading" else "Download",
                                R.drawable.download_video_icon,
                                onClick = {
                                    if (isVideoDownloaded.value == true) {
                                        viewModel.showToast(
                                            "You have already downloaded this video!",
                                            context
                                        )
                                    } else if (isVideoDownloading.value == true) {
                                        viewModel.showToast("Video is already downloading!", context)
                                    } else {
                                        onDownloadClick = true
                                    }
                                }
                            )
                        }
                        //Option for PDF Notes
                        if (!pdfUrl.isNullOrEmpty()) {
                            // Without a network connection the click only shows the no-network
                            // toast and the dialog stays closed. With one, it opens the dialog for
                            // "<title> class notes".
                            VideoLectureOptions(
                                text = stringResource(R.string.class_notes),
                                iconRes = R.drawable.notebook_icon,
                                onClick = {
                                    if (viewModel.isNetworkAvailable(context)) {
                                        showDialog = true
                                        pdfTitle = "$title class notes"
                                        pdfUrlForDownload = pdfUrl
                                    } else {
                                        viewModel.showToast(
                                            context.getString(R.string.no_network),
                                            context
                                        )
                                    }
                                }
                            )
                        }

                        //Option for Practice Sheets
                        if (!classSheetsPdf.isNullOrEmpty()) {
                            // Practice sheet option: the same network check, and the file name
                            // ends in "practice sheet".
                            VideoLectureOptions(
                                text = stringResource(R.string.dpps),
                                iconRes = R.drawable.practice_sheet_icon,
                                onClick = {
                                    if (viewModel.isNetworkAvailable(context)) {
                                        showDialog = true
                                        pdfTitle = "$title practice sheet"
                                        pdfUrlForDownload = classSheetsPdf
                                    } else {
                                        viewModel.showToast(
                                            context.getString(R.string.no_network),
                                            context
                                        )
                                    }
                                }
                            )
                        }

                        // Reading list option: the same network check, with the reading list URL
                        // and a file name ending in "reading List".
                        if (!readingListUrl.isNullOrEmpty()) {
                            VideoLectureOptions(
                                text = stringResource(R.string.og_master_notes),
                                iconRes = R.drawable.notebook_icon,
                                onClick = {
                                    if (viewModel.isNetworkAvailable(context)) {
                                        showDialog = true
                                        pdfTitle = "$title reading List"
                                        pdfUrlForDownload = readingListUrl
                                    } else {
                                        viewModel.showToast(
                                            context.getString(R.string.no_network),
                                            context
                                        )
                                    }
                                }
                            )
                        }
                    }
                    Log.d("VideoPlayerScreen", "Is VideoLive:" + isVideoLive)

                    // With no upcoming videos, the column below shows a well-done message instead
                    // of a list.
                    if (currentState.upcomingVideoListState.isNotEmpty()) {
                        val upcomingVideoListEmptyStateValue = currentState.upcomingVideoListState
                        Spacer(modifier = Modifier.height(10.dp))

                        //Show the Upcoming Videos in the current Folder
                        SubHeadingText(
                            modifier = Modifier.padding(8.dp),
                            text = stringResource(id = R.string.upcoming_videos),
                            style = MaterialTheme.typography.titleLarge,
                            fontWeight = FontWeight.Bold,
                            color = MaterialTheme.colorScheme.onSecondary
                        )

                        //Upcoming videos: vertical list on compact screens, horizontally scrollable row otherwise.
                        if (isCompactLayout.value) {
                            // On compact screens the upcoming list is a vertical list fixed at
                            // 310dp tall. Each item gets the whole list plus its own index and the
                            // current index.
                            LazyColumn(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(310.dp)
                                    .padding(8.dp),
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {
                                items(upcomingVideoListEmptyStateValue.size) { index ->
                                    UpcomingVideoItem(
                                        upcomingVideoList = upcomingVideoListEmptyStateValue,
                                        viewModel = viewModel,
                                        currentVideoIdx = currentVideoIndex,
                                        upcomingVideoIdx = index
                                    )

                                }
                            }
                        } else {
                            // On larger screens the upcoming videos form a horizontal row of cards
                            // sized by folderWidth and folderHeight from the size class.
                            LazyRow(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .fillMaxHeight()
                                    .padding(8.dp),
                                horizontalArrangement = Arrangement.Start
                            ) {
                                items(upcomingVideoListEmptyStateValue.size) { index ->
                                    UpcomingVideoCard(
                                        upcomingVideoList = upcomingVideoListEmptyStateValue,
                                        folderWidth = folderWidth,
                                        folderHeight = folderHeight,
                                        viewModel = viewModel,
                                        currentVideoIdx = currentVideoIndex,
                                        upcomingVideoIdx = index
                                    )
                                }
                            }
                        }
                    } else {
                        // A centred message is shown when the current folder has no upcoming
                        // videos.
                        Column(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(12.dp),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {

                            //It means this folder doesnot contain upcoming videos, display msg that user has completed the course already.
                            SubHeadingText(
                                modifier = Modifier
                                    .fillMaxSize(),
                                text = "Well done!\n You have almost\n completed this folder",
                                style = MaterialTheme.typography.headlineMedium
                            )
                        }
                    }
                }
            }

            //Show Notes Dialog
            if (showDialog) {

                // Dismissing only clears showDialog. The URL and title keep their last values
                // until another option overwrites them.
                NotesDialog(
                    onDismissRequest = { showDialog = false },
                    downloader = downloader,
                    navController,
                    viewModel,
                    pdfUrl = pdfUrlForDownload,
                    pdfFileName = pdfTitle
                )
            }

            // On selection, the quality code is stored first and the dialog is closed, then the
            // download starts using the pair's second value as the duration. When the download
            // begins, a toast is shown and the back stack is popped, which leaves this screen.
            if (onDownloadClick) {
                QualitiesDialogBox(
                    qualities = videoQualities,
                    onDismissRequest = { onDownloadClick = false },
                    onQualitySelected = { quality ->
                        videoPlayerViewModel.setSelectedVideoQuality(qualityCode = quality.first)
                        onDownloadClick = false

                        videoPlayerViewModel.downloadVideo(
                            video = video,
                            videoUrl = video.videoUrl ?: "",
                            videoId = video.id?.toLong() ?: 0,
                            videoDuration = quality.second,
                            context = context,
                            onDownloadStart = {
                                Toast.makeText(context, "Download started", Toast.LENGTH_SHORT).show()
                                navController.popBackStack()
                            }
                        )
                    }
                )
            }

        } else {
            // This branch is taken for any non-null isLive value, including false, so such videos
            // get the live stream card rather than the video details.
            Log.d("VideoPlayerScreen", "Is VideoLive:" + isVideoLive)

            if (!isPlayerFullscreen) {
                // The card reads the live stream state collected again here and fills the space
                // left under the top block.
                LiveStreamCard(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .padding(8.dp),
                    liveStreamPlayerState = viewModel.liveStreamPlayerState.collectAsState().value
                )

            }
        }

    }

    //Display Loading Indicator when the video view model or the courses view model is loading
    val videoPlayerViewModelIsLoading =
        videoPlayerViewModel.isLoading.collectAsState()
    //Verifying Loaders for videoPlayerViewModel and GetCourseViewModel
    if (videoPlayerViewModelIsLoading.value == true || viewModel.isLoading.value == true) {
        // Reached when either view model reports loading. The logs record both flags before the
        // indicator is added after the main column.
        Log.d("Video Player Screen", "GetCourseViewModel Loader:" + viewModel.isLoading.value)
        Log.d(
            "Video Player Screen",
            "VideoPlayerViewModel Loader:" + videoPlayerViewModel.isLoading.collectAsState().value
        )

        LoadingIndicator2()
    }
}

/**
 * The preview only renders the app theme wrapper. It does not call VideoPlayerScreen2, which needs
 * a nav controller and two view models.
 */
@Composable
@Preview(showBackground = true)
fun VideoPlayerScreenPreview() {
    DrUPSCTheme {
    }
}
