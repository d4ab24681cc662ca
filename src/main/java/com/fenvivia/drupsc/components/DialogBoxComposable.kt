/*
 * Compose dialogs for the app's screens: a single-button alert, a task entry form, a mock test
 * chooser, a video quality picker and a notes download dialog. Each dialog keeps its own
 * remembered UI state and reports back only through the callbacks it receives, so the caller
 * decides when it is shown and what happens after a choice. The mock test and notes dialogs wrap
 * content composables that get the view models and navigation controller passed straight through.
 * In the notes dialog, a granted permission starts the PDF download and marks it as running, and a
 * receiver registered for that download id marks it finished.
 */
package com.fenvivia.drupsc.components

import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Task
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavHostController
import com.fenvivia.drupsc.R
import com.fenvivia.drupsc.screens.WindowSizeClass
import com.fenvivia.drupsc.screens.rememberWindowSizeClass
import com.fenvivia.drupsc.ui.theme.DrUPSCTheme
import com.fenvivia.drupsc.ui.theme.black
import com.fenvivia.drupsc.ui.theme.blue10
import com.fenvivia.drupsc.ui.theme.greyWhite
import com.fenvivia.drupsc.ui.theme.white
import com.fenvivia.drupsc.utils.AndroidDownloader
import com.fenvivia.drupsc.viewmodels.GetCoursesViewModel
import com.fenvivia.drupsc.viewmodels.TestifyMockTestViewModel

@Composable
fun NonDismissibleAlertDialogWithNavigation(
    title: String,
    message: String,
    onConfirmClick: () -> Unit,
    onDismissDialog: () -> Unit,
    buttonText: String = "OK" // Default value for button text
) {
    // Back press still calls onDismissDialog because dismissOnBackPress is true, while taps
    // outside the dialog are ignored, so the confirm button and the back key are the only ways
    // out.
    AlertDialog(
        properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = false),
        onDismissRequest = onDismissDialog,
        confirmButton = {
            ButtonComposable2(
                modifier = Modifier.size(
                    width = 200.dp,
                    height = 50.dp
                ),
                onClick = onConfirmClick,
                text = buttonText,

                textColor = white,
                backgroundColor = blue10,
                shadowColor = MaterialTheme.colorScheme.onSecondary,
            )

        },
        title = {
            Text(
                text = title,
                style = MaterialTheme.typography.titleLarge,
                color = MaterialTheme.colorScheme.onSurface
            )
        },
        text = {
            Text(
                text = message,
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurface
            )
        }
    )
}

@Composable
fun TaskDialog(
    onDismissRequest: () -> Unit,
    onAddForToday: (String) -> Unit
) {
    // Holds the typed task across recompositions and starts empty; it is never cleared after a
    // task is added.
    val taskInput = remember { mutableStateOf("") }
    // Starts false and is set on every composition from the window size class below.
    val isCompact = remember { mutableStateOf(false) }
    val wsc = rememberWindowSizeClass()
    // Compact maps to true, and Medium and Expanded to false; any other class leaves the last
    // value. For example, a compact window gives a 14sp title with 16sp line height, and a wider
    // one gives 18sp with 20sp.
    when (wsc) {
        WindowSizeClass.Compact -> isCompact.value = true
        WindowSizeClass.Medium -> isCompact.value = false
        WindowSizeClass.Expanded -> isCompact.value = false
        else -> {}
    }
    // Tapping outside or pressing back calls onDismissRequest, the same callback as the close icon
    // below.
    Dialog(onDismissRequest = onDismissRequest) {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 4.dp, vertical = 4.dp),
            shape = RoundedCornerShape(5.dp),
            colors = CardDefaults.cardColors(containerColor = black),
            elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Align End pushes the close icon to the right edge even though the column centres
                // its other children.
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.End)
                        .clickable { onDismissRequest() }
                        .size(height = 32.dp, width = 32.dp) // Adjust size as needed
                )
                Spacer(modifier = Modifier.height(3.dp))
                Text(
                    text = "Add Task To Track",
                    style = MaterialTheme.typography.titleLarge.copy(
                        fontSize = if (isCompact.value) 14.sp else 18.sp,
                        lineHeight = if (isCompact.value) 16.sp else 20.sp,
                        fontWeight = FontWeight(500)
                    ),
                    color = MaterialTheme.colorScheme.inverseSurface
                )
                Spacer(modifier = Modifier.height(16.dp))
                TextField(
                    value = taskInput.value,
                    onValueChange = { taskInput.value = it },
                    placeholder = { Text(text = "Enter Task.") },
                    leadingIcon = { Icon(imageVector = Icons.Default.Task, contentDescription = null) },
                    modifier = Modifier.fillMaxWidth(),
                    colors = OutlinedTextFieldDefaults.colors()
                )
                Spacer(modifier = Modifier.height(16.dp))
                // The check uses isNotEmpty, so an empty field does nothing, but a field with only
                // spaces such as " " is still passed on. The dialog stays open after adding, and
                // closing it is left to the caller.
                ButtonComposable2(
                    text = "Add For Today",
                    onClick = {
                        if (taskInput.value.isNotEmpty())
                            onAddForToday(taskInput.value)
                    },
                    modifier = Modifier.fillMaxWidth(),
                    textColor = white,
                    backgroundColor = blue10,
                    shadowColor = Color.Transparent
                )
            }
        }
    }
}

