/*
 * Reads a stored video by id and copies its segment URL, video URL and title into Compose state
 * holders, then logs each value.
 */
package com.fenvivia.drupsc.screens.compact.offline

import androidx.compose.runtime.MutableState
import androidx.media3.common.util.Log
import com.fenvivia.drupsc.data.database.db.VideoDatabase

/**
 * This is a suspend function because of the database read, so it must run inside a coroutine.
 */
internal suspend fun loadVideoMetaData(
        videoDatabase: VideoDatabase,
        id: Long,
        segmentUrlDelegate: MutableState<String>,
        videoUrlDelegate: MutableState<String>,
        titleDelegate: MutableState<String>,
    ) {
        val dao = videoDatabase.dao
        val offlineVideo = dao.getVideoById(id)

        // When no row matches the id, all three states keep their previous values and nothing is
        // logged.
        offlineVideo?.let {
            segmentUrlDelegate.value = it.segmentUrl
            videoUrlDelegate.value = it.videoUrl
            titleDelegate.value = it.title

            Log.d("OFFLINE PLAYER", "segmentUrl : ${segmentUrlDelegate.value}")
            Log.d("OFFLINE PLAYER", "videoUrl : ${videoUrlDelegate.value}")
            Log.d("OFFLINE PLAYER", "videoTitle:${titleDelegate.value}")
        }
    }
