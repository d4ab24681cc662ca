/*
 * Renders a two-tab resources screen where a pair of toggle buttons switches between a Prelims
 * grid of YouTube playlists and a Mains grid of free videos. ResourcesScreen collects the
 * ResourceScreenViewModel state, starts its initial load, and reads isPrelimsSelected to decide
 * which section to show. The playlists come from that state, while the Mains videos are loaded
 * from the "MainsData.json" name passed to loadFreeVideos. Both grids derive a column count of one
 * to three from the window size class. Tapping a video stores the whole list and the chosen index
 * in GetCoursesViewModel before navigating to the player route, so that route depends on this
 * order.
 */
package com.fenvivia.drupsc.screens.compact.mainsection

import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.fenvivia.drupsc.R
import com.fenvivia.drupsc.components.CourseCardComposable
import com.fenvivia.drupsc.data.model.GetCourseListByModuleIdResponse
import com.fenvivia.drupsc.data.model.YouTubePlayList
import com.fenvivia.drupsc.screens.WindowSizeClass
import com.fenvivia.drupsc.screens.rememberWindowSizeClass
import com.fenvivia.drupsc.ui.theme.DrUPSCTheme
import com.fenvivia.drupsc.ui.theme.black
import com.fenvivia.drupsc.ui.theme.white
import com.fenvivia.drupsc.ui.theme.yellow10
import com.fenvivia.drupsc.viewmodels.GetCoursesViewModel
import com.fenvivia.drupsc.viewmodels.ResourceScreenViewModel

@Composable
fun ResourcesScreen(navController: NavHostController, viewModel: ResourceScreenViewModel, courseViewModel: GetCoursesViewModel) {
   // The same context is handed to loadInitialData, toggleSection and loadFreeVideos.
   val context  = LocalContext.current
    val state by viewModel.state.collectAsState()

    // Keyed on Unit, this runs loadInitialData when the screen enters composition and not again on
    // later recompositions.
    LaunchedEffect(Unit) {
        viewModel.loadInitialData(context)
    }
    Column(
        modifier = Modifier.fillMaxSize().padding(start = 8.dp, top = 0.dp, end = 8.dp, bottom = 4.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top
        ) {
            // Both buttons call the same toggleSection, and each calls it only when its own
            // section is not already selected.
            ToggleButton(
                text =  stringResource(R.string.prelims),
                isSelected = state.isPrelimsSelected,
                onClick = { if (!state.isPrelimsSelected) viewModel.toggleSection(context) }
            )
            // The Mains flag is the negation of the Prelims flag, so exactly one of the two
            // buttons is highlighted at any time.
            ToggleButton(
                text = stringResource(R.string.mains_button_text),
                isSelected = !state.isPrelimsSelected,
                onClick = { if (state.isPrelimsSelected) viewModel.toggleSection(context) }
            )
        }
        Spacer(modifier = Modifier.height(10.dp))
        // A change to isPrelimsSelected in the collected state recomposes this branch and swaps
        // the whole section below the buttons.
        if (state.isPrelimsSelected) {
            PrelimsSection(
                navController,
                state.playlists
            )
        } else {
            // This call sits directly in composition with no remember, so it runs again on every
            // recomposition of the Mains branch.
            var freeCourseList = viewModel.loadFreeVideos(context, "MainsData.json");
            MainsSection(navController, freeCourseList, courseViewModel)
        }
    }
}
/**
 * Lays out free videos in a fixed-column grid, and on tap hands the full list and the tapped
 * position to GetCoursesViewModel before navigating to "VIDEO_PLAYER".
 */
