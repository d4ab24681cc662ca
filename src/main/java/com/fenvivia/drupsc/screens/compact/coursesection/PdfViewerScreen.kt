/*
 * Shows a PDF screen with a top bar, a download button and a zoomable PDF view. The incoming URL
 * is decoded once to build the reader state, which is kept across recompositions. The download
 * button and the web view get the URL exactly as it was passed in. The title feeds both the top
 * bar and the download.
 */
package com.fenvivia.drupsc.screens.compact.coursesection

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.fenvivia.drupsc.R
import com.fenvivia.drupsc.components.NavigateButtonComposable
import com.fenvivia.drupsc.components.PdfWebView
import com.fenvivia.drupsc.ui.theme.DrUPSCTheme
import com.fenvivia.drupsc.utils.AndroidDownloader
import com.rizzi.bouquet.ResourceType
import com.rizzi.bouquet.VerticalPdfReaderState

@Composable
fun PdfViewerScreen(
    navController: NavHostController,
    title: String,
    pdfUrl: String
) {

    // Uri.decode turns percent escapes back into characters, so "a%20b.pdf" becomes "a b.pdf".
    // Only the reader state uses this decoded form.
    val decodedUrl = Uri.decode(pdfUrl)

    // remember has no keys, so the state is built on the first composition only. A different
    // pdfUrl later in the same place keeps the old resource.
    val decodedUrlstate = remember {
        VerticalPdfReaderState(
            resource = ResourceType.Remote(decodedUrl),
            isZoomEnable = true
        )
    }

    val context = LocalContext.current

    // This is not remembered, so each recomposition constructs a new AndroidDownloader.
    val downloader = AndroidDownloader(context)

    Scaffold(
        topBar = {
            CourseScreenTopBar(title, navController = navController)
        }
    ) {
        // padding(it) applies the Scaffold's inner padding, which keeps the content below the top
        // bar.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(it),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Spacer(modifier = Modifier.width(10.dp))
                    // On click, this starts a download of the URL as passed in, named by the
                    // screen title.
                    NavigateButtonComposable(
                        { downloader.downloadFile(pdfUrl, title) },
                        "DOWNLOAD",
                        R.drawable.download_icon,
                        textFontSize = 10.sp,
                        textStyle = MaterialTheme.typography.headlineMedium
                    )
                }

            Spacer(modifier = Modifier.height(10.dp))

            // The raw pdfUrl is passed alongside the state that holds the decoded URL.
            PdfWebView(pdfUrl, decodedUrlstate)

        }
    }
}

@Preview
@Composable
fun PdfViewerScreenPreview() {
    // The preview wraps the screen in the app theme and uses a fresh nav controller, so it renders
    // without the app's navigation graph.
    DrUPSCTheme {
        PdfViewerScreen(
            navController = rememberNavController(),
            title = stringResource(id = R.string.pdf_viewer),
            pdfUrl = ""
        )
    }
}
