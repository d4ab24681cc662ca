/*
 * Renders one cell of a lazy grid of downloaded videos. invoke takes the VideoMetaData at the
 * given index and passes its fields to DownloadedVideoCard. Each card callback gets its own action
 * object, built from that item and the shared NavHostController, DownloadsLibraryViewModel and
 * Context.
 */
package com.fenvivia.drupsc.screens.compact.offline

import android.content.Context
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.fenvivia.drupsc.data.database.db.VideoMetaData
import com.fenvivia.drupsc.viewmodels.DownloadsLibraryViewModel

class DownloadGridItem(private val items: List<VideoMetaData>,
                       private val navController: NavHostController,
                       private val viewModel: DownloadsLibraryViewModel,
                       private val context: Context) {
    @Composable
    operator fun invoke(lazyItemScope: LazyGridItemScope, index: Int)
    {
        // index must lie within items; an index from a grid sized by a different list throws
        // IndexOutOfBoundsException.
        val item = items[index]

        // The padding comes after the fixed size, so 305 by 380 dp includes 8 dp on each side,
        // leaving a 289 by 364 dp card.
        DownloadedVideoCard(
            modifier = Modifier
                .height(305.dp)
                .width(380.dp)
                .padding(8.dp),
            videoTitle = item.title,
            isDownloaded = item.isDownloadCompleted,
            isDownloadPaused = item.isDownloadPaused,
            downloadProgress = item.downloadProgress,
            videoDuration = item.videoDuration,
            videoId = item.videoId,
            onNavigate = GridOpenOfflineVideoAction(item,navController),
            onPauseDownload = GridPauseDownloadAction(viewModel,item,context),
            onResumeDownload = GridResumeDownloadAction(viewModel,item,context),
            onCancelDownload = GridCancelDownloadAction(viewModel,item,context),
            titleFontSize = 16.sp,
            onDelete = GridDeleteDownloadAction(viewModel,context,item),
        )
    }

}
