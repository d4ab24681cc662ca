/*
 * No-argument callback that pauses one video's download by passing its segment URL, its id and the
 * context to the view model.
 */
package com.fenvivia.drupsc.screens.compact.offline

import android.content.Context

import com.fenvivia.drupsc.data.database.db.VideoMetaData
import com.fenvivia.drupsc.viewmodels.DownloadsLibraryViewModel

internal class PauseDownloadAction(
    private val viewModel: DownloadsLibraryViewModel,
    private val video: VideoMetaData,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        viewModel.pauseDownload(video.segmentUrl, video.videoId, context)
    }
}
