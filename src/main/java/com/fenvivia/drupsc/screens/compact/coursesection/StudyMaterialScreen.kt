/*
 * Shows one course's study modules as a grid of folder cards. The course title comes from the view
 * model's course list state and the modules come from its module list state. While the view
 * model's loading flag is true, a centered spinner replaces everything below the top bar.
 * Otherwise an empty module list shows a "coming soon" heading, and a non-empty list shows a grid
 * whose column count and card size follow the current window size class. Tapping a card opens the
 * study material list route for that module's id.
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.fenvivia.drupsc.R
import com.fenvivia.drupsc.components.FolderCard
import com.fenvivia.drupsc.components.SubHeadingText
import com.fenvivia.drupsc.screens.WindowSizeClass
import com.fenvivia.drupsc.screens.rememberWindowSizeClass
import com.fenvivia.drupsc.ui.theme.DrUPSCTheme
import com.fenvivia.drupsc.viewmodels.GetCoursesViewModel

@Composable
fun StudyMaterialScreen(
    navController: NavHostController,
    viewModel: GetCoursesViewModel,
    courseId : String
) {
    // The loading flag is LiveData observed with false as its initial value, so the content branch
    // is composed until the first emission arrives.
    val isLoading by viewModel.isLoading.observeAsState(false)
    
    val myCourseScreenState by viewModel.myCourseScreenState.collectAsState()
    val moduleListScreenState by viewModel.moduleListScreenState.collectAsState()
    // The course is looked up by id among courses already held in state; if none matches, for
    // example before the list loads, the title falls back to a string resource.
    val course = myCourseScreenState.courses.find { it.id == courseId }

    val title = course?.title ?: stringResource(id = R.string.mainstorming)


    val wsc = rememberWindowSizeClass()

    // These remembered defaults of 1 column and a 200 by 210 dp card only survive when the size
    // class matches none of the three branches below, because each branch overwrites them during
    // composition.
    var columnCount by remember { mutableStateOf(1) }

    var folderWidth by remember { mutableStateOf(200.dp) }
    var folderHeight by remember { mutableStateOf(210.dp) }

    // Compact and Medium both use 2 columns and Expanded uses 3; Compact and Expanded share the
    // smaller 180 by 190 dp card, while Medium uses 200 by 210 dp.
    when (wsc) {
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

        else -> {}
    }

        Scaffold (
            topBar = {
                CourseScreenTopBar(title, navController = navController)
            }
        ) {paddingValues ->
            if (isLoading) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    CircularProgressIndicator(
                        color = MaterialTheme.colorScheme.primary
                    )
                }
            }else{

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // This check is only reached when loading is false, so an empty list shows "coming
                // soon" only after loading has finished.
                if (moduleListScreenState.modules.isEmpty()) {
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

                        // With a fixed column count, each module takes one slot, filled left to
                        // right; with 2 columns, 5 modules give three rows, and the last row holds
                        // one card.
                        LazyVerticalGrid(
                            columns = GridCells.Fixed(columnCount),
                            modifier = Modifier
                                .fillMaxWidth()
                                .fillMaxHeight()
                                .padding(12.dp),
                            verticalArrangement = Arrangement.spacedBy(8.dp),
                            horizontalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            // Items are addressed by position, so each cell reads its module from
                            // the current state list by index.
                            items(moduleListScreenState.modules.size) { moduleIndex ->
                                val todo = moduleListScreenState.modules[moduleIndex]


                                    // A module whose name is null still takes a slot in the grid
                                    // but draws nothing there.
                                    if (todo.moduleName != null) {
                                        FolderCard(
                                            modifier = Modifier
                                                .size(   folderWidth, folderHeight)
                                                                                              .clickable {
                                                    // The route is built by appending the module's id to
                                                    // "STUDY_MATERIAL_LIST/"; an id of 7 gives
                                                    // "STUDY_MATERIAL_LIST/7".
                                                    navController.navigate("STUDY_MATERIAL_LIST/${todo.id}")
                                                },

                                            onClick = { navController.navigate("STUDY_MATERIAL_LIST/${todo.id}") },

                                                title = todo.moduleName ?: "",
                                                todo.moduleThumbnail?: ""

                                            )
                                    }



                            }
                        }

                }
            }
        }

    }
}


@Preview(showBackground = true)
@Composable
fun StudyMaterialScreenPreview() {
    DrUPSCTheme {
    }
}
