/*
 * Shows the videos of one playlist entry, picked by id, as a grid of cards and passes the tapped
 * video to the shared view model before opening the player route. The window size class sets the
 * column count. The playlist is parsed from a bundled JSON asset and searched for the entry whose
 * numeric id matches. That entry's title fills the top bar. A tap stores the whole video list,
 * then the chosen video and its index, and only then navigates, so the player screen can read them
 * from the view model.
 */
package com.fenvivia.drupsc.screens.compact.freeresources

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.fenvivia.drupsc.R
import com.fenvivia.drupsc.components.HeadingText
import com.fenvivia.drupsc.components.VideoCard2
import com.fenvivia.drupsc.data.model.YouTubePlayList
import com.fenvivia.drupsc.screens.WindowSizeClass
import com.fenvivia.drupsc.screens.compact.coursesection.CourseScreenTopBar
import com.fenvivia.drupsc.screens.rememberWindowSizeClass
import com.fenvivia.drupsc.ui.theme.DrUPSCTheme
import com.fenvivia.drupsc.viewmodels.ResourceScreenViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

@Composable
fun YoutubeVideoList(
    id: String,
    viewModel: ResourceScreenViewModel,
    navController: NavHostController
) {

    val context = LocalContext.current

    val wsc : WindowSizeClass = rememberWindowSizeClass()
    // The starting 2 is overwritten by the when below for the three named classes. It stays 2 only
    // when the else branch is taken.
    val gridSized = remember { mutableIntStateOf(2) }
    val isCompact = remember { mutableStateOf(false) }


    // Runs on every recomposition, so a window resize changes the column count. For example,
    // Compact gives 1 column and Expanded gives 3.
    when(wsc) {

        WindowSizeClass.Compact -> {
            isCompact.value = true
            gridSized.intValue = 1
        }
        WindowSizeClass.Medium -> {
            isCompact.value = false
            gridSized.intValue = 2
        }
        WindowSizeClass.Expanded-> {
            isCompact.value = false
            gridSized.intValue = 3
        }
        else -> {

        }
    }


    // Without keys, the asset is read and parsed once while this composable stays in composition.
    // The file name is fixed, so changing id never reloads it. A missing asset or malformed JSON
    // throws here.
    val playList = remember {
        loadYouTubePlayListData(context, "PrelimsData.json")
    }

    // id must be a decimal integer, or toInt throws. For example, "2" selects the entry with id 2.
    // If nothing matches, item is null, the title shows "NOTHING" and the grid stays empty.
    val item = playList.find { it.id == id.toInt() }

    Scaffold(
        topBar = {

            val title = item?.title ?: "NOTHING"

            CourseScreenTopBar(title, navController = navController)

        }
    ) { paddingValues ->

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            HeadingText(
                text = stringResource(id = R.string.videos),
                color = MaterialTheme.colorScheme.onSecondary,
                style = MaterialTheme.typography.titleMedium,
                modifier = Modifier
                    .padding(
                        start = 8.dp,
                        top = 8.dp,
                        end = 8.dp,
                        bottom = 4.dp
                    )
            )

            LazyVerticalGrid(
                columns = GridCells.Fixed(gridSized.intValue),
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
            ) {

                val videos = item?.videos
                // A null entry or null video list renders no cards.
                if (videos != null) {
                    items(videos.size) {index ->

                        val video = videos[index]

                        // The clickable modifier and onClick both run the same three steps. Any
                        // change to the tap behaviour must be made in both places.
                        VideoCard2(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(330.dp)
                                .padding(8.dp)
                                .clickable {
                                    // The list must be stored before setVideo, and both before
                                    // navigate, because the player route reads them when it opens.
                                    viewModel.setVideosList(videos)
                                    viewModel.setVideo(video, index)
                                    navController.navigate("YOUTUBE_PLAYER_SCREEN")
                                },
                            videoTitle = video.title,
                            videoThumbnailUrl = video.imageUrl,
                            fontSize = 13.sp,
                            progress = 0f,
                            onClick = {
                                viewModel.setVideosList(videos)
                                viewModel.setVideo(video, index)
                                navController.navigate("YOUTUBE_PLAYER_SCREEN")
                            }
                        )
                    }
                }
            }
        }
    }

}



/**
 * Reads the whole asset into one string. use closes the reader and its stream even if reading
 * fails.
 */
fun loadYouTubePlayListData(context: Context, fileName: String): YouTubePlayList {
    val inputStream = context.assets.open(fileName)
    val jsonString = inputStream.bufferedReader().use { it.readText() }

    // Define the type for Gson to parse into a YouTubePlayList
    val type = object : TypeToken<YouTubePlayList>() {}.type
    // The TypeToken passes the full YouTubePlayList type to Gson.
    return Gson().fromJson(jsonString, type)
}



/**
 * The preview still reads PrelimsData.json through the preview context.
 */
@Preview(showBackground = true)
@Composable
fun YoutubeVideoListPreview() {
    DrUPSCTheme {
        // Uses id "2" and a default ResourceScreenViewModel instance.
        YoutubeVideoList(
            id = "2",
            navController = rememberNavController(),
            viewModel = viewModel(),
        )
    }
}
