/*
 * Holds the state a video player screen observes for one video: the HLS qualities with their
 * sizes, whether it is downloaded or mid-download, loading and error flags, and the chosen
 * quality. Each public check or load method launches a coroutine and writes its result into a
 * private MutableStateFlow, which is exposed read-only. A download runs in a fixed order: storage
 * check, thumbnail fetch, resolving the chosen variant, writing the database row and waiting for
 * it, then starting VideoDownloadService. The variant is resolved from the quality last set
 * through setSelectedVideoQuality.
 */
package com.fenvivia.drupsc.viewmodels

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.StatFs
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.fenvivia.drupsc.MyApp
import com.fenvivia.drupsc.data.database.db.Dao
import com.fenvivia.drupsc.data.database.db.VideoDatabase
import com.fenvivia.drupsc.data.database.db.VideoMetaData
import com.fenvivia.drupsc.data.domain.MainRepository
import com.fenvivia.drupsc.data.model.GetCourseListByModuleIdResponse
import com.fenvivia.drupsc.data.service.VideoDownloadService
import com.fenvivia.drupsc.utils.AppSession
import com.fenvivia.drupsc.utils.OkHttpDownloader
import com.fenvivia.drupsc.utils.QualityManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * The injected dao serves the check methods, while insertVideo takes its own dao from
 * VideoDatabase.getInstance.
 */
class VideoPlayerViewModel(private val dao: Dao) : BaseViewModel() {
    private val mainRepository = MainRepository()

    private val _errorMessage = MutableLiveData("")
    val errorMessage: LiveData<String>
        get() = _errorMessage


    private val _videoQualities = MutableStateFlow<List<Pair<String, Double>>>(emptyList())
    val videoQualities = _videoQualities.asStateFlow()

    private val _isVideoDownloaded = MutableStateFlow(false)
    val isVideoDownloaded = _isVideoDownloaded.asStateFlow()

    private val _isVideoDownloading = MutableStateFlow(false)
    val isVideoDownloading = _isVideoDownloading.asStateFlow()

    init {
        // Runs once at construction for a fixed id, so isVideoDownloaded reflects that id until a
        // caller checks another.
        checkVideoIsDownloaded(186L)
    }

