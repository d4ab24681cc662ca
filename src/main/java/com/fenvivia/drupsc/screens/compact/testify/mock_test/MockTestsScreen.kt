/*
 * Shows the mock tests held in GetCoursesViewModel as a scrolling list of cards. Tapping an
 * unlocked card stores its test series id and title in local state and passes the id to
 * TestifyMockTestViewModel. A non-null selected id opens MockTestDialog, and closing the dialog
 * clears that id. A loading indicator appears while the courses view model reports loading.
 */
package com.fenvivia.drupsc.screens.compact.testify.mock_test

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.fenvivia.drupsc.components.LoadingIndicator2
import com.fenvivia.drupsc.components.MockTestCard
import com.fenvivia.drupsc.components.MockTestDialog
import com.fenvivia.drupsc.ui.theme.DrUPSCTheme
import com.fenvivia.drupsc.viewmodels.GetCoursesViewModel
import com.fenvivia.drupsc.viewmodels.TestifyMockTestViewModel

@Composable
fun MockTestScreen(
    navController: NavHostController,
    viewModel: GetCoursesViewModel,
    testifyMockTestViewModel: TestifyMockTestViewModel
) {
    // Collecting the flow as state recomposes the list each time a new list of tests is emitted.
    val mockTests by viewModel.mockTests.collectAsState()
    // Null means no test is selected, so no dialog is shown.
    var selectedTestId by remember { mutableStateOf<String?>(null) }
    // Holds the title for the dialog and is set in the same tap as the id.
    val selectedTestTitle = remember { mutableStateOf("") }


    Column(
        modifier = Modifier.padding(16.dp)
    ) {
        LazyColumn {
            items(mockTests) { data ->
                MockTestCard(
                    modifier = Modifier.padding(bottom = 8.dp),
                    title = data.title ?: "",
                    content = "",
                    scheduledDate = data.scheduledDate,
                    isCompleted = false,
                    isLocked = data.testLocked ?: true
                ) {
                    // A null lock flag counts as locked here, which matches the card's locked
                    // default, so only an explicit false opens a test.
                    if (data.testLocked == false) {
                        selectedTestId = data.testSeriesId
                        testifyMockTestViewModel.updateTestSeriesID(selectedTestId!!)
                        selectedTestTitle.value = data.title ?: ""
                    }
                }
            }
        }
    }

    // Show dialog if a test is selected
    selectedTestId?.let { testId ->
        MockTestDialog(
            navController = navController,
            onDismissRequest = { selectedTestId = null },
            onOptionSelected = {
                selectedTestId = null
            },
            testId = testId,
            testTitle = selectedTestTitle.value,
            testifyMockTestViewModel = testifyMockTestViewModel
        )
    }

    // Loading indicator
    if (viewModel.isLoading.observeAsState().value == true) {
        // Shown only when isLoading is true; a null or false value hides it.
        LoadingIndicator2()
    }
}


@Preview(showBackground = true, showSystemUi = true)
@Composable
fun MockTestScreenPreview() {
    // The preview gives the theme no content, so it shows none of this screen.
    DrUPSCTheme {
    }
}
