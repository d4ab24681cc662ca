/*
 * Opens the offline player route for one video when tapped, but only if its download is completed.
 * Otherwise the tap does nothing.
 */
package com.fenvivia.drupsc.screens.compact.offline

import androidx.navigation.NavHostController

import com.fenvivia.drupsc.data.database.db.VideoMetaData

internal class GridOpenOfflineVideoAction(
    private val video: VideoMetaData,
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        if (video.isDownloadCompleted) {
            navController.navigate("OFFLINE_VIDEO_PLAYER/${video.videoId}")
        }
    }
}
