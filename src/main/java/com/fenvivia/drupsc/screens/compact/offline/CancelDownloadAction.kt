/*
 * Wraps a cancel request for one video as a no-argument callback that passes the video's segment
 * URL, its id and the stored context to the view model.
 */
package com.fenvivia.drupsc.screens.compact.offline

import android.content.Context

import com.fenvivia.drupsc.data.database.db.VideoMetaData
import com.fenvivia.drupsc.viewmodels.DownloadsLibraryViewModel

internal class CancelDownloadAction(
    private val viewModel: DownloadsLibraryViewModel,
    private val video: VideoMetaData,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        viewModel.cancelDownload(video.segmentUrl, video.videoId, context)
    }
}
