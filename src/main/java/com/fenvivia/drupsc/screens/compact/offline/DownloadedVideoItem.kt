/*
 * Draws one entry of a lazy list of downloads as a fixed-size card. The entry at the given index
 * is cast to VideoMetaData, and its fields fill the card. Each button gets its own callback
 * object, bound to that video, the view model and the context, so that taps reach the view model's
 * pause, resume, cancel and delete calls, or the offline player navigation.
 */
package com.fenvivia.drupsc.screens.compact.offline

import android.content.Context

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.fenvivia.drupsc.data.database.db.VideoMetaData
import com.fenvivia.drupsc.viewmodels.DownloadsLibraryViewModel

internal class DownloadedVideoItem(
    private val items: List<Any>,
    private val navController: NavHostController,
    private val viewModel: DownloadsLibraryViewModel,
    private val context: Context,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Every element of items must be a VideoMetaData, because any other type makes this cast
        // throw.
        val data = (items[index] as VideoMetaData)

        // Size is applied before padding, so the 8 dp padding sits inside the 350 by 305 dp box.
        val modifier: Modifier = Modifier
            .height(305.dp)
            .width(350.dp)
            .padding(8.dp)
        DownloadedVideoCard(
            modifier = modifier,
            data.title,
            data.isDownloadCompleted,
            data.isDownloadPaused,
            data.downloadProgress,
            data.videoDuration,
            data.videoId,
            OpenOfflineVideoAction(data, navController),
            PauseDownloadAction(viewModel, data, context),
            ResumeDownloadAction(viewModel, data, context),
            CancelDownloadAction(viewModel, data, context),
            titleFontSize = 16.sp,
            onDelete = DeleteDownloadAction(viewModel, context, data),
        )
    }

}
