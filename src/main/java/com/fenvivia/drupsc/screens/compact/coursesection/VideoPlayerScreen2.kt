/*
 * Renders the course video screen in Compose and chooses between a recorded-lecture layout and a
 * live-stream layout. VideoPlayerScreen sets window flags for its lifetime, maps the window size
 * class to sizes, and reads GetCoursesViewModel.videoPlayerType to pick NormalVideoPlayerScreen or
 * LiveVideoPlayer. Both layouts read the current video from GetCoursesViewModel.videoState and
 * hand playback to VideoPlayer2. The recorded layout also drives VideoPlayerViewModel for
 * qualities, download state and downloads, while the live layout polls the stream status through
 * GetCoursesViewModel. Dialog visibility and the chosen PDF live in local remembered state, and
 * each layout runs its own cleanup through a DisposableEffect when it leaves composition.
 */
package com.fenvivia.drupsc.screens.compact.coursesection

import android.app.Activity
import android.view.WindowManager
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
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
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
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
import com.fenvivia.drupsc.utils.AndroidDownloader
import com.fenvivia.drupsc.utils.Utils
import com.fenvivia.drupsc.viewmodels.GetCoursesViewModel
import com.fenvivia.drupsc.viewmodels.VideoPlayerViewModel
import kotlinx.coroutines.delay

/**
 * Entry point for the screen: it owns the window-level settings and the size choices, so the two
 * child layouts only receive plain values. It takes both view models because the recorded layout
 * needs VideoPlayerViewModel, while the live layout only uses GetCoursesViewModel.
 */
@Composable
fun VideoPlayerScreen(
    navController: NavHostController,
    viewModel: GetCoursesViewModel,
    videoPlayerViewModel: VideoPlayerViewModel,
){

    val context = LocalContext.current
    // The cast yields null when the context is not an Activity, and the ?. calls below then skip
    // the window flag steps, while keepScreenOn on the view still applies.
    val activity = context as? Activity
    val view = LocalView.current

    // Disable screenshot and keep screen on
    DisposableEffect(Unit) {
        activity?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )

        view.keepScreenOn = true // Keeps screen on
        // Runs when VideoPlayerScreen leaves composition and undoes both settings; because the
        // effect is keyed on Unit, it does not restart on recomposition.
        onDispose {
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
            view.keepScreenOn = false
        }
    }
    val windowWidthSize = com.fenvivia.drupsc.screens.rememberWindowSizeClass()
    var isCompact by remember { mutableStateOf(false) }
    var folderWidth by remember { mutableStateOf(200.dp) }
    var folderHeight by remember { mutableStateOf(210.dp) }
    var videoPlayerHeight by remember { mutableStateOf(300.dp) }
    // The size values are remembered state but are reassigned here on every recomposition, so they
    // follow the current size class. Example: a Medium window gives a non-compact layout, 250 by
    // 230 dp folder cards and a 400 dp player. Any other class hits the empty else and keeps the
    // values last set, starting from non-compact, 200 by 210 dp and 300 dp.
    when (windowWidthSize) {
        com.fenvivia.drupsc.screens.WindowSizeClass.Compact -> {
            isCompact = true
            folderWidth = 180.dp
            folderHeight = 190.dp
            videoPlayerHeight = 300.dp
        }
        com.fenvivia.drupsc.screens.WindowSizeClass.Medium -> {
            isCompact = false
            folderWidth = 250.dp
            folderHeight = 230.dp
            videoPlayerHeight = 400.dp
        }
       com.fenvivia.drupsc.screens.WindowSizeClass.Expanded -> {
           isCompact = false
           folderWidth = 200.dp
           folderHeight = 190.dp
           videoPlayerHeight = 500.dp
        }
        else -> { }
    }

    // collectAsState recomposes this screen when the player type changes, so switching to
    // LiveVideo swaps the whole layout; every other type falls through to the recorded-video
    // layout.
    val videoPlayerType = viewModel.videoPlayerType.collectAsState()
    if(videoPlayerType.value is GetCoursesViewModel.VideoPlayerType.LiveVideo){
        LiveVideoPlayer(navController, viewModel, videoPlayerHeight)
    }else {
        NormalVideoPlayerScreen(
            navController, viewModel, videoPlayerViewModel,
            isCompact, folderWidth, folderHeight, videoPlayerHeight
        )
    }

}


