/*
 * Renders the offline downloads screen. DownloadDenScreen collects the view model's download list
 * and picks a layout from the window size class: a single-column list, or a grid with a fixed
 * number of columns. It hands each index to an item builder. DownloadedVideoCard draws one video
 * as a swipeable card stacked over a red layer that holds a delete button, so dragging the card
 * sideways uncovers that button. The card shows either a finished layout or an in-progress layout,
 * chosen from its isDownloaded and isDownloadPaused flags.
 */
package com.fenvivia.drupsc.screens.compact.offline

import android.widget.Toast
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.fenvivia.drupsc.R
import com.fenvivia.drupsc.components.DisplayImageFromInternalStorage
import com.fenvivia.drupsc.components.HeadingText
import com.fenvivia.drupsc.components.LabelText
import com.fenvivia.drupsc.components.CardTitleText
import com.fenvivia.drupsc.components.ProgressBar
import com.fenvivia.drupsc.components.NavigateButtonComposable
import com.fenvivia.drupsc.screens.WindowSizeClass
import com.fenvivia.drupsc.screens.rememberWindowSizeClass
import com.fenvivia.drupsc.ui.theme.green20
import com.fenvivia.drupsc.ui.theme.offWhite10
import com.fenvivia.drupsc.ui.theme.offWhite20
import com.fenvivia.drupsc.ui.theme.red20
import com.fenvivia.drupsc.ui.theme.white
import com.fenvivia.drupsc.ui.theme.yellow10
import com.fenvivia.drupsc.ui.theme.Yellow30
import com.fenvivia.drupsc.utils.Utils
import com.fenvivia.drupsc.viewmodels.DownloadsLibraryViewModel
import kotlin.math.roundToInt

/**
 * Screen entry point; it reads all of its data from viewModel and passes navController, viewModel
 * and context on to the per-item builders.
 */
@Composable
fun DownloadDenScreen(
    navController: NavHostController,
    viewModel: DownloadsLibraryViewModel,
) {
    val context = LocalContext.current
    // collectAsState subscribes to the view model's flow, so every new list it emits recomposes
    // the screen and resizes the list or grid below.
    val dVideoList by viewModel.downloadVideoList.collectAsState()
    val wsc = rememberWindowSizeClass()
    // The when block below overwrites both values on every composition before they are read. In
    // Compact mode columnCount keeps its last value, which the single-pane branch ignores.
    var columnCount by remember { mutableIntStateOf(2) }
    var showSinglePane by remember { mutableStateOf(false) }
    // Both scroll states are remembered here rather than inside the branches, so each layout keeps
    // its scroll position when a window resize switches between list and grid.
    val stateList = rememberLazyListState()
    val stateGrid = rememberLazyGridState()


    // Examples: a Compact phone gets the LazyColumn; Medium gets a 2-column grid; Expanded gets a
    // 3-column grid.
    when(wsc){
        WindowSizeClass.Compact -> { showSinglePane = true }
        WindowSizeClass.Medium -> { showSinglePane = false; columnCount = 2 }
        WindowSizeClass.Expanded -> { showSinglePane = false; columnCount = 3 }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(8.dp)
            .background(MaterialTheme.colorScheme.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        HeadingText(
            text = "Downloaded Videos",
            color = MaterialTheme.colorScheme.onSecondary,
            style = MaterialTheme.typography.titleMedium,
            modifier = Modifier.padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 4.dp)
        )
        if (showSinglePane){
            LazyColumn(
                modifier = Modifier.fillMaxSize(), state = stateList
            ) {
                if (dVideoList.isNotEmpty()){
                    // DownloadedVideoItem(...) returns a function that is invoked with the
                    // LazyItemScope (this) and the position, receiving the whole list rather than
                    // a single element.
                    items(dVideoList.size) { index ->
                        DownloadedVideoItem(dVideoList, navController, viewModel, context)(this, index)
                    }

                }else{
                    // With an empty list the column holds one item, the placeholder message,
                    // instead of nothing.
                    item { emptyDownloadsContent() }
                }
            }
        }else{
            LazyVerticalGrid(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(8.dp),
                columns = GridCells.Fixed(columnCount),
                state = stateGrid) {
                // There is no emptiness check in this branch, so an empty list yields zero cells
                // and no placeholder message.
                items(dVideoList.size){ index ->
                    DownloadGridItem(dVideoList, navController, viewModel, context)(this, index)
                }
            }
        }
    }
}

/**
 * One video tile. downloadProgress is read as a percentage (0 to 100). isDownloadPaused only
 * matters while isDownloaded is false. All actions are delegated to the caller's lambdas.
 */
