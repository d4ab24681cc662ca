/*
 * Room access to the video_meta_data table, keyed by videoId. Writes are a full-row upsert,
 * deletes, or single-column updates that change only the matching row and do nothing when no row
 * has that id. Reads fetch one column or row per id; nullable return types give null for a missing
 * id. getAllVideos is the only non-suspend query and returns a Flow that re-emits whenever the
 * table changes.
 */
package com.fenvivia.drupsc.data.database.db

import androidx.room.Delete
import androidx.room.Query
import androidx.room.Upsert
import kotlinx.coroutines.flow.Flow

@androidx.room.Dao
interface Dao {
    /**
     * Inserts a new row or replaces the existing one with the same videoId.
     */
    @Upsert
    suspend fun upsertVideo(video: VideoMetaData)

    /**
     * Returns 1 if a row with this id exists, otherwise 0.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM video_meta_data WHERE videoId = :videoId)")
    suspend fun isVideoExists(videoId: Long): Int


    /**
     * Lists only rows whose userPhoneNumber equals the given value.
     */
    @Query("SELECT * FROM video_meta_data WHERE userPhoneNumber = :phoneNumber")
    fun getAllVideos(phoneNumber: String): Flow<List<VideoMetaData>>


    @Query("SELECT * FROM video_meta_data WHERE videoId = :videoId")
    suspend fun getVideoById(videoId: Long): VideoMetaData?

    @Query("SELECT title FROM video_meta_data WHERE videoId = :videoId")
    suspend fun getVideoTitleByVideoId(videoId: Long) : String

    /**
     * Rewrites just segmentUrl; other columns keep their values.
     */
    @Query("UPDATE video_meta_data SET segmentUrl = :segmentUrl WHERE videoId = :videoId")
    suspend fun updateSegmentUrlByVideoId(videoId: Long, segmentUrl: String)

    @Query("UPDATE video_meta_data SET isDownloadPaused = :isDownloadPaused WHERE videoId = :videoId")
    suspend fun updateDownloadPausedStatusByVideoId(videoId: Long, isDownloadPaused: Boolean)

    @Query("SELECT isDownloadPaused FROM video_meta_data WHERE videoId = :videoId")
    suspend fun getIsDownloadPausedByVideoId(videoId: Long): Boolean?

    @Query("SELECT downloadProgress FROM video_meta_data WHERE videoId = :videoId")
    suspend fun getDownloadProgressByVideoId(videoId: Long): Float


    @Query("UPDATE video_meta_data SET isDownloadCompleted = :isDownloadCompleted WHERE videoId = :videoId")
    suspend fun updateDownloadCompletedStatusByVideoId(videoId: Long, isDownloadCompleted: Boolean)

    @Query("UPDATE video_meta_data SET downloadProgress = :downloadProgress WHERE videoId = :videoId")
    suspend fun updateDownloadProgress(videoId: Long, downloadProgress: Int)


    @Query("SELECT isDownloadCompleted FROM video_meta_data WHERE videoId = :videoId")
    suspend fun getIsDownloadCompletedByVideoId(videoId: Long): Boolean?

    @Query("SELECT segmentUrl FROM video_meta_data WHERE videoId = :videoId")
    suspend fun getSegmentUrlByVideoId(videoId: Long): String?

    @Delete
    suspend fun deleteVideo(video: VideoMetaData)

    /**
     * Deletes by key alone, so no full entity is needed, and an unknown id removes nothing.
     */
    @Query("DELETE FROM video_meta_data WHERE videoId = :videoId")
   suspend fun deleteVideoById(videoId: Long)
}
