/*
 * Shows PdfViewerScreen in a preview with a drawn background, passing fixed title and pdfUrl
 * strings.
 */
package com.fenvivia.drupsc.screens.compact.coursesection

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.compose.rememberNavController

@Preview(showBackground = true)
@Composable
fun PdfViewerScreenLambda1() {
    PdfViewerScreen(
        navController = rememberNavController(),
        title = "Title",
        pdfUrl = "dummy.pdf",
    )
}
