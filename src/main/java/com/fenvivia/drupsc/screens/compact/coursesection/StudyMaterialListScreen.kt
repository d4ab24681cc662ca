/*
 * Shows the study materials of one module. Entering the screen, or changing moduleId, asks
 * GetCoursesViewModel to load that module's materials. The screen then reads three pieces of view
 * model state: a LiveData loading flag, the module list state (used for the title and the empty
 * check) and the study material list state (used for the rows). While loading it shows a centred
 * spinner. Otherwise it shows either a "coming soon" text or a lazy list of cards, and tapping a
 * card navigates to a STUDY_MATERIAL route that carries the title and pdf URL.
 */
package com.fenvivia.drupsc.screens.compact.coursesection

import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.fenvivia.drupsc.R
import com.fenvivia.drupsc.components.StudyMaterialCardComposable
import com.fenvivia.drupsc.components.SubHeadingText
import com.fenvivia.drupsc.ui.theme.DrUPSCTheme
import com.fenvivia.drupsc.ui.theme.offWhite10
import com.fenvivia.drupsc.viewmodels.GetCoursesViewModel

/**
 * Needs moduleId to be a numeric string, because it is compared against integer module ids below.
 */
@Composable
fun StudyMaterialListScreen(
    navController: NavHostController,
    viewModel: GetCoursesViewModel,
    moduleId: String
) {
    // With initial = false the first frame draws the content branch, not the spinner, until the
    // LiveData emits its first value.
    val isLoading by viewModel.isLoading.observeAsState(initial = false)

    // Keyed on moduleId, so the fetch runs once per module and again only when moduleId changes;
    // ordinary recompositions do not refetch.
    LaunchedEffect(key1 = moduleId) {
        viewModel.getStudyMaterialListByModuleId(moduleId)
    }

    // This screen does not load the module list; it only reads what is already in
    // moduleListScreenState for the title and the empty check.
    val moduleListState by viewModel.moduleListScreenState.collectAsState()

    val studyMaterialListState by viewModel.studyMaterialListState.collectAsState()

    // moduleId.toInt() throws NumberFormatException on a non-numeric id. If no module matches, the
    // name is empty and the bar reads "STUDY MATERIALS - ".
    val moduleName =
        (moduleListState.modules.find { it.id == moduleId.toInt() }?.moduleName) ?: ""

    Scaffold(
        topBar = { CourseScreenTopBar("STUDY MATERIALS - $moduleName", navController = navController) },
        content = { innerPadding ->
            if (isLoading) {
                // The spinner is centred inside the area left after the Scaffold's innerPadding,
                // so it does not sit under the top bar.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(innerPadding),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    CircularProgressIndicator(color = MaterialTheme.colorScheme.primary)
                }
            } else {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(innerPadding),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The empty check looks at the module list, not the study material list. With
                    // modules present but zero materials, an empty LazyColumn is drawn instead of
                    // the coming-soon text.
                    if (moduleListState.modules.isEmpty()) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .fillMaxHeight(),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            SubHeadingText(
                                text = stringResource(R.string.coming_soon),
                                style = MaterialTheme.typography.displayMedium,
                            )
                        }
                    } else {
                        // Rows get 8dp of list padding plus 5dp per card, so cards sit 13dp in
                        // from the list's edges.
                        LazyColumn(
                            modifier = Modifier
                                .fillMaxWidth()
                                .fillMaxHeight()
                                .padding(8.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // items(size) passes each row its index as it. The index is used both
                            // here and inside the click lambda to look up the same entry.
                            items(studyMaterialListState.studyMaterialList.size) {
                                // Each row shows only element 0 of its materialResponseDTO list.
                                // When that list is null or empty, getOrNull(0) gives null and the
                                // card title falls back to "".
                                val studyMaterialList =
                                    studyMaterialListState.studyMaterialList[it].materialResponseDTO
                                // The onClick lambda rereads the row by index when it is tapped.
                                // Uri.encode escapes the title and the pdf URL so characters such as
                                // '/' in them do not split the route into extra path segments.
                                StudyMaterialCardComposable(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(5.dp)
                                        .clickable {
                                        },
                                    onClick = {
                                        val studyMaterialList =
                                            studyMaterialListState.studyMaterialList[it].materialResponseDTO
                                        val encodedPdfUrl = Uri.encode(studyMaterialList?.getOrNull(0)?.pdfUrl)
                                        navController.navigate("STUDY_MATERIAL/${Uri.encode(studyMaterialList?.getOrNull(0)?.title)}/$encodedPdfUrl")
                                    },
                                    cardColor = offWhite10,
                                    cardTitle = studyMaterialList?.getOrNull(0)?.title ?: ""
                                )
                            }
                        }
                    }
                }
            }
        }
    )
}

/**
 * The preview wraps no content in the theme, so it renders an empty screen with system UI.
 */
@Preview(showBackground = true, showSystemUi = true)
@Composable
fun StudyMaterialListScreenPreview() {
    DrUPSCTheme {
    }
}
