/*
 * Shows the user's subscribed courses as a loading animation, a list or grid of course cards, or
 * an empty-state prompt, all driven by the view model's screen state. The window size class picks
 * the layout: a single-column list on compact windows and a fixed grid otherwise. A Crossfade
 * keeps the loader up until the state stops loading and a minimum delay has passed. Tapping a card
 * clears and then reloads the view model's progress data before navigating to the progress route.
 */
package com.fenvivia.drupsc.screens.compact.coursesection

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController

import com.fenvivia.drupsc.R
import com.fenvivia.drupsc.components.CourseCardComposable
import com.fenvivia.drupsc.screens.WindowSizeClass
import com.fenvivia.drupsc.screens.rememberWindowSizeClass
import com.fenvivia.drupsc.ui.theme.DrUPSCTheme
import com.fenvivia.drupsc.utils.LoadingAnimation
import com.fenvivia.drupsc.viewmodels.GetCoursesViewModel

import kotlinx.coroutines.delay

@Composable
fun MyCourseScreen(
    navController: NavHostController,
    viewModel: GetCoursesViewModel
) {
    // Collecting the flow as Compose state makes every emission recompose the screen, so the
    // Crossfade target and the course list stay current.
    val state = viewModel.myCourseScreenState.collectAsState()

    val windowSizeClass = rememberWindowSizeClass()
    // These defaults are overwritten on each composition by the size-class check below, and
    // gridSized is only read in the grid branch.
    var gridSized by remember { mutableIntStateOf(2) }
    var isCompact by remember { mutableStateOf(false) }
    val listState = rememberLazyListState()
    val gridState = rememberLazyGridState()

    // Compact windows get the list; Medium gets 2 columns and Expanded gets 3.
    when (windowSizeClass) {
        WindowSizeClass.Compact -> {
            isCompact = true
        }
        WindowSizeClass.Medium -> {
            isCompact = false
            gridSized = 2
        }
        WindowSizeClass.Expanded -> {
            isCompact = false
            gridSized = 3
        }
        else -> {}
    }

    // Keeps the loading indicator visible for at least 500 ms
    var crossFadeLoadingTimePassed by rememberSaveable { mutableStateOf(false) }
    // The key starts as true, so the effect waits 500 ms and sets the flag. Because the flag is
    // saveable, a restored screen already has it set and the delay no longer holds the loader.
    LaunchedEffect(!crossFadeLoadingTimePassed ) {
        delay(500)
        crossFadeLoadingTimePassed = true
    }

    // The loader stays while loading or before the delay ends. If data arrives at 200 ms, it still
    // shows until 500 ms. If data arrives at 800 ms, it shows until 800 ms.
    Crossfade(
        targetState = state.value.isLoading || !crossFadeLoadingTimePassed,
        label = "crossFade Animation"
    ) { isLoading ->
        if (isLoading) {
            LoadingAnimation()
        } else {
            // A finished load with no courses falls through to the empty-state prompt.
            if (state.value.courses.isNotEmpty()) {
                if (isCompact) {
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(8.dp),
                        state = listState,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Cards are built by index from the current course list, and null titles
                        // or thumbnails become empty strings.
                        items(state.value.courses.size) { index ->
                            val course = state.value.courses[index]
                            // Clearing comes before loading, so the progress screen does not start
                            // with the previous course's data. A null id reaches the loader as an
                            // empty string, but string interpolation puts null into the route.
                            CourseCardComposable(
                                courseTitle = course.title ?: "",
                                imageUrl = course.courseThumbnail ?: "",
                                onClick = {
                                    viewModel.clearProgressScreenState()
                                    viewModel.loadProgressScreenData(course.id ?: "")
                                    navController.navigate("PROGRESS/${course.id}")
                                },
                                statusText = stringResource(id = R.string.resume),
                                iconResId = R.drawable.play_icon
                            )
                        }
                    }
                } else {
                    // The column count is fixed per size class rather than adapting to item width.
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(gridSized),
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(8.dp),
                        state = gridState
                    ) {
                        items(state.value.courses.size) { index ->
                            val course = state.value.courses[index]
                            // This card uses the same clear, load and navigate sequence as the
                            // list branch.
                            CourseCardComposable(
                                courseTitle = course.title ?: "",
                                imageUrl = course.courseThumbnail ?: "",
                                onClick = {
                                    viewModel.clearProgressScreenState()
                                    viewModel.loadProgressScreenData(course.id ?: "")
                                    navController.navigate("PROGRESS/${course.id}")
                                },
                                statusText = stringResource(id = R.string.resume),
                                iconResId = R.drawable.play_icon
                            )
                        }
                    }
                }
            } else {
                // The empty state passes an empty note, and its action opens the COURSES route.
                NoCourseComposable(
                    titleText = R.string.not_subscribed,
                    descriptionText = R.string.explore_our_courses,
                    note = "",
                    onNavigate = {
                        navController.navigate("COURSES")
                    }
                )
            }
        }
    }

}


@Preview(showBackground = false)
@Composable
fun MyCourseScreenPreview() {
    DrUPSCTheme {
        // The preview gets its view model through Hilt, so it needs a Hilt-enabled environment to
        // render.
        MyCourseScreen(
            navController = rememberNavController(),
            viewModel = hiltViewModel()
        )
    }
}
