/*
 * Shows a course section's notes PDF and picks one of three views from the URL in the view model's
 * pdfState. A URL of exactly "/" shows the course-not-available message, an empty URL shows a
 * loading indicator, and any other URL shows a header with the file name, a download button and a
 * PDF viewer. Each download calls downloadFile for an id and then hands that id to
 * registerDownloadReceiver with a callback that clears isDownloading. Below Android 10 the button
 * checks the write-storage permission first, and if it is missing, the permission launcher's
 * result callback starts the same download.
 */
package com.fenvivia.drupsc.screens.compact.coursesection

import android.content.pm.PackageManager
import android.os.Build
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.navigation.NavHostController
import com.fenvivia.drupsc.R
import com.fenvivia.drupsc.components.CustomVerticalDivider
import com.fenvivia.drupsc.components.LoadingIndicator
import com.fenvivia.drupsc.components.NavigateButtonComposable
import com.fenvivia.drupsc.components.PdfWebView
import com.fenvivia.drupsc.components.SubHeadingText
import com.fenvivia.drupsc.utils.AndroidDownloader
import com.fenvivia.drupsc.viewmodels.GetCoursesViewModel
import com.rizzi.bouquet.ResourceType
import com.rizzi.bouquet.VerticalPdfReaderState

@Composable
fun NotesScreen(
    navController: NavHostController,
    viewModel: GetCoursesViewModel,
) {

    val pdfState = viewModel.pdfState.collectAsState()
    val pdfUrl = pdfState.value.pdfUrl
    val pdfFileName = pdfState.value.pdfFileName
    val context = LocalContext.current

    val downloader = AndroidDownloader(context)

    // Kept across recompositions by remember, and drives the spinner-or-button choice below. It is
    // set true before a download starts and set false only by a receiver callback or a denied
    // permission.
    val isDownloading = remember { mutableStateOf(false) }

    // This result callback is reached only from the pre-Android-10 button path when the permission
    // was not yet granted.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
        onResult = { permissionGranted ->
            if (permissionGranted) {
                // The button handler has already set this flag before launching the request. The
                // flag is set again here so this path stands on its own.
                isDownloading.value = true
                val id = downloader.downloadFile(pdfUrl, pdfFileName)
                // The id from downloadFile ties the receiver to this download. Its callback clears
                // the flag, which brings the download button back.
                downloader.registerDownloadReceiver(context, id) {
                    isDownloading.value = false
                }
            } else {
                // Denial must reset the flag. Otherwise the spinner started by the button tap
                // would stay on screen with no download running.
                isDownloading.value = false
                Toast.makeText(context, "Permission denied", Toast.LENGTH_SHORT).show()
            }
        }
    )

    if (pdfUrl.equals("/")) {
        // The trailing click handler is empty, so this message offers no action.
        NoCourseComposable(
            titleText = R.string.course_not_available,
            descriptionText = R.string.course_in_progress,
            note = ""
        ) {

        }
    } else if (pdfUrl.equals("")) {
        LoadingIndicator(modifier = Modifier.fillMaxSize())
    } else {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Created only when this state is first remembered, because remember has no key. The
            // reader stays tied to the URL present at that moment.
            val pdfReaderState = remember { VerticalPdfReaderState(resource = ResourceType.Remote(pdfUrl), isZoomEnable = true) }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(30.dp, 70.dp)
                    .padding(8.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                CustomVerticalDivider(Modifier)
                Spacer(modifier = Modifier.width(5.dp))
                SubHeadingText(
                    text = pdfFileName,
                    fontSize = 16.sp,
                    style = MaterialTheme.typography.headlineLarge
                )
            }

            Spacer(modifier = Modifier.height(10.dp))

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, end = 8.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // While a download runs, the spinner takes the button's place, so no second
                // download can be started from the screen.
                if (isDownloading.value) {
                    CircularProgressIndicator(modifier = Modifier.size(18.dp))
                } else {
                    NavigateButtonComposable(
                        {
                            // A tap is ignored if a download is already marked as running.
                            if (!isDownloading.value) {
                                isDownloading.value = true
                                // From Android 10 on, no storage permission is needed to download
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    // On Android 10 and above the download starts right away, with
                                    // no permission check.
                                    val id = downloader.downloadFile(pdfUrl, pdfFileName)
                                    downloader.registerDownloadReceiver(context, id) {
                                        isDownloading.value = false
                                    }
                                } else {
                                    val permission = android.Manifest.permission.WRITE_EXTERNAL_STORAGE

                                    if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
                                    ) {
                                        // The permission was already granted, so this path
                                        // downloads just as the Android 10 path does.
                                        val id = downloader.downloadFile(pdfUrl, pdfFileName)
                                        downloader.registerDownloadReceiver(context, id) {
                                            isDownloading.value = false
                                        }
                                    } else {
                                        // The flag stays true until the launcher's onResult above
                                        // either starts the download or resets it on denial.
                                        launcher.launch(permission)
                                    }
                                }
                            }
                        },
                        text = "Download Pdf",
                        iconId = R.drawable.download_icon,
                        textStyle = MaterialTheme.typography.bodyMedium,
                        iconHeight = 15.dp,
                        iconWidth = 15.dp,
                    )
                }
            }

            Spacer(modifier = Modifier.height(10.dp))

            // The viewer receives both the URL and the remembered reader state, which has zoom
            // enabled.
            PdfWebView(pdfUrl = pdfUrl, verticalPdfReaderState = pdfReaderState)

        }
    }
}