    fun checkVideoIsDownloaded(videoId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // A missing value from the dao maps to false. On an exception the flow keeps its
                // previous value.
                _isVideoDownloaded.update { dao.getIsDownloadCompletedByVideoId(videoId) ?: false }
            } catch (e: Exception) {
                showLog("Error in checking video is downloaded: ${e.message}")
            }
        }
    }


    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _selectedVideoQuality = MutableStateFlow("")
    val selectedVideoQuality = _selectedVideoQuality.asStateFlow()



    private val _showDownloadOption = MutableStateFlow(false)
    val showDownloadOption = _showDownloadOption.asStateFlow()


    fun checkIsVideoDownloading(videoId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val downloadProgress = dao.getDownloadProgressByVideoId(videoId)
                // Only a positive progress sets the flag. For example, 0.4 sets it to true, while
                // 0 or null leaves it as it was. Nothing here resets it to false.
                if ((downloadProgress ?: 0f) > 0f) {
                    _isVideoDownloading.update { true }
                }
            } catch (e: Exception) {
                showLog("Error in checking video is downloaded: ${e.message}")
            }
        }
    }

    fun clearMemory() {
        // Only hides the download option. Qualities, the selection and the download flags keep
        // their values.
        _showDownloadOption.update { false }
    }


    fun getVideoQuality(context: Context, hlsUrl: String, videoId: Long, videoDuration: Double) {
        // Set on the caller's thread before the launch, so the UI sees loading at once.
        _isLoading.value = true
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val qualityManager = QualityManager(context, hlsUrl)
                _videoQualities.update {
                    // The returned list replaces the qualities, and the Boolean passed to the
                    // callback becomes showDownloadOption. On failure the old list stays and the
                    // option is hidden.
                    qualityManager.getAvailableQualitiesWithSizes(videoDuration) {

                        _showDownloadOption.update { _ -> it }
                    }
                }
                _isLoading.value = false
            } catch (e: Exception) {
                _showDownloadOption.update { false }
                _isLoading.value = false
                showLog("Error in getting video quality: ${e.message}")
            }
        }
    }

    /**
     * Builds a new QualityManager on every call. A null variant becomes Uri.EMPTY.
     */
    suspend fun getSelectedVariant(
        context: Context,
        hlsUrl: String,
        videoId: Long
    ): Uri = QualityManager(context, hlsUrl).getSelectedVariant(_selectedVideoQuality.value)
        ?: Uri.EMPTY


    fun setSelectedVideoQuality(quality: String) {
        _selectedVideoQuality.update { quality }
    }


    fun downloadVideo(
        video: GetCourseListByModuleIdResponse.Video,
        videoUrl: String,
        videoId: Long,
        videoSize: Double,
        context: Context,
        onComplete: (Boolean) -> Unit
    ) {
        _isLoading.update { true }
        viewModelScope.launch(Dispatchers.IO) {

            try {

                // Check if enough storage is available for downloading video
                val availableStorage = getAvailableStorageInMB(context)
                // Both sides are in megabytes. With 500.0 MB free and a videoSize of 750.0, the
                // toast is shown, onComplete(false) runs and nothing is downloaded.
                if (availableStorage < videoSize) {
                    // Toasts must be shown on the main thread, so only this step switches
                    // dispatcher.
                    withContext(Dispatchers.Main) {
                        Toast.makeText(context, "Not enough storage available.", Toast.LENGTH_LONG)
                            .show()
                    }
                    _isLoading.update { false }
                    onComplete(false)
                    return@launch
                }

                val okHttpDownloaderClass = OkHttpDownloader(context)

                // The thumbnail is fetched before the video, keyed by videoId. A null thumbnail
                // URL is passed as an empty string.
                okHttpDownloaderClass.downloadFile(
                    video.videoThumbnail ?: "",
                    videoId
                )

                val selectedVideoUrl =
                    getSelectedVariant(context, videoUrl, videoId).toString()

                // The row is written before the service starts, which updates it.
                insertVideo(context, video, selectedVideoUrl, videoId).join()
                // The service gets the resolved variant URL, not the videoUrl argument, together
                // with the id.
                val intent = Intent(context, VideoDownloadService::class.java).apply {
                    action = "START"
                    putExtra("videoUrl", selectedVideoUrl)
                    putExtra("videoId", videoId)
                }
                context.startService(intent)

                _isLoading.update { false }
                onComplete(true)
            } catch (e: Exception) {
                e.printStackTrace()
                _isLoading.update { false }
                onComplete(false)
            }
        }
    }

    fun getAvailableStorageInMB(context: Context): Double {
        // Measures free space on the filesystem that holds the app's internal files directory.
        val stat = StatFs(context.filesDir.absolutePath)
        val availableBytes = stat.blockSizeLong * stat.availableBlocksLong
        // For example, 4096-byte blocks times 262144 available blocks gives 1073741824 bytes,
        // which is 1024.0 MB.
        return availableBytes.toDouble() / (1024 * 1024) // Convert bytes to MB
    }

    /**
     * Returns the Job so downloadVideo can join it. Errors are caught inside, so the Job still
     * completes normally and the service is started even if the write failed.
     */
    fun insertVideo(
        context: Context,
        responseData: GetCourseListByModuleIdResponse.Video,
        url: String,
        videoId: Long
    ) = viewModelScope.launch {
            try {
                val db = VideoDatabase.getInstance(context)
                val dao = db.dao

                // The new row starts as not paused, not completed, with progress 0 and no
                // thumbnail path. Null response fields are stored as empty strings. url is the
                // chosen quality's playlist, which the download service fetches.
                val video = VideoMetaData(
                    videoId = videoId,
                    title = responseData.title ?: "",
                    videoUrl = responseData.videoUrl ?: "",
                    videoThumbnailPath = "",
                    videoDuration = responseData.videoDuration ?: "",
                    segmentUrl = url,
                    isDownloadPaused = false,
                    isDownloadCompleted = false,
                    downloadProgress = 0f,
                    userPhoneNumber = AppSession.getString("phoneNumber") ?: ""
                )

                // The upsert writes over a matching row, so a repeated download resets progress
                // and the paused and completed flags.
                dao.upsertVideo(video)

            } catch (e: Exception) {
                showLog("Error in inserting video: ${e.message}")
                showToast("Error in downloading video: 406 ", context)
            }
        }

    companion object {
        val Factory = viewModelFactory {
            initializer {
                // Throws if the application is not MyApp. The dao comes from the shared database
                // instance.
                val application = (this[APPLICATION_KEY] as MyApp)
                val db = VideoDatabase.getInstance(application)
                VideoPlayerViewModel(db.dao)
            }
        }
    }

}