@Composable
fun MainsSection(navController: NavHostController, freeVideos: List<GetCourseListByModuleIdResponse.Video>, viewModel: GetCoursesViewModel) {
    // Retrieve current window size class
    val windowSizeClass = rememberWindowSizeClass()
    // Mutable state for grid columns and compact-screen flag
    val columns = remember { mutableIntStateOf(2) }
    val isCompactScreen = remember { mutableStateOf(false) }

    // Adjust layout based on window size class
    when (windowSizeClass) {
        // Each size class sets both values in the same composition pass, so the initial column
        // count of 2 is replaced before the grid below reads it.
        WindowSizeClass.Compact -> {
            isCompactScreen.value = true
            columns.intValue = 1
        }
        WindowSizeClass.Medium -> {
            isCompactScreen.value = false
            columns.intValue = 2
        }
        // For example, 7 videos on an Expanded window fill rows of 3, 3 and 1.
        WindowSizeClass.Expanded -> {
            isCompactScreen.value = false
            columns.intValue = 3
        }
        else -> {
            // Other size classes aren't used for layout adjustment
        }
    }

    // The column count is read from the state holder, so a change in window size class recomposes
    // the grid with the new count.
    LazyVerticalGrid(
        columns = GridCells.Fixed(columns.intValue),
        modifier = Modifier
            .fillMaxSize()
            .padding(8.dp)
    ) {
        // The lambda parameter is the integer position in freeVideos, not a video object, and a
        // null title is shown as an empty string.
        items(freeVideos.size) { YouTubeVideo ->
            CourseCardComposable(
                courseTitle = freeVideos[YouTubeVideo].title ?: "",
                modifier = Modifier
                    .width(334.dp)
                    .height(230.dp),
                imageUrl = freeVideos[YouTubeVideo].videoThumbnail,
                onClick = {
                    viewModel.setVideoList(freeVideos);
                    viewModel.setVideo(freeVideos[YouTubeVideo], YouTubeVideo, true)
                    navController.navigate("VIDEO_PLAYER")
                }

            )
        }
    }
}
/**
 * Lays out the playlists in the same one-to-three column grid as MainsSection, and navigates with
 * the tapped playlist's id.
 */
@Composable
fun PrelimsSection(navController: NavHostController, playlists: YouTubePlayList) {
    // Retrieve current window size class
    val windowSizeClass = rememberWindowSizeClass()
    // Mutable state for grid columns and compact-screen flag
    val columns = remember { mutableIntStateOf(2) }
    val isCompactScreen = remember { mutableStateOf(false) }

    // Adjust layout based on window size class
    when (windowSizeClass) {
        WindowSizeClass.Compact -> {
            isCompactScreen.value = true
            columns.intValue = 1
        }

        WindowSizeClass.Medium -> {
            isCompactScreen.value = false
            columns.intValue = 2
        }

        WindowSizeClass.Expanded -> {
            isCompactScreen.value = false
            columns.intValue = 3
        }

        else -> {
            // Other size classes aren't used for layout adjustment
        }
    }
    LazyVerticalGrid(
        columns = GridCells.Fixed(columns.intValue),
        modifier = Modifier
            .fillMaxSize()
            .padding(8.dp)
    ) {
        // YouTubePlayList is indexed by position here, and each cell reads the title and
        // coverImage of its entry.
        items(playlists.size) { index ->
            CourseCardComposable(
                courseTitle =playlists[index].title,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(240.dp),
                imageUrl = playlists[index].coverImage,
                onClick = {
                    navController.navigate("YOUTUBE_VIDEO_LIST/" + playlists[index].id)
                }
            )
        }
    }
}

/**
 * A black box of the same 160 by 39 dp size sits behind the button, and the button's 1.5 dp end
 * and bottom padding leaves a black strip along the right and bottom edges.
 */
@Composable
fun ToggleButton(text: String, isSelected: Boolean, onClick: () -> Unit) {
    Box( modifier = Modifier
        .width(160.dp)
        .height(39.dp)
        .clip(RoundedCornerShape(4.dp))
        .background(black),
          contentAlignment = Alignment.TopStart
    ) {
        // The container colour is yellow10 when selected and white otherwise, and the border and
        // text stay black in both states.
        OutlinedButton(
            onClick = onClick,
            modifier = Modifier.width(160.dp)
                .height(39.dp)
                .padding(start = 0.dp, top = 0.dp, end = 1.5.dp, bottom = 1.5.dp),
            shape = RoundedCornerShape(4.dp),
            colors = ButtonDefaults.buttonColors(
            containerColor = if (isSelected) yellow10 else white,
        ),
            border = BorderStroke(1.dp, black)
        ) {
            Text(
                text = text,
                color = black,
                style = MaterialTheme.typography.titleLarge,
                )

        }
    }
}

/**
 * Composes only the DrUPSCTheme wrapper with no content inside it.
 */
@Composable
fun FreeResourcesScreenPreview() {
    DrUPSCTheme {
    }
}