@Preview
@Composable
fun TaskDialogPreview() {
    // Only the theme is composed here, with no dialog inside it.
    DrUPSCTheme {
    }
}

@Composable
fun MockTestDialog(
    navController: NavHostController,
    onOptionSelected: (String) -> Unit,
    onDismissRequest: () -> Unit,
    testId: String,
    testTitle: String,
    testifyMockTestViewModel: TestifyMockTestViewModel
) {
    // The card draws a black container and hands all test logic to the column content, passing
    // each argument through unchanged.
    Dialog(onDismissRequest = onDismissRequest) {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 4.dp, vertical = 4.dp),
            shape = RoundedCornerShape(5.dp),
            colors = CardDefaults.cardColors(containerColor = Color.Black),
            elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
        ) {
            // Loading, review mode and the online/offline/result choices live in the column
            // content.
            MockTestDialogColumnContent2(
                model = testifyMockTestViewModel,
                onDismissRequest = onDismissRequest,
                onOptionSelected = onOptionSelected,
                controller = navController,
                testId = testId,
                testTitle = testTitle
            )
        }
    }
}

@Composable
fun QualitiesDialogBox(
    qualities: List<Pair<String, Double>>, // List of available video qualities
    onDismissRequest: () -> Unit, // Function to handle dialog dismissal
    onQualitySelected: (Pair<String, Double>) -> Unit // Function to handle selection of a quality
) {
    val context = LocalContext.current
    // The initial selection is the first quality, or ("", 0.0) when the list is empty, and
    // pressing Download then sends that placeholder pair. The remember has no key, so if a new
    // qualities list arrives the old selection is kept.
    val (selectedOption, setSelectedOption) = remember {
        mutableStateOf(
            qualities.firstOrNull() ?: Pair(
                "",
                0.0
            )
        )
    } // Mutable state to track selected quality

    Dialog(onDismissRequest = onDismissRequest) {
        // The column is fixed at 400dp by 400dp and scrolls inside that size. Padding comes after
        // verticalScroll, so it is applied to the scrolled content rather than the outer box.
        Column(
            modifier = Modifier
                .height(400.dp)
                .width(400.dp)
                .background(Color.White)
                .verticalScroll(rememberScrollState())
                .padding(8.dp)
                .selectableGroup()
        ) {
            // One radio row is built per quality, in list order.
            for (quality in qualities) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp)
                        .clickable {
                            // Tapping anywhere on the row selects it, the same as tapping the
                            // radio button.
                            setSelectedOption(quality)
                        },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Selection uses Pair equality, so two entries with the same label and size
                    // would both show as selected.
                    RadioButton(
                        selected = quality == selectedOption,
                        onClick = { setSelectedOption(quality) }
                    )
                    Spacer(Modifier.width(10.dp))

                    Text(
                        text = quality.first
                    )
                    Spacer(Modifier.width(10.dp))
                    // toInt truncates the size rather than rounding it, so 12.9 is shown as "(12
                    // mb)".
                    Text(
                        text = "(${quality.second.toInt()} mb)",
                        color = greyWhite
                    )
                }
            }
            Spacer(Modifier.height(20.dp))
            // This only reports the current selection; it does not close the dialog.
            Button(
                onClick = {
                    onQualitySelected(selectedOption)
                }
            ) {
                Text(text = "Download")
            }
        }
    }
}

@Composable
fun NotesDialog(
    onDismissRequest: () -> Unit,
    downloader: AndroidDownloader,
    navController: NavHostController,
    viewModel: GetCoursesViewModel,
    pdfUrl: String,
    pdfFileName: String
) {
    val context = LocalContext.current
    // Starts false, becomes true when permission is granted and the download starts, and goes back
    // to false when the completion receiver fires.
    val isDownloading = remember { mutableStateOf(false) }

    // Permission launcher for PDF
    val permissionLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                // Start downloading the file
                isDownloading.value = true
                // The id returned for this download is used below so the receiver reacts to this
                // file's completion.
                val downloadId = downloader.downloadFile(pdfUrl, pdfFileName)

                // Register the completion receiver
                downloader.registerDownloadReceiver(
                    context,
                    downloadId
                ) {
                    // This runs from the receiver callback, and resetting the flag lets the
                    // content show the download as no longer running.
                    isDownloading.value = false
                }
            } else {
                // On denial no download starts and isDownloading stays false, so only the toast
                // shows that anything happened.
                Toast.makeText(context, "Permission denied", Toast.LENGTH_SHORT).show()
            }
        }
    Dialog(onDismissRequest = onDismissRequest) {
        // The surface has a fixed 333dp by 287dp size, so the content must fit in that area.
        Surface(
            shape = RectangleShape,
            modifier = Modifier
                .width(333.dp)
                .height(287.dp)
        ) {
            // The arguments are positional, so their order must match the parameter order of
            // NotesDialogContent. It receives the shared isDownloading state and the permission
            // launcher.
            NotesDialogContent(
                onDismissRequest,
                viewModel,
                pdfUrl,
                pdfFileName,
                navController,
                isDownloading,
                downloader,
                context,
                permissionLauncher
            )
        }
    }
}
