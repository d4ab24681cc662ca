/*
 * No-argument callback for the grid layout that asks the view model to delete one video by its id,
 * using the stored context.
 */
package com.fenvivia.drupsc.screens.compact.offline

import android.content.Context

import com.fenvivia.drupsc.data.database.db.VideoMetaData
import com.fenvivia.drupsc.viewmodels.DownloadsLibraryViewModel

internal class GridDeleteDownloadAction(
    private val viewModel: DownloadsLibraryViewModel,
    private val context: Context,
    private val video: VideoMetaData,
) : () -> Unit {
    override fun invoke() {
        viewModel.deleteVideo(context, video.videoId)
    }
}
