/*
 * One row per video keyed by videoId, holding display fields, segment URL, download state and
 * owner phone number.
 */
package com.fenvivia.drupsc.data.database.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "video_meta_data")
data class VideoMetaData(
    @PrimaryKey
    val videoId: Long,
    val title: String,
    val videoUrl: String,
    val videoThumbnailPath: String,
    val videoDuration: String,
    val segmentUrl: String,
    val downloadProgress: Float = 0f,
    val isDownloadPaused: Boolean = false,
    val isDownloadCompleted: Boolean = false,
    val userPhoneNumber: String
)
