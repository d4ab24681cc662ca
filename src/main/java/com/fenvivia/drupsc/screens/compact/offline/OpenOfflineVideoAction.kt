/*
 * Navigates to the offline player route built from the video id, but only when the download is
 * completed. Taps before that are ignored.
 */
package com.fenvivia.drupsc.screens.compact.offline

import androidx.navigation.NavHostController

import com.fenvivia.drupsc.data.database.db.VideoMetaData

internal class OpenOfflineVideoAction(
    private val video: VideoMetaData,
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        if (video.isDownloadCompleted) {
            navController.navigate("OFFLINE_VIDEO_PLAYER/${video.videoId}")
        }
    }
}
