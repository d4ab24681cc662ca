/*
 * Shows one course module's folders as a grid of cards, with a spinner while loading and a "coming
 * soon" message for a module that has no folders. The window size class sets the column count and
 * card size, and the view model supplies the loading flag, module list, folder list and the last
 * module-id response. The top bar title comes from the loaded module whose id matches moduleId, so
 * moduleId must be numeric text, as toInt throws otherwise. Tapping a card asks the view model for
 * tracking info and then navigates to that folder's VIDEO_LIST route.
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
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.fenvivia.drupsc.R
import com.fenvivia.drupsc.components.FolderCard
import com.fenvivia.drupsc.components.HeadingText
import com.fenvivia.drupsc.components.SubHeadingText
import com.fenvivia.drupsc.screens.WindowSizeClass
import com.fenvivia.drupsc.screens.rememberWindowSizeClass
import com.fenvivia.drupsc.ui.theme.DrUPSCTheme
import com.fenvivia.drupsc.viewmodels.GetCoursesViewModel

@Composable
fun ModuleScreen(
    navController: NavHostController,
    viewModel: GetCoursesViewModel,
    moduleId: String
) {
    val windowSizeClass = rememberWindowSizeClass()

    // These defaults only last until the when below assigns new values, which runs during
    // composition and again on each recomposition.
    var columnCount by remember { mutableStateOf(1) }
    var folderWidth by remember { mutableStateOf(200.dp) }
    var folderHeight by remember { mutableStateOf(210.dp) }

    // Expanded windows get three columns of 180x190 dp cards, while compact and medium windows get
    // two columns with smaller or larger cards.
    when (windowSizeClass) {
        WindowSizeClass.Compact -> {
            columnCount = 2
            folderWidth = 180.dp
            folderHeight = 190.dp
        }

        WindowSizeClass.Medium -> {
            columnCount = 2
            folderWidth = 200.dp
            folderHeight = 210.dp
        }

        WindowSizeClass.Expanded -> {
            columnCount = 3
            folderWidth = 180.dp
            folderHeight = 190.dp
        }
    }

    // With an initial value of false, the folder grid branch renders until the LiveData emits a
    // loading state.
    val isLoading by viewModel.isLoading.observeAsState(initial = false)
    val moduleListState = viewModel.moduleListScreenState.collectAsState()
    val folderListState = viewModel.folderListState.collectAsState()

    // If no loaded module has a matching id, firstOrNull gives null, so the title on the next line
    // falls back to an empty string.
    val selectedModule = moduleListState.value.modules.firstOrNull { it.id == moduleId.toInt() }
    val moduleName = selectedModule?.let { it.moduleName } ?: ""

    Scaffold(topBar = { CourseScreenTopBar(moduleName, navController = navController) })
    { paddingValues ->
        if (isLoading) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CircularProgressIndicator(
                    color = MaterialTheme.colorScheme.primary,
                )
            }
        } else {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
            ) {
                HeadingText(
                    text = stringResource(R.string.folders),
                    color = MaterialTheme.colorScheme.onSecondary,
                    style = MaterialTheme.typography.titleMedium,
                    modifier = Modifier.padding(
                        start = 8.dp,
                        top = 8.dp,
                        end = 8.dp,
                        bottom = 4.dp
                    )
                )

                // The coming-soon message needs both a non-null response whose meta reports
                // success and an empty folder list. A null or failed response with no folders
                // falls through to the grid, which then renders no items.
                val response = viewModel.getCourseListModuleIdResponse.value
                // A successful response without folders means the content is not published yet
                if (response?.meta?.success == true && folderListState.value.folders.isEmpty()) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        SubHeadingText(
                            text = stringResource(id = R.string.coming_soon),
                            style = MaterialTheme.typography.displayMedium
                        )
                    }
                } else {
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(columnCount),
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight()
                            .padding(8.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        horizontalArrangement = Arrangement.Center
                    ) {
                        // Items are built by index from the current folder list, and a folder with
                        // a null name takes the title from a string resource.
                        items(folderListState.value.folders.size) {
                            val folder = folderListState.value.folders[it]
                            val folderName = folder.name ?: stringResource(R.string.ancient)
                            // When moduleId matches no loaded module, each grid cell is composed
                            // but draws nothing, so the folders stay hidden.
                            if (selectedModule != null) {
                                FolderCard(
                                    modifier = Modifier
                                        .size(width = folderWidth, height = folderHeight)
                                        .padding(2.dp)
                                        .clickable {
                                            // Tracking info is requested before navigation, with
                                            // -1 sent for a null folder id. The route still
                                            // inserts the id as text, so a null id produces
                                            // "VIDEO_LIST/null".
                                            viewModel.getTrackingInfo(folder.id ?: -1)
                                            navController.navigate("VIDEO_LIST/${folder.id}")
                                        },
                                    onClick = {
                                        viewModel.getTrackingInfo(folder.id ?: -1)
                                        navController.navigate("VIDEO_LIST/${folder.id}")
                                    },
                                    title = folderName,
                                    thumbnail = folder.folderThumbnail ?: "",
                                )
                            }
                        }
                    }

                }
            }
        }
    }

}

/**
 * The preview applies the app theme with no content inside it, so it draws only an empty
 * background.
 */
@Preview(showBackground = true)
@Composable
fun ModuleScreenPreview() {
    DrUPSCTheme {
    }
}
