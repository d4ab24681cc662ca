/*
 * Binds one video's id and a context into a no-argument callback that asks the view model to
 * delete that video.
 */
package com.fenvivia.drupsc.screens.compact.offline

import android.content.Context

import com.fenvivia.drupsc.data.database.db.VideoMetaData
import com.fenvivia.drupsc.viewmodels.DownloadsLibraryViewModel

internal class DeleteDownloadAction(
    private val viewModel: DownloadsLibraryViewModel,
    private val context: Context,
    private val video: VideoMetaData,
) : () -> Unit {
    override fun invoke() {
        viewModel.deleteVideo(context, video.videoId)
    }
}
