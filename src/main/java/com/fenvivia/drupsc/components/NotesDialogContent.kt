/*
 * Builds the body of a notes dialog: a close button at the top right, a heading and description
 * from string resources, then one button that opens the notes and one that downloads them. The
 * click handlers of both lower buttons come from calling NotesOpenAction and NotesDownloadAction
 * during composition, so each recomposition rebuilds them with the current arguments. The dismiss
 * callback is shared by the close button and the open action. The downloading flag, downloader,
 * context and launcher go only to the download action. Layered black and white backgrounds give
 * the card and the close button an offset dark edge.
 */
package com.fenvivia.drupsc.components

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.fenvivia.drupsc.R
import com.fenvivia.drupsc.ui.theme.black
import com.fenvivia.drupsc.ui.theme.darkGreen10
import com.fenvivia.drupsc.ui.theme.lightGray
import com.fenvivia.drupsc.ui.theme.limeGreen
import com.fenvivia.drupsc.ui.theme.red10
import com.fenvivia.drupsc.ui.theme.white
import com.fenvivia.drupsc.utils.AndroidDownloader
import com.fenvivia.drupsc.viewmodels.GetCoursesViewModel

/**
 * Parameters split by use: viewModel and navController reach only NotesOpenAction, while
 * isDownloading, downloader, context and launcher reach only NotesDownloadAction. pdfUrl and
 * pdfFileName go to both. The MutableState object itself is passed on, so any write the download
 * action makes to it is seen wherever that same state is read.
 */
@Composable
fun NotesDialogContent(
    onDismissRequest: () -> Unit,
    viewModel: GetCoursesViewModel,
    pdfUrl: String,
    pdfFileName: String,
    navController: NavHostController,
    isDownloading: MutableState<Boolean>,
    downloader: AndroidDownloader,
    context: Context,
    launcher: ManagedActivityResultLauncher<String, Boolean>
) {

    // The black fill of this outer column is what shows as the edge below and to the right of the
    // white card.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(black)
    ) {
        // Modifier order matters here: the 3dp end and bottom padding comes before the white
        // background, so the white stops 3dp short of the right and bottom edges and the outer
        // black shows there. The final 4dp padding then insets the content within the white.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .border(1.dp,black)
                .padding(0.dp,0.dp,3.dp,3.dp)
                .background(white)
                .padding(4.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // The weighted spacer takes all free width in the row, which pushes the close
                // button to its right end.
                Spacer(modifier = Modifier.weight(1f,true))
                // A fixed 21 by 23dp black box for the close button, clipped to the same 4dp
                // corners as the button.
                Column(
                    modifier = Modifier
                        .size(21.dp, 23.dp)
                        .clip(RoundedCornerShape(4.dp))
                        .background(black)
                ) {
                    // Padding the button 1.4dp at the end and 1.2dp at the bottom leaves a strip
                    // of the black box visible, giving the same offset edge as the card. Zero
                    // content padding lets the icon use the whole small area.
                    Button(
                        onClick = {

                            onDismissRequest()
                        },
                        shape = RoundedCornerShape(4.dp),
                        colors = ButtonDefaults.buttonColors(red10),
                        contentPadding = PaddingValues(0.dp),
                        modifier = Modifier
                            .fillMaxSize(1f)
                            .padding(0.dp,0.dp,1.4.dp,1.2.dp)
                    ) {
                        Icon(
                            imageVector = Icons.Default.Close,
                            contentDescription = "Close Dialog"
                        )
                    }
                }
            }




            SubHeadingText(
                text = stringResource(R.string.access_notes_your_way),
                modifier = Modifier.padding(start = 20.dp, end = 20.dp),
                style = MaterialTheme.typography.titleLarge
            )

            Spacer(modifier = Modifier.height(5.dp))

            LabelText(
                text = stringResource(R.string.notes_dialog_description),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, end = 20.dp),
                color = lightGray,
                style = MaterialTheme.typography.headlineMedium,
            )

            Spacer(modifier = Modifier.height(25.dp))

            // The click handler is whatever NotesOpenAction returns for these arguments, and
            // onDismissRequest is among them.
            ButtonComposable2(
                onClick = NotesOpenAction(viewModel, pdfUrl, pdfFileName, navController, onDismissRequest),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp)
                    .padding(start = 20.dp, end = 20.dp),
                text = stringResource(R.string.view_notes),
                textColor = darkGreen10,
                backgroundColor = limeGreen,
                shadowColor = MaterialTheme.colorScheme.onSecondary,
                textStyle = MaterialTheme.typography.titleMedium
            )

            Spacer(modifier = Modifier.height(15.dp))

            // Named arguments make this call independent of the parameter order of
            // NotesDownloadAction.
            ButtonComposable2(
                onClick = NotesDownloadAction(
                    isDownloading = isDownloading,
                    downloader = downloader,
                    pdfUrl = pdfUrl,
                    pdfFileName = pdfFileName,
                    context = context,
                    launcher = launcher
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp)
                    .padding(start = 20.dp, end = 20.dp),
                text = stringResource(R.string.download_notes),
                textColor = white,
                backgroundColor = darkGreen10,
                shadowColor = MaterialTheme.colorScheme.onSecondary,
                textStyle = MaterialTheme.typography.titleMedium
            )
        }
    }

}
