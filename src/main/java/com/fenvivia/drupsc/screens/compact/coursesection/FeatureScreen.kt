/*
 * Shows one course's brochure PDF. The course is found by id in the list held in the view model's
 * screen state. If that course is missing or its brochure link is blank, a text message shows
 * instead. Otherwise a remote reader state is built from the link and passed to PdfWebView
 * together with the link.
 */
package com.fenvivia.drupsc.screens.compact.coursesection

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.NavHostController
import com.fenvivia.drupsc.components.PdfWebView
import com.fenvivia.drupsc.components.SubHeadingText
import com.fenvivia.drupsc.ui.theme.DrUPSCTheme
import com.fenvivia.drupsc.viewmodels.GetCoursesViewModel
import com.rizzi.bouquet.ResourceType
import com.rizzi.bouquet.VerticalPdfReaderState

@Composable
fun FeatureScreen(
    navController: NavHostController,
    viewModel: GetCoursesViewModel,
    courseId: String
) {
    // Collecting as state recomposes this screen on each new emission, so the brochure appears
    // once the course list arrives.
    val viewState by viewModel.courseListScreenState.collectAsState()

    // Find the specific course by ID; a blank brochure link counts as missing
    val brochurePdf =
        viewState.courses.find { it.id == courseId }?.brochurePdf?.takeIf { it.isNotBlank() } ?: ""

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Empty covers no matching course, a null link, or a blank link.
        if (brochurePdf.isEmpty()) {
            SubHeadingText(text = "No pdf available")
        } else {
            // remember keeps one reader state across recompositions, so the PDF is not reloaded on
            // every redraw.
            val pdfState = remember {
                VerticalPdfReaderState(
                    resource = ResourceType.Remote(brochurePdf),
                    isZoomEnable = true
                )
            }
            PdfWebView(brochurePdf, pdfState)
        }
    }
}

@Preview
@Composable
fun FeatureScreenPreview() {
    // The theme wraps no content, so the preview renders empty.
    DrUPSCTheme {
    }
}