@Composable
fun DownloadedVideoCard(
    modifier: Modifier = Modifier,
    videoTitle: String,
    isDownloaded: Boolean,
    isDownloadPaused: Boolean,
    downloadProgress: Float,
    videoDuration: String,
    videoId: Long,
    onNavigate: () -> Unit,
    onPauseDownload: () -> Unit,
    onResumeDownload: () -> Unit,
    onCancelDownload: () -> Unit,
    titleFontSize: TextUnit,
    onDelete: () -> Unit,
){
    val ctx = LocalContext.current
    // offsetX is the card's horizontal displacement in pixels, remembered per card. Its animate
    // and snap calls are suspend functions, so they run in the composition-bound coroutineScope.
    val offsetX = remember { Animatable(0f) }
    val coroutineScope = rememberCoroutineScope()

    // Box draws children in order, so the delete button sits underneath the card and is only
    // reachable once the card has been dragged aside. CenterEnd places it at the right edge.
    Box(
        modifier = modifier.background(red20),
        contentAlignment = Alignment.CenterEnd,
    ) {
        // Deletion is allowed only for finished downloads; while a download is active the tap
        // shows a short toast instead of calling onDelete.
        IconButton(
            onClick = {if(isDownloaded) onDelete() else Toast.makeText(ctx,"cannot delete due to download in progress",Toast.LENGTH_SHORT).show()},
            modifier = Modifier.padding(end = 25.dp),
        ) {
            deleteIconContent()
        }

        Card(
            onClick = onNavigate,
            modifier = Modifier
                .fillMaxSize()
                .offset { IntOffset(offsetX.value.roundToInt(), 0) }
                .pointerInput(Unit) {
                    // Both handlers share the same Animatable and scope: drag deltas update
                    // offsetX, and on release SwipeReleaseHandler receives offsetX together with
                    // 300f.
                    detectHorizontalDragGestures(
                        onDragEnd = SwipeReleaseHandler(offsetX, 300f, coroutineScope),
                        onHorizontalDrag = SwipeDragHandler(coroutineScope, offsetX),
                    )
                },
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.onSecondary,
            ),
            shape = RoundedCornerShape(4.dp),
            elevation = CardDefaults.cardElevation(
                defaultElevation = 6.dp,
            ),
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(end = 2.5.dp, bottom = 2.5.dp)
                    .background(MaterialTheme.colorScheme.surface)
                    .clip(RoundedCornerShape(4.dp)),
            ) {
                // The thumbnail fills 66% of the card's height, leaving the remaining third for
                // the title and the controls row.
                DisplayImageFromInternalStorage(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(0.66f)
                        .background(Yellow30),
                        context = LocalContext.current, assetId = videoId
                )
                Column(modifier = Modifier.fillMaxSize()) {
                    CardTitleText(
                        text = videoTitle,
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.bodyLarge,
                        fontSize = titleFontSize,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(8.dp),)
                    // The weighted spacer absorbs the free height, pushing the controls row to the
                    // bottom of the card whatever the title length.
                    Spacer(Modifier.weight(1f))
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 8.dp, end = 8.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically)
                    {/*DURATION LABEL*/
                        // Finished downloads show the formatted duration; unfinished ones show a
                        // progress bar in the same slot.
                        if(isDownloaded) {
                            LabelText(
                                modifier = Modifier.padding(start = 8.dp),
                                text = Utils().formatVideoDuration(durationString = videoDuration),
                                style = MaterialTheme.typography.headlineSmall
                            )
                        }else{
                            // This pill-shaped track bounds the bar to 164 by 21 dp. The bar's own
                            // size modifiers cannot exceed the constraints passed down from this
                            // Row.
                            Row(
                                modifier = Modifier
                                    .width(164.dp)
                                    .height(21.dp)
                                    .clip(RoundedCornerShape(24.dp))
                                    .background(offWhite20),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ) {
                                // progressIndicatorWidthFraction converts percent to a fraction:
                                // 45f becomes 0.45f, and 100f becomes 1f.
                                ProgressBar(
                                    modifier = Modifier
                                        .width(250.dp)
                                        .height(48.dp)
                                        .padding(start = 0.dp, top = 0.dp, end = 3.dp, bottom = 3.dp),
                                    progressIndicatorWidthFraction = downloadProgress/100,
                                    progressIndicatorBackground = offWhite10,
                                    progressIndicatorForeground = yellow10,
                                    progressIndicatorContentDescription = "Progress",
                                    progressIndicatorHeightFraction = 0.6f,
                                    progressLabelStyle = MaterialTheme.typography.labelSmall,
                                    progressLabelTextColor = MaterialTheme.colorScheme.onSecondary,
                                    progressIndicatorShape = RoundedCornerShape(24.dp)
                                )
                            }
                        }
                        Spacer(Modifier.weight(1f))
                        /*BUTTONS*/
                        if(isDownloaded) {
                            NavigateButtonComposable(
                                onClick = onNavigate,
                                iconId = R.drawable.play_icon
                            )
                        }else{
                            // A single button toggles pause and resume. When paused it shows a
                            // play icon on green and calls onResumeDownload; otherwise it shows a
                            // pause icon in primary colour and calls onPauseDownload.
                            NavigateButtonComposable(
                                onClick = if (isDownloadPaused) onResumeDownload else onPauseDownload,
                                iconId = if (isDownloadPaused) R.drawable.play_icon else R.drawable.pause_icon,
                                iconTint = if (isDownloadPaused) white else MaterialTheme.colorScheme.onSecondary,
                                backgroundColor = if (isDownloadPaused) green20 else MaterialTheme.colorScheme.primary
                            )
                        }
                        // The gap and the cancel button appear only for unfinished downloads, so a
                        // finished card shows just the play button.
                        if (!isDownloaded) Spacer(modifier = Modifier.width(10.dp))
                        if(!isDownloaded) NavigateButtonComposable(
                            onClick = onCancelDownload,
                            iconId = R.drawable.close_icon,
                            iconTint = white,
                            backgroundColor = red20
                        )
                    }
                    // Fixed bottom margin under the controls row, inside the card.
                    Spacer(modifier = Modifier.height(10.dp))
                }
            }
        }
    }
}

/**
 * Placeholder row used only by the single-pane list when the download list is empty.
 */
@Composable
private fun emptyDownloadsContent() {
    Text(
        text = "No downloaded videos yet",
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        color = MaterialTheme.colorScheme.onSecondary,
        style = MaterialTheme.typography.bodyLarge
    )
}

/**
 * Icon drawn inside the delete IconButton beneath each card.
 */
@Composable
private fun deleteIconContent() {
    // White tint keeps the icon visible against the red20 background of the layer behind the card.
    Icon(imageVector = Icons.Default.Delete, contentDescription = "Delete", tint = white)
}
