/*
 * Shows one day's current-affairs PDF, taken from the view model's state: a dated heading, a
 * Download Pdf button, a Quick Test button and an embedded viewer. Each time the collected state
 * changes, the screen recomposes and rereads pdfUrl and date. A pdfUrl of exactly "/" swaps the
 * whole screen for a placeholder. Downloads are guarded by a local flag. They start at once on
 * Android 10 and later, and go through a storage-permission check or request on older versions.
 * Every path that starts a download registers a receiver whose callback clears the flag.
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
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.navigation.NavHostController
import com.fenvivia.drupsc.R
import com.fenvivia.drupsc.components.CustomVerticalDivider
import com.fenvivia.drupsc.components.NavigateButtonComposable
import com.fenvivia.drupsc.components.PdfWebView
import com.fenvivia.drupsc.components.SubHeadingText
import com.fenvivia.drupsc.screens.compact.coursesection.NoCourseComposable
import com.fenvivia.drupsc.utils.AndroidDownloader
import com.fenvivia.drupsc.viewmodels.CurrentAffairsViewModel
import com.rizzi.bouquet.ResourceType
import com.rizzi.bouquet.VerticalPdfReaderState

@Composable
fun DailyCurrentAffairScreen(navController: NavHostController, viewModel: CurrentAffairsViewModel) {
    val context = LocalContext.current
    // A new AndroidDownloader is built on every recomposition, because it is not wrapped in
    // remember.
    val downloader = AndroidDownloader(context)

    // collectAsState subscribes to the view model's state and recomposes this function on each new
    // value, so pdfUrl and pdfDate below always come from the latest emission.
    val dailyCurrentAffairPdfState by viewModel.dailyCurrentAffairPdfState.collectAsState()

    val pdfUrl = dailyCurrentAffairPdfState.pdfUrl
    val pdfDate = dailyCurrentAffairPdfState.date

    // True from the moment Download is tapped until the download receiver's callback runs or
    // permission is denied. While true, a spinner replaces the button so a second download cannot
    // be started.
    var isDwDlClicked by remember {
        mutableStateOf(false)
    }


    // permission launcher
    val permissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            // Permission granted
            val downloadId = downloader.downloadFile(pdfUrl, "$pdfDate CURRENT AFFAIR pdf")
            // The callback is the only thing that clears the flag after a successful start, so the
            // spinner stays until the downloader invokes it for this downloadId.
            downloader.registerDownloadReceiver(context, downloadId) {
                isDwDlClicked = false
            }
        } else {
            // Permission denied, fallback
            isDwDlClicked = false
            // The flag is cleared before the toast so the Download button comes back and the user
            // can try again, which launches the permission request anew.
            Toast.makeText(context, "Permission denied", Toast.LENGTH_SHORT).show()
        }
    }

    // Only the exact string "/" selects the placeholder. Any other value, whatever it holds, goes
    // to the reader branch below.
    if (pdfUrl == "/") {
        // The trailing lambda is empty, so whatever action the placeholder offers does nothing on
        // this screen.
        NoCourseComposable(
            R.string.course_not_available,
            R.string.course_in_progress, ""
        ) {

        }
    } else {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The reader state is remembered with pdfUrl as its key, so it keeps its URL only
            // while pdfUrl stays the same. A later pdfUrl rebuilds it.
            val pdfState =
                remember(pdfUrl) { VerticalPdfReaderState(ResourceType.Remote(url = pdfUrl), true) }
            // PDF heading text

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp)
                    .padding(8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // fillMaxHeight follows the Row's 50dp height minus its 8dp padding on each side,
                // giving a 34dp divider beside the heading.
                CustomVerticalDivider(modifier = Modifier.fillMaxHeight())

                Spacer(
                    modifier = Modifier
                        .width(5.dp)
                )

                // The heading uses the same date prefix as the downloaded file's title, so the two
                // match for a given state.
                SubHeadingText(
                    text = "$pdfDate CURRENT AFFAIR",
                    style = MaterialTheme.typography.headlineLarge,
                    fontSize = 22.sp
                )
            }

            Spacer(
                modifier = Modifier
                    .height(10.dp)
            )

            // download button
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, top = 0.dp, end = 8.dp, bottom = 0.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The spinner takes the button's place rather than overlaying it, so no click
                // target exists while a download is pending.
                if (isDwDlClicked) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(18.dp)
                    )
                }
                else {
                    NavigateButtonComposable(
                        onClick = {
                            if (!isDwDlClicked) {
                                // The flag is set before branching, so the spinner shows even when
                                // the next step is only a permission dialog. The dialog's result
                                // then either starts the download or resets the flag.
                                isDwDlClicked = true
                                // VERSION_CODES.Q is API 29. From there on this path skips the
                                // WRITE_EXTERNAL_STORAGE check entirely and downloads straight
                                // away.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    // Android 10 or higher - no permission check
                                    val downloadId = downloader.downloadFile(
                                        pdfUrl,
                                        "$pdfDate CURRENT AFFAIR pdf"
                                    )
                                    // The receiver is tied to the id returned just above, so only
                                    // that download's completion clears the flag.
                                    downloader.registerDownloadReceiver(
                                        context,
                                        downloadId
                                    ) {
                                        isDwDlClicked = false
                                    }
                                } else {
                                    // Android 9 or lower - check permission
                                    val hasPermission = ContextCompat.checkSelfPermission(
                                        context,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    ) == PackageManager.PERMISSION_GRANTED

                                    // The granted branch repeats the Android 10+ steps: same file
                                    // title, same receiver and the same flag reset.
                                    if (hasPermission) {
                                        val downloadId = downloader.downloadFile(
                                            pdfUrl,
                                            "$pdfDate CURRENT AFFAIR pdf"
                                        )
                                        downloader.registerDownloadReceiver(
                                            context,
                                            downloadId
                                        ) {
                                            isDwDlClicked = false
                                        }
                                    } else {
                                        // The answer arrives asynchronously in
                                        // permissionLauncher's callback near the top, which
                                        // downloads on grant or clears the flag on denial. Nothing
                                        // after this line runs on the result.
                                        permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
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

                // Quick Test, placed after this gap, is never disabled by the download flag and
                // navigates by the literal route "DAILY_CA_QUIZ_FLOW".
                Spacer(
                    modifier = Modifier
                        .width(10.dp)
                )

                // Quick test button
                NavigateButtonComposable(
                    onClick = {
                        navController.navigate("DAILY_CA_QUIZ_FLOW")
                    },
                    text = "Quick Test",
                    iconId = R.drawable.test_icon,
                    iconHeight = 15.dp,
                    iconWidth = 15.dp,
                    textStyle = MaterialTheme.typography.bodyMedium
                )
            }

            // PdfWebView receives both the raw URL and the remembered reader state built from that
            // same URL, so the two stay in step while pdfUrl is unchanged.
            Spacer(
                modifier = Modifier
                    .height(10.dp)
            )


            // pdf viewer
            PdfWebView(
                pdfUrl = pdfUrl,
                verticalPdfReaderState = pdfState
            )


        }

    }
}
