/*
 * No-argument callback that resumes one video's download by passing its segment URL, its id and
 * the context to the view model.
 */
package com.fenvivia.drupsc.screens.compact.offline

import android.content.Context

import com.fenvivia.drupsc.data.database.db.VideoMetaData
import com.fenvivia.drupsc.viewmodels.DownloadsLibraryViewModel

internal class ResumeDownloadAction(
    private val viewModel: DownloadsLibraryViewModel,
    private val video: VideoMetaData,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        viewModel.resumeDownload(video.segmentUrl, video.videoId, context)
    }
}
