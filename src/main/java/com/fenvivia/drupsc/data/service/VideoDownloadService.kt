/*
 * Runs downloads of videos in an Android service, driven by start intents that carry a video id,
 * an optional URL and an action that is START, STOP, PAUSE or RESUME. Each video id maps to one
 * VideoDownloader held in a concurrent map. Download progress arrives through callbacks and is
 * used to refresh a per-video notification and the database rows. The notification's buttons send
 * PAUSE, RESUME or STOP intents back to this same service. The service stops itself once the map
 * is empty after a cancel or a completion.
 */
package com.fenvivia.drupsc.data.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import com.fenvivia.drupsc.R
import com.fenvivia.drupsc.data.database.CacheProvider
import com.fenvivia.drupsc.data.database.db.VideoDatabase
import com.fenvivia.drupsc.utils.VideoDownloader
import com.fenvivia.drupsc.utils.deleteThumbnail
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

class VideoDownloadService : Service() {

    /**
     * Holds the live downloader for each video id. Entries are added on the first command for an
     * id and removed on STOP or completion. The service stops when this map becomes empty.
     */
    private val videoDownloaderMap: MutableMap<Long, VideoDownloader> = ConcurrentHashMap()
    private lateinit var notificationManager: NotificationManager
    enum class Actions { START, STOP, RESUME, PAUSE }

    private companion object {
        /**
         * These are shared across all service instances. The single thread runs progress writes in
         * launch order, and the mutex keeps each group of three writes together even where a write
         * suspends.
         */
        val progressWriteDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
        val progressWriteMutex = Mutex()
    }

    override fun onCreate() {
        super.onCreate()
        notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // The channel id must match the one given to NotificationCompat.Builder in
        // createCustomNotification. Channels exist only from API 26, so older versions skip this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) notificationManager.createNotificationChannel(
            NotificationChannel("DownloadServiceChannel", "Downloads", NotificationManager.IMPORTANCE_LOW)
        )
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d("DownloadForegroundService", "onStartCommand")

        val videoUrl = intent?.getStringExtra("videoUrl")
        // With a null intent both values are null and the whole command is skipped. A missing
        // videoId extra yields 0, not null.
        val videoId = intent?.getLongExtra("videoId", 0)

        val videoDb = VideoDatabase.getInstance(this)

