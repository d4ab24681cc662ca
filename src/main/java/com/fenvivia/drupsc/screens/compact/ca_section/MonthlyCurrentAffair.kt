/*
 * Shows the monthly current-affairs PDF held by CurrentAffairsViewModel and lets the user download
 * it. The url from the view model's state picks one of three views: a not-available message, a
 * loading indicator, or a header, a download button and an embedded PDF viewer. A download starts
 * directly from Android Q onward. On older versions it starts only after the storage permission is
 * granted, either already or through the permission launcher's callback. The remembered
 * isDownloading flag is shared by the button, the launcher callback and the download receiver
 * callback, which together swap the button for a spinner and back.
 */
package com.fenvivia.drupsc.screens.compact.ca_section

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import com.fenvivia.drupsc.R
import com.fenvivia.drupsc.components.CustomVerticalDivider
import com.fenvivia.drupsc.components.LoadingIndicator
import com.fenvivia.drupsc.components.NavigateButtonComposable
import com.fenvivia.drupsc.components.PdfWebView
import com.fenvivia.drupsc.components.SubHeadingText
import com.fenvivia.drupsc.screens.compact.coursesection.NoCourseComposable
import com.fenvivia.drupsc.utils.AndroidDownloader
import com.fenvivia.drupsc.viewmodels.CurrentAffairsViewModel
import com.rizzi.bouquet.ResourceType
import com.rizzi.bouquet.VerticalPdfReaderState

@Composable
fun CurrentAffairPdfScreen(
    viewModel: CurrentAffairsViewModel
) {
    // collectAsState recomposes the screen each time the view model emits a new PDF state, so the
    // url and title below always come from the latest emission.
    val monthlyPdfState by viewModel.currentAffairPdfState.collectAsState()
    val isMonthSelected by viewModel.isMonthSelected.collectAsState()
    val title = (if (isMonthSelected) "" else "") + monthlyPdfState.title + " Current Affair pdf"
    val context = LocalContext.current
    // A single downloader serves both the click handler and the permission callback, so the two
    // download paths behave the same way.
    val mDownloader = AndroidDownloader(context)
    // Remembered so the flag survives recomposition; while it is true, the row further down shows
    // a spinner instead of the button.
    val isDownloading = remember { mutableStateOf(false) }

    // Launcher for the storage permission request on older Android versions
    val permissionRequest = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission(),
        onResult = { isGranted ->
            if (isGranted) {
                // This only runs after the permission dialog, which the click handler opens after
                // it has already set the flag to true.
                isDownloading.value = true
                val downloadId = mDownloader.downloadFile(monthlyPdfState.url, monthlyPdfState.title + " Current Affair pdf")
                // The receiver is registered for the id that downloadFile returned, and its
                // callback clears the flag to bring the button back.
                mDownloader.registerDownloadReceiver(context, downloadId) {
                    isDownloading.value = false
                }
            } else {
                // The click handler set the flag before asking for permission, so it must be reset
                // here, or the spinner would stay up after a denial.
                isDownloading.value = false
                Toast.makeText(context, "Permission denied", Toast.LENGTH_SHORT).show()
            }
        }
    )
    // A url of "/" means no PDF exists for this selection, so the shared not-available screen is
    // shown with a navigate action that does nothing.
    if (monthlyPdfState.url == "/") {
        NoCourseComposable(
            titleText = R.string.course_not_available,
            descriptionText = R.string.course_in_progress,
            note = "",
            onNavigate = {}
        )
    } else if (monthlyPdfState.url=="") {
        LoadingIndicator(modifier = Modifier
            .fillMaxSize())

    } else {
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // remember has no keys, so the reader state keeps the url from the first time this
            // column was composed.
            val pdfReaderState = remember {
                VerticalPdfReaderState(
                    ResourceType.Remote(monthlyPdfState.url),
                    isZoomEnable = true
                )
            }
            // The header row is 50dp tall, with a full-height divider and the title to its right.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp)
                    .padding(8.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                CustomVerticalDivider(modifier = Modifier.fillMaxHeight())
                Spacer(modifier = Modifier.width(5.dp))
                SubHeadingText(text = title,
                    style = MaterialTheme.typography.headlineLarge,
                    fontSize = 22.sp
                    )
            }
            Spacer(modifier = Modifier.height(10.dp))
            Row(
                modifier = Modifier.fillMaxWidth()
                    .padding(start = 8.dp, end = 8.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ){
                // The spinner is 18dp, close to the size of the button's 15dp icon.
                if (isDownloading.value) {
                    // Show progress indicator when downloading
                    CircularProgressIndicator(modifier = Modifier.size(18.dp))
                } else {
                    NavigateButtonComposable(
                        onClick = {
                            // Start the download process only if not already downloading
                            if (!isDownloading.value) {
                                isDownloading.value = true // Set downloading state
                                // From Android Q (API 29) no storage permission is requested, and
                                // the download and its receiver are set up at once.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    val downloadId = mDownloader.downloadFile(monthlyPdfState.url, title)
                                    mDownloader.registerDownloadReceiver(context, downloadId) {
                                        isDownloading.value = false // Download complete, hide loader
                                    }
                                } else {
                                    // Below Q, WRITE_EXTERNAL_STORAGE must be granted before the
                                    // download starts; the granted branch repeats the Q path.
                                    val permissionCheckResult =
                                        ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    if (permissionCheckResult == PackageManager.PERMISSION_GRANTED) {
                                        val downloadId = mDownloader.downloadFile(monthlyPdfState.url, title)
                                        mDownloader.registerDownloadReceiver(context, downloadId) {
                                            isDownloading.value = false // Download complete, hide loader
                                        }
                                    } else {
                                        // The flag stays true while the dialog is open, and
                                        // permissionRequest's onResult either starts the download
                                        // or clears the flag.
                                        permissionRequest.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    }
                                }
                            }
                        },
                        text = "Download Pdf",
                        iconId = R.drawable.download_icon,
                        iconHeight = 15.dp,
                        iconWidth = 15.dp,
                        textStyle = MaterialTheme.typography.bodyMedium
                    )
                }
            }
            Spacer(modifier = Modifier.height(10.dp))
            // The viewer gets both the url and the remembered reader state, so zoom stays enabled
            // as it was set when the state was created.
            PdfWebView(
                pdfUrl = monthlyPdfState.url,
                verticalPdfReaderState = pdfReaderState
            )
        }
    }
}
