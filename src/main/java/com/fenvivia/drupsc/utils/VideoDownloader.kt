/*
 * Downloads one HLS video into a per-video media cache, reporting percent progress and supporting
 * pause, resume and cancel. Construction builds a cache-backed data source factory and a
 * downloader that fetches segments on an eight-thread pool. startDownload runs the blocking
 * download on an IO coroutine and copies each progress callback into downloadProgress and
 * downloadedBytes. pauseDownload sets isPaused and cancels both the downloader and the job; the
 * next startDownload or resumeDownload clears the flag and builds a fresh downloader whose URL
 * carries the last byte count. cancelDownload also shuts the pool down.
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
import java.net.SocketTimeoutException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class VideoDownloader(
    private val context: Context,
    private val videoId: Long,
    private val segmentUrl: Uri // HLS video URL
) {
    /**
     * Percent from 0 to 100 as reported by the downloader, not a 0 to 1 fraction.
     */
    var downloadProgress: Float = 0f
        private set
    private val cache: Cache = CacheProvider.getCache(context,videoId)
    private val cacheDataSourceFactory = CacheDataSource.Factory()
        .setCache(cache)
        .setUpstreamDataSourceFactory(DefaultDataSource.Factory(context))

    /**
     * Passed to every downloader built here, so segments are fetched on up to eight threads, and
     * downloaders rebuilt on resume share the same pool.
     */
    private val downloadExecutor: ExecutorService = Executors.newFixedThreadPool(8)
    /**
     * Replaced on resume; pause and cancel act on whichever instance is current.
     */
    private var hlsDownloader: HlsDownloader = createNewDownloader(segmentUrl)

    private var downloadedBytes: Long = 0 // Track downloaded bytes
    private var isPaused = false
    private var downloadJob: Job? = null
    /**
     * True while paused, so it reports the pause state, not completion.
     */
    val downloadStatus
        get() = isPaused


    private fun createNewDownloader(url: Uri): HlsDownloader {
        val mediaItem = MediaItem.Builder().setUri(url).build()
        return HlsDownloader(mediaItem, cacheDataSourceFactory,downloadExecutor)
    }

    fun startDownload(onProgress: (Float) -> Unit) {
        // A cancelled downloader is replaced, not reused; for example, after pausing at 5000000
        // bytes the new URL gains the query parameter bytes=5000000.
        if (isPaused) {
            isPaused = false
            // Rebuild the downloader with the downloaded byte count as a query parameter
            val resumedUrl = segmentUrl.buildUpon()
                .appendQueryParameter("bytes", downloadedBytes.toString())
                .build()
            hlsDownloader = createNewDownloader(resumedUrl)
        }

        // Each call launches a new job in a fresh scope and overwrites the previous job reference.
        downloadJob = CoroutineScope(Dispatchers.IO).launch {
            try {
                // Blocks until finished, cancelled or failed; callbacks that arrive after a pause
                // are dropped by the isPaused check.
                hlsDownloader.download { _, bytesDownloaded, progress ->
                    if (!isPaused) {
                        downloadProgress = progress  // Update field

                        this@VideoDownloader.downloadedBytes =
                            bytesDownloaded // Update downloaded bytes
                        onProgress(progress)
                        // Exact equality, so the success log fires only when the reported percent
                        // is exactly 100.
                        if (progress == 100f) {
                            // Child of the download job, so the path lookup and log run off the
                            // progress callback.
                            launch {
                                Log.d("DOWNLOAD", "File downloaded successfully: ${CacheUtils.getFilePath(context,videoId.toString())}")
                            }
                        }
                    }
                }
                // A finished download needs the pool no more; a pause, which also ends download,
                // keeps it for the resume.
                if (!isPaused) downloadExecutor.shutdown()
            } catch (e: Exception) {
                Log.e("DOWNLOAD", "Download failed for video ID: $videoId", e)
                // Only a failure caused by a socket timeout restarts; isPaused is false here, so
                // the current downloader is run again in a new job. Other exceptions are only
                // logged.
                if (e.cause is SocketTimeoutException) {
                    startDownload { progress -> onProgress(progress) }
                }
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
     * Leaves isPaused unchanged and also shuts the pool down, which a pause keeps for the resume.
     */
    fun cancelDownload() {
        hlsDownloader.cancel()
        downloadJob?.cancel()
        downloadExecutor.shutdown()
        Log.d("DOWNLOAD", "Download canceled for video: $videoId")
    }
}
