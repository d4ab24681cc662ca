/*
 * Downloads one HLS video into its per-video cache with pause, resume and cancel, following the
 * same flow as VideoDownloader. The downloader is built in init with only the cache-backed
 * factory, so no thread pool is created or shut down here. startDownload runs the blocking
 * download on an IO coroutine and records progress and the byte count. A pause cancels the
 * downloader and job, and the next start builds a new downloader with the byte count in its URL.
 * Any failure is logged and ends the job.
 */
package com.fenvivia.drupsc.utils

import android.content.Context
import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.common.util.Log
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.exoplayer.hls.offline.HlsDownloader
import com.fenvivia.drupsc.data.database.CacheProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class VideoDownloader2(
    private val context: Context,
    private val videoId: Long,
    private val segmentUrl: Uri // HLS video URL
) {
    var downloadProgress: Float = 0f
        private set
    private val cache: Cache = CacheProvider.getCache(context,videoId)
    private val cacheDataSourceFactory = CacheDataSource.Factory()
        .setCache(cache)
        .setUpstreamDataSourceFactory(DefaultDataSource.Factory(context))


    /**
     * Assigned in init, which runs after the factory above is set, as createNewDownloader needs
     * it.
     */
    private lateinit var hlsDownloader: HlsDownloader

    private var downloadedBytes: Long = 0 // Track downloaded bytes
    private var isPaused = false
    private var downloadJob: Job? = null
    val downloadStatus
        get() = isPaused
    init {
        hlsDownloader = createNewDownloader(segmentUrl)
    }

    private fun createNewDownloader(url: Uri): HlsDownloader {
        val mediaItem = MediaItem.Builder().setUri(url).build()
        // No executor is passed, so segment work follows the downloader's default.
        return HlsDownloader(mediaItem, cacheDataSourceFactory)
    }

    fun startDownload(onProgress: (Float) -> Unit) {
        // For example, after pausing at 5000000 bytes the rebuilt URL gains bytes=5000000.
        if (isPaused) {
            isPaused = false
            // Rebuild the downloader with the downloaded byte count as a query parameter
            val resumedUrl = segmentUrl.buildUpon()
                .appendQueryParameter("bytes", downloadedBytes.toString())
                .build()
            hlsDownloader = createNewDownloader(resumedUrl)
        }

        // Each call launches a new job in a fresh scope and replaces the stored reference.
        downloadJob = CoroutineScope(Dispatchers.IO).launch {
            try {
                // Blocks until done, cancelled or failed; callbacks after a pause are ignored.
                hlsDownloader.download { _, bytesDownloaded, progress ->
                    if (!isPaused) {
                        downloadProgress = progress  // Update field
                        this@VideoDownloader2.downloadedBytes =
                            bytesDownloaded // Update downloaded bytes
                        onProgress(progress)
                        // Exact equality, so the log fires only at exactly 100 percent.
                        if (progress == 100f) {
                            launch {
                                Log.d("DOWNLOAD", "File downloaded successfully: ${CacheUtils.getFilePath(context,videoId.toString())}")
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Every failure, a timeout too, is only logged; progress stays at its last value
                // and nothing restarts.
                Log.e("DOWNLOAD", "Download failed for video ID: $videoId", e)
            }
        }
    }

    /**
     * Repeated calls do nothing until the download is started again.
     */
    fun pauseDownload() {
        if (!isPaused) {
            isPaused = true
            hlsDownloader.cancel() // Stops downloading
            downloadJob?.cancel()  // Stops coroutine job
            Log.d("DOWNLOAD", "Download paused for video: $videoId")
        }
    }
    /**
     * Does nothing unless a pause came first.
     */
    fun resumeDownload(onProgress: (Float) -> Unit) {
        if (isPaused) {
            startDownload(onProgress)
            Log.d("DOWNLOAD", "Download resumed for video: $videoId")
        }
    }




    /**
     * Leaves isPaused unchanged, so a later startDownload runs the same downloader instance again
     * instead of a rebuilt one.
     */
    fun cancelDownload() {
        hlsDownloader.cancel()
        downloadJob?.cancel()
        Log.d("DOWNLOAD", "Download canceled for video: $videoId")
    }
}