/**
 * Recorded-lecture layout: the player or a mentorship image is on top, with a scrollable area
 * below for the description, the download and PDF chips, and the upcoming videos. Sizes come in
 * from VideoPlayerScreen rather than from the size class directly.
 */
@Composable
fun NormalVideoPlayerScreen(
    navController: NavHostController,
    viewModel: GetCoursesViewModel,
    videoPlayerViewModel: VideoPlayerViewModel,
    isCompact: Boolean,
    folderWidth: Dp,
    folderHeight: Dp,
    videoPlayerHeight: Dp ) {

    // showDialog and the two pdf fields work as one unit: a PDF chip sets the title and URL and
    // then opens NotesDialog, which reads them while it is visible. onDownloadClick plays the same
    // role for the quality picker.
    var showDialog by remember { mutableStateOf(false) }
    var onDownloadClick by remember { mutableStateOf(false) }
    var pdfTitle by remember { mutableStateOf("") }
    var pdfUrl by remember { mutableStateOf("") }

    val context = LocalContext.current
    // A new AndroidDownloader is built from the current context on each recomposition; it is only
    // handed to NotesDialog below.
    val downloader = AndroidDownloader(context)

    // rememberSaveable keeps this flag across configuration changes such as rotation; while it is
    // true, the description, chips and upcoming list are not composed.
    val isFullScreen = rememberSaveable {
        mutableStateOf(false)
    }

    val videoState = viewModel.videoState.collectAsState()
    val videoListState = viewModel.videoListState.collectAsState()

    val video = videoState.value.video
    val videoFromResources = videoState.value.isVideoFromResources
    val videoId = video.id
    val isLive = video.isLive
    // Finds the saved progress entry for the current video. firstOrNull returns null when no entry
    // matches, which makes lastPosition 0, so playback starts at the beginning.
    val videoTracker =
        videoListState.value.videoProgressList.firstOrNull {
            it.videoId == videoId
        }
    val lastPosition: Long = (videoTracker?.lastPosition ?: 0).toLong()
    val videoIndex = videoState.value.videoIdx


    // Keyed on the URL, this runs once per distinct video and restarts when another one is opened.
    // Missing values become defaults first: a null id becomes 0, and a null or non-numeric
    // duration becomes 0.0. Example: a duration of "abc" sends 0.0 with the quality request.
    LaunchedEffect(video.videoUrl) {
        val duration = video.videoDuration?.toDoubleOrNull() ?: 0.0
        val videoUrl = video.videoUrl ?: ""
        videoPlayerViewModel.getVideoQuality(context, videoUrl,video.id?.toLong() ?: 0L, duration)

        videoPlayerViewModel.checkVideoIsDownloaded(videoId = (video.id ?: 0).toLong())
        videoPlayerViewModel.checkIsVideoDownloading(videoId = (video.id ?: 0).toLong())
    }



    // Keyed on Unit, so the cleanup from NormalVideoPlayerDispose runs only when this layout
    // leaves composition; the lambda's result must be the disposal handle that DisposableEffect
    // expects.
    DisposableEffect(Unit) { NormalVideoPlayerDispose(videoPlayerViewModel) }

    // VideoPlayerViewModel fills these flows in response to the calls in the LaunchedEffect above;
    // the download chip and the quality dialog read them.
    val videoQualitiesList = videoPlayerViewModel.videoQualities.collectAsState()
    val isVideoDownloaded = videoPlayerViewModel.isVideoDownloaded.collectAsState()
    val isVideoDownloading = videoPlayerViewModel.isVideoDownloading.collectAsState()


    val title = video.title ?: ""
    val subTitle = video.description ?: ""
    val videoDuration =  video.videoDuration ?: "0"
    // The duration text is converted to seconds so it can be compared with the tracked last
    // position when choosing where playback starts.
    val videoDurationSeconds = Utils().convertToSeconds(videoDuration)
    val practiceSheet = video.classSheetsPdf
    val classNotes = video.pdfUrl
    val googleMasterNotes = video.readingList
    val isMentorShip = video.isMentorShip

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Mentorship entries show a thumbnail image at 30% of the column height instead of a
        // player, and they also lose the download chip below.
        if(isMentorShip == true){
            val imageModifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.3f)
            CourseImage(imageModifier, video.videoThumbnail ?: "", title)
        }else {
            // Playback starts at 0 for videos from resources or when the saved position equals the
            // full duration; otherwise it resumes from the saved position. Example: with a 600
            // second duration, a tracker at 600 restarts from 0, a tracker at 245 resumes at 245,
            // and no tracker starts at 0. isLive stays false because live videos go through
            // LiveVideoPlayer.
            VideoPlayer2(
                videoUrl = videoState.value.video.videoUrl ?: "",
                title = title,
                navController = navController,
                videoId = videoState.value.video.id.toString(),
                isLive = false,
                isVideoFromResources = videoFromResources.value,
                viewModel = viewModel,
                isFullScreen = isFullScreen.value,
                lastVideoPosition =
                if(videoFromResources.value || lastPosition == videoDurationSeconds)
                    0
                else
                    lastPosition,
                videoPlayerHeight = videoPlayerHeight
            )
        }

        // This inner column scrolls on its own, so the player above stays in place while the
        // details scroll.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            if (!isFullScreen.value) {
                Spacer(modifier = Modifier.height(16.dp))
                SubHeadingText(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 12.dp, end = 12.dp),
                    text = subTitle,
                    fontWeight = FontWeight.Thin,
                    style = MaterialTheme.typography.headlineMedium,
                    fontSize = 16.sp
                )
                Spacer(modifier = Modifier.height(16.dp))

                // The chips sit in a horizontally scrolling row so they all fit on narrow screens.
                // Each PDF chip appears only when its link is neither null nor empty.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 4.dp, end = 12.dp)
                        .horizontalScroll(rememberScrollState()),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {

                    // The download chip needs a non-mentorship video and showDownloadOption from
                    // VideoPlayerViewModel. Its label puts downloaded ahead of downloading. In
                    // either of those states a click only shows a toast; otherwise the click opens
                    // the quality dialog through onDownloadClick.
                    if (isMentorShip != true && videoPlayerViewModel.showDownloadOption.collectAsState().value) {
                        VideoLectureOptions(
                            text = if (video.let { isVideoDownloaded.value }) "Downloaded" else if (isVideoDownloading.value) "Downloading" else "Download",
                            iconRes = R.drawable.download_video_icon,
                            onClick = {
                                if (isVideoDownloaded.value) {
                                    viewModel.showToast(
                                        message = "You have already downloaded this video!",
                                        context = context
                                    )
                                } else if (isVideoDownloading.value) {
                                    viewModel.showToast(
                                        message = "Video is already downloading!",
                                        context = context
                                    )
                                } else {
                                    onDownloadClick = true

                                }
                            }
                        )
                    }
                // All three PDF chips follow one pattern: with a network they fill pdfTitle and
                // pdfUrl and open NotesDialog, and without one they show the no-network toast.
                // Example: a video titled Algebra opens a dialog titled "Algebra class notes".
                if(classNotes != null && classNotes != ""){

                    VideoLectureOptions(
                        text = stringResource(id = R.string.class_notes),
                        iconRes = R.drawable.notebook_icon,
                        onClick = {
                            if (viewModel.isNetworkAvailable(context)) {
                                showDialog = true
                                pdfTitle = "$title class notes"
                                pdfUrl = classNotes
                            } else {
                                viewModel.showToast(
                                    context.getString(R.string.no_network),
                                    context
                                )
                            }
                        }
                    )
                }
                    if(practiceSheet != null && practiceSheet != ""){
                        VideoLectureOptions(
                            text = stringResource(id = R.string.dpps),
                            iconRes = R.drawable.practice_sheet_icon,
                            onClick = {
                                if (viewModel.isNetworkAvailable(context)) {
                                    showDialog = true
                                    pdfTitle = "$title practice sheet"
                                    pdfUrl = practiceSheet
                                } else {
                                    viewModel.showToast(
                                        context.getString(R.string.no_network),
                                        context
                                    )
                                }
                            }
                        )
                    }

                    // The reading-list link is shown under the og_master_notes label, and its
                    // dialog title ends with "reading List".
                    if(googleMasterNotes != null && googleMasterNotes != ""){
                        VideoLectureOptions(
                            text = stringResource(id = R.string.og_master_notes),
                            iconRes = R.drawable.notebook_icon,
                            onClick = {
                                if (viewModel.isNetworkAvailable(context)) {
                                    showDialog = true
                                    pdfTitle = "$title reading List"
                                    pdfUrl = googleMasterNotes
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


                // With upcoming videos, compact windows list them vertically in a fixed 310 dp
                // column, and larger windows show folder cards in a horizontal row sized by
                // folderWidth and folderHeight. An empty list shows a closing message instead.
                if(videoState.value.upcomingVideoListState.isNotEmpty()){
                    val upcomingVideoList = videoState.value.upcomingVideoListState
                    Spacer(modifier = Modifier.height(10.dp))
                    SubHeadingText(
                        modifier = Modifier
                            .padding(8.dp),
                        text = stringResource(R.string.upcoming_videos),
                        color = MaterialTheme.colorScheme.onSecondary,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleLarge,
                    )

                    if(isCompact){
                        LazyColumn(modifier = Modifier
                            .fillMaxWidth()
                            .height(310.dp)
                            .padding(8.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The item helper returns a function that is then called with the
                            // LazyItemScope and the index; it also receives videoIndex, the
                            // current video's index from videoState.
                            items(upcomingVideoList.size) { index ->
                                NormalVideoPlayerUpcomingItem(upcomingVideoList, viewModel, videoIndex)(this, index)
                            }
                        }

                    }else {
                        LazyRow(
                            modifier = Modifier
                                .fillMaxWidth()
                                .fillMaxHeight()
                                .padding(8.dp),
                            horizontalArrangement = Arrangement.Start
                        ) {
                            items(upcomingVideoList.size) { index ->
                                NormalVideoPlayerFolderItem(upcomingVideoList, folderWidth, folderHeight, viewModel, videoIndex)(this, index)
                            }
                        }
                    }

                }else{
                    Column(modifier = Modifier
                        .fillMaxSize()
                        .padding(12.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        SubHeadingText(
                            modifier = Modifier.fillMaxSize(),
                            text = "Well done!\n You have almost\n completed this folder",
                            style = MaterialTheme.typography.headlineMedium
                        )
                    }
                }
            }


        }

        // NotesDialog is composed only while showDialog is true, and its dismiss callback clears
        // that flag; it shows the URL and title chosen by the last PDF chip tapped.
        if (showDialog) {
            NotesDialog(
                { showDialog = false },
                downloader,
                navController,
                viewModel,
                pdfUrl,
                pdfTitle
            )
        }

        // The picker hands back a pair. First is the quality, stored with setSelectedVideoQuality
        // before the download starts; second is passed as the video size. The flag is cleared
        // before downloadVideo is called, so the picker closes at once. A null id or URL is sent
        // as 0 or an empty string.
        if(onDownloadClick){
            QualitiesDialogBox(
                qualities = videoQualitiesList.value,
                onDismissRequest = { onDownloadClick = false }
            ) { selectedQualityData ->
                videoPlayerViewModel.setSelectedVideoQuality(selectedQualityData.first)
                onDownloadClick = false
                videoPlayerViewModel.downloadVideo(
                    video = video,
                    videoUrl = video.videoUrl ?: "",
                    videoId = video.id?.toLong() ?: 0L,
                    videoSize = selectedQualityData.second,
                    context = context,
                    onComplete = NormalVideoPlayerDownloadCallback(navController, context)
                )
            }
        }
    }
    // Shown when either view model reports loading. The GetCoursesViewModel value is LiveData
    // observed as nullable, so only an explicit true counts, and null before the first emission
    // does not.
    if(videoPlayerViewModel.isLoading.collectAsState().value || viewModel.isLoading.observeAsState().value == true ) {
        LoadingIndicator2()
    }

}



/**
 * Live-stream layout: the status string in liveStreamPlayerState decides whether the player or a
 * thumbnail is shown, and a polling loop keeps requesting the status while the stream is
 * NOT_STARTED.
 */
@Composable
fun LiveVideoPlayer(
    navController: NavHostController,
    viewModel: GetCoursesViewModel,
    videoPlayerHeight: Dp,
) {

    val liveStreamData = viewModel.liveStreamPlayerState.collectAsState()
    val liveVideoTitle = liveStreamData.value.videoTitle

    // Keyed on the status, the loop starts when the status becomes NOT_STARTED (the first check may
    // still be on its way when the screen opens) and stops when the composable leaves. It exits as
    // soon as the status is anything other than NOT_STARTED.
    LaunchedEffect(liveStreamData.value.status) {
        // Poll the stream status every 10 seconds while it has not started
        var getStatus = liveStreamData.value.status
        while (getStatus == "NOT_STARTED") {
            // Reading liveStreamData.value on each pass picks up the newest state, so the stream
            // id and status are current. Example: a stream that stays not started for 25 seconds
            // gets checks at about 0, 10 and 20 seconds.
            viewModel.checkLiveStreamStatus(liveStreamData.value.streamId)
            delay(10_000L)
            getStatus = liveStreamData.value.status
        }
    }


    // Keyed on Unit, so the cleanup supplied by LiveVideoPlayerDispose runs only when this layout
    // leaves composition.
    DisposableEffect(Unit) { LiveVideoPlayerDispose(viewModel) }

    val isFullScreen by rememberSaveable { mutableStateOf(false) }

    val videoState = viewModel.videoState.collectAsState()

    val video = videoState.value.video
    val scheduledAt = video.scheduledAt

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Status strings map to views. STREAMING plays the stream from position 0 with isLive set.
        // NOT_STARTED shows the thumbnail with the scheduled time. COMPLETED and any unknown
        // status show the thumbnail with no time. Each thumbnail carries the status message from
        // the view model.
        when (liveStreamData.value.status) {
            "STREAMING" -> {
                VideoPlayer2(
                    videoUrl = videoState.value.video.videoUrl ?: "",
                    title = liveVideoTitle,
                    navController = navController,
                    videoId = videoState.value.video.id.toString(),
                    isLive = true,
                    isVideoFromResources = false,
                    viewModel = viewModel,
                    isFullScreen = isFullScreen,
                    lastVideoPosition = 0,
                    videoPlayerHeight = videoPlayerHeight
                )
            }
            "COMPLETED" -> {
                LiveVideoThumbnail(
                    thumbnailUrl = video.videoThumbnail ?: "",
                    title = liveVideoTitle,
                    isLive = true,
                    statusDisplayMessage = liveStreamData.value.liveStreamStatusDisplayMessage,
                    scheduledAt = null
                )
            }

            "NOT_STARTED" -> {
                LiveVideoThumbnail(
                    thumbnailUrl = video.videoThumbnail ?: "",
                    title = liveVideoTitle,
                    isLive = true,
                    statusDisplayMessage = liveStreamData.value.liveStreamStatusDisplayMessage,
                    scheduledAt = scheduledAt
                )
            }

            else -> {

                LiveVideoThumbnail(
                    thumbnailUrl = video.videoThumbnail ?: "",
                    title = liveVideoTitle,
                    isLive = true,
                    statusDisplayMessage = liveStreamData.value.liveStreamStatusDisplayMessage,
                    scheduledAt = null
                )
            }
        }

        // The title row and LiveStreamCard are composed only outside full-screen mode;
        // LiveStreamCard gets the current liveStreamPlayerState snapshot on each recomposition.
        if(!isFullScreen){
            Row(modifier = Modifier
                .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ){
                SubHeadingText(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 12.dp, end = 12.dp),
                    text = liveVideoTitle,
                    fontWeight = FontWeight.Thin,
                    style = MaterialTheme.typography.headlineMedium,
                    fontSize = 16.sp,
                )
                Spacer(modifier = Modifier.height(16.dp))
            }

            LiveStreamCard(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(8.dp),
                liveStreamPlayerState = viewModel.liveStreamPlayerState.collectAsState().value
            )
        }
    }
}