        videoId?.let {
            // This is read before the lookup below adds an entry. RESUME uses it to tell a
            // downloader already in the map from one just built for this command.
            val isTracked = videoDownloaderMap.containsKey(it)
            // Reuses the tracked downloader or builds and registers a new one. Any action for an
            // unknown id, even PAUSE or STOP, goes through this step first.
            val videoDownloader = videoDownloaderMap[it] ?: VideoDownloader(
                context = this,
                videoId = videoId,
                segmentUrl = Uri.parse(videoUrl ?: "")
            ).also { downloader ->
                videoDownloaderMap[it] = downloader
            }
            try {
                when (intent?.action) {
                    // Enum toString returns the constant name, so this branch matches the literal
                    // "START". The pending intents build their actions the same way.
                    Actions.START.toString() -> {
                        start(videoUrl, videoId, videoDownloader, videoDb)
                    }

                    "STOP" -> {
                        // Cancels the transfer before its cache is cleared, then drops the map
                        // entry so later commands for this id build a fresh downloader.
                        videoDownloader.cancelDownload()
                        CacheProvider.clearCache(this, videoId)
                        videoDownloaderMap.remove(videoId)

                        CoroutineScope(Dispatchers.IO).launch {
                            videoDb.dao.deleteVideoById(videoId)
                            deleteThumbnail(this@VideoDownloadService, videoId)
                        }

                        // Notification ids are the video id truncated to Int, the same id used by
                        // startForeground and notify.
                        notificationManager.cancel(videoId.toInt())

                        if (videoDownloaderMap.isEmpty()) {
                            // Passing true also removes the foreground notification before the
                            // service stops.
                            stopForeground(true)
                            stopSelf()
                        }
                    }

                    "RESUME" -> {
                        // A downloader built for this command (the service was restarted) was
                        // never started, so the download starts again from its cache.
                        if (!isTracked) return@let start(videoUrl, videoId, videoDownloader, videoDb)
                        // Clears the paused flag in the database with the downloader's current
                        // progress before resuming, so the stored state shows a running download
                        // right away.
                        CoroutineScope(Dispatchers.IO).launch {
                            videoDb.dao
                                .updateDownloadProgress(videoId, videoDownloader.downloadProgress.toInt())
                            videoDb.dao.updateDownloadPausedStatusByVideoId(videoId, false)
                        }

                        CoroutineScope(Dispatchers.IO).launch {
                            var lastUpdatedProgress = 0
                            var hasMarkedCompleted = false
                            // The progress callback here follows the same throttle and completion
                            // logic as in start.
                            videoDownloader.resumeDownload { progress ->
                                val currentProgress = progress.toInt()
                                // Refresh the notification and stored progress only every 2%
                                if (!hasMarkedCompleted && currentProgress - lastUpdatedProgress >= 2) {
                                    lastUpdatedProgress = currentProgress
                                    val notification = createCustomNotification(
                                        this@VideoDownloadService,
                                        currentProgress,
                                        videoId,
                                        videoDownloader
                                    )
                                    if (!hasMarkedCompleted) {
                                        notificationManager.notify(videoId.toInt(), notification)
                                    }
                                    updateDownloadProgress(videoId, currentProgress, false, progress >= 99.2f)
                                }

                                // Progress at or above 99.2% counts as a finished download
                                if (!hasMarkedCompleted && progress >= 99.2f) {
                                    hasMarkedCompleted = true
                                    CoroutineScope(Dispatchers.IO).launch {
                                        runCatching {
                                            videoDb.dao.updateDownloadCompletedStatusByVideoId(videoId, true)
                                        }.exceptionOrNull()?.let { e ->
                                            Log.e("VideoDownloadService", "Failed to mark video as completed", e)
                                        }
                                        // Completion cleanup removes the notification and the map
                                        // entry, and it stops the service if no other download is
                                        // tracked.
                                        notificationManager.cancel(videoId.toInt())
                                        videoDownloaderMap.remove(videoId)
                                        if (videoDownloaderMap.isEmpty()) stopSelf()
                                    }
                                }
                            }
                        }
                    }

                    "PAUSE" -> {
                        // Pauses first so the progress read below is the value at the time of the
                        // pause. The notification then shows the Resume button because it reads
                        // downloadStatus again.
                        videoDownloader.pauseDownload()
                        CoroutineScope(Dispatchers.IO).launch{
                            videoDb.dao
                                .updateDownloadProgress(videoId,videoDownloader.downloadProgress.toInt())
                            videoDb.dao.updateDownloadPausedStatusByVideoId(videoId, true)
                        }

                        val notification = createCustomNotification(
                            this@VideoDownloadService,
                            videoDownloader.downloadProgress.toInt(),
                            videoId,
                            videoDownloader
                        )
                        notificationManager.notify(videoId.toInt(), notification)
                        // This also goes through the serialized writer with isPaused true. That
                        // write lands after any progress write queued by the running download
                        // callback.
                        updateDownloadProgress(
                            videoId, videoDownloader.downloadProgress.toInt(),
                            isPaused = true,
                            isCompleted = false
                        )
                    }

                    else -> Log.d(
                        "DownloadForegroundService",
                        "Unknown action: ${intent?.action}"
                    )
                }
            } catch (e: Exception) {
                Log.e("DownloadForegroundService", "Error processing command", e)
            }
        }

        // Returns the base class's restart mode, which is START_STICKY for current targets.
        return super.onStartCommand(intent, flags, startId)
    }

    private fun start(
        videoUrl: String?,
        videoId: Long?,
        videoDownloader: VideoDownloader,
        videoDb: VideoDatabase
    ) {
        // Throws from startForeground or from building the notification are caught and logged
        // here. Errors inside the launched download coroutine are not caught by this try.
        videoId?.let {
            try {
                val notification = createCustomNotification(this, 0, videoId, videoDownloader)
                startForeground(videoId.toInt(), notification)

                CoroutineScope(Dispatchers.IO).launch {
                    var lastUpdatedProgress = 0
                    var hasMarkedCompleted = false
                    // Example of the throttle: last stays 0 through 1.9%, then at 2.3% the value
                    // truncates to 2, the difference reaches 2, and both the notification and the
                    // stored progress update. At 99.5% after a last value of 98, the difference is
                    // 1, so only the completion branch below runs.
                    videoDownloader.startDownload { progress ->
                        val currentProgress = progress.toInt()
                        // Refresh the notification and stored progress only every 2%
                        if (!hasMarkedCompleted && currentProgress - lastUpdatedProgress >= 2) {
                            lastUpdatedProgress = currentProgress
                            val progressNotification = createCustomNotification(
                                this@VideoDownloadService,
                                currentProgress,
                                videoId,
                                videoDownloader
                            )
                            notificationManager.notify(videoId.toInt(), progressNotification)
                            updateDownloadProgress(videoId, currentProgress, false, progress >= 99.2f)
                        }

                        // Progress at or above 99.2% counts as a finished download
                        if (!hasMarkedCompleted && progress >= 99.2f) {
                            // Setting this flag first keeps later callbacks at or above 99.2% from
                            // repeating the completion work or posting a new notification.
                            hasMarkedCompleted = true
                            Log.d(
                                "VideoDownloadService",
                                "Marking videoId $videoId as completed. Final progress: $progress"
                            )
                            // A failure to save the completed flag is logged only. The
                            // notification is still cancelled and the entry still removed.
                            CoroutineScope(Dispatchers.IO).launch {
                                runCatching {
                                    videoDb.dao.updateDownloadCompletedStatusByVideoId(videoId, true)
                                }.exceptionOrNull()?.let { e ->
                                    Log.e("VideoDownloadService", "Failed to mark video as completed", e)
                                }
                                notificationManager.cancel(videoId.toInt())
                                videoDownloaderMap.remove(videoId)
                                if (videoDownloaderMap.isEmpty()) stopSelf()
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e("DownloadForegroundService", "Error starting download", e)
            }
        }
    }


    private fun createCustomNotification(
        context: Context,
        progress: Int,
        videoId: Long?,
        videoDownloader: VideoDownloader
    ): Notification {
        val videoDb = VideoDatabase.getInstance(context)

        // Blocks the calling thread, which is the main thread for onStartCommand, until the title
        // query returns.
        val videoTitle = runBlocking {
            if (videoId == null) {
                "Downloading Video..."
            } else {
                videoDb.dao.getVideoTitleByVideoId(videoId)
            }
        }

        return NotificationCompat.Builder(context, "DownloadServiceChannel")
            .setSmallIcon(R.drawable.application_logo)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setOngoing(true)
            .setContentTitle(videoTitle)
            .setProgress(100, progress, false)
            .setContentText("Progress: $progress%")
            .addAction(
                if (videoDownloader.downloadStatus) R.drawable.play_icon else R.drawable.pause_icon,
                if (videoDownloader.downloadStatus) "Resume" else "Pause",
                if (videoDownloader.downloadStatus) createResumePendingIntent(videoId)
                else createPausePendingIntent(videoId)
            )
            .addAction(R.drawable.close_icon, "Cancel", createCancelPendingIntent(videoId))
            .build()
    }

    private fun createResumePendingIntent(videoId: Long?): PendingIntent {
        val context = this
        val resumeIntent = Intent(context, VideoDownloadService::class.java).apply {
            putExtra("videoId", videoId)
            action = "RESUME"
        }
        // The request code is the video id, so each video keeps its own pending intent. Because
        // the action differs, Resume, Pause and Cancel for one video don't replace each other.
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing match.
        return PendingIntent.getService(
            context,
            videoId?.toInt() ?: 1,
            resumeIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    private fun createCancelPendingIntent(videoId: Long?): PendingIntent {
        val context = this
        val closeIntent = Intent(context, VideoDownloadService::class.java).apply {
            // The URL extra is set so the STOP command can still build a downloader if this id is
            // no longer tracked when the intent arrives.
            putExtra("videoId", videoId ?: -1L)
            putExtra("videoUrl", "")
            action = Actions.STOP.toString()
        }
        return PendingIntent.getService(
            context,
            videoId?.toInt() ?: 1,
            closeIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    private fun createPausePendingIntent(videoId: Long?): PendingIntent {
        val context = this
        val pauseIntent = Intent(context, VideoDownloadService::class.java).apply {
            putExtra("videoId", videoId)
            action = Actions.PAUSE.toString()
        }
        return PendingIntent.getService(
            context,
            videoId?.toInt() ?: 1,
            pauseIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * The fields are written in sequence in one coroutine: progress, then paused, then completed.
     * Updates are applied one at a time in call order, and completion is only ever set.
     */
    private fun updateDownloadProgress(
        videoId: Long,
        progress: Int,
        isPaused: Boolean,
        isCompleted: Boolean
    ) {
        // Uses applicationContext, so the queued writes don't hold on to the service instance.
        val dao = VideoDatabase.getInstance(applicationContext).dao
        CoroutineScope(progressWriteDispatcher).launch {
            progressWriteMutex.withLock {
                dao.updateDownloadProgress(videoId, progress)
                dao.updateDownloadPausedStatusByVideoId(videoId, isPaused)
                if (isCompleted) dao.updateDownloadCompletedStatusByVideoId(videoId, true)
            }
        }
    }

    /**
     * Binding is not supported; the service is driven only through start intents.
     */
    override fun onBind(intent: Intent?): IBinder? = null
}
