/*
 * Holds the list of downloaded videos and turns the screen's pause, resume, cancel and delete
 * actions into work outside the screen. On creation it starts collecting the dao's video flow,
 * queried with the phone number from AppSession, into a StateFlow that the UI observes. Pause,
 * resume and cancel send intents to VideoDownloadService with the video's URL and id. Delete
 * removes the database row, thumbnail and cache entry directly. Factory builds the view model with
 * the dao of the app's VideoDatabase.
 */
package com.fenvivia.drupsc.viewmodels

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.fenvivia.drupsc.MyApp
import com.fenvivia.drupsc.data.database.CacheProvider
import com.fenvivia.drupsc.data.database.db.Dao
import com.fenvivia.drupsc.data.database.db.VideoDatabase
import com.fenvivia.drupsc.data.database.db.VideoMetaData
import com.fenvivia.drupsc.data.service.VideoDownloadService
import com.fenvivia.drupsc.utils.AppSession
import com.fenvivia.drupsc.utils.deleteThumbnail
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class DownloadsLibraryViewModel(private val dao: Dao) : BaseViewModel() {

    /**
     * Starts as an empty list, so observers see nothing until the dao's flow first emits.
     */
    private val _downloadedVideoList = MutableStateFlow<List<VideoMetaData>>(emptyList())
    val downloadVideoList: StateFlow<List<VideoMetaData>> = _downloadedVideoList.asStateFlow()
    init {
        observeDownloadedVideos()
    }
    /**
     * Collection runs on the IO dispatcher inside viewModelScope, so it stops when the view model
     * is cleared. Each emission replaces the whole list.
     */
    private fun observeDownloadedVideos() {
        viewModelScope.launch(Dispatchers.IO) {
            dao.getAllVideos(AppSession.getString("phoneNumber").orEmpty())
                .collect { videoList ->
                    _downloadedVideoList.value = videoList
                }
        }
    }

    /**
     * The service tells the commands apart by the intent action string; here it is "PAUSE". A
     * failure in startService is only printed, so the caller gets no error.
     */
    fun pauseDownload(videoUrl:String,videoId:Long,context: Context){
        viewModelScope.launch(Dispatchers.IO) {
              try {
                  val intent = Intent(context, VideoDownloadService::class.java).apply {
                      action = "PAUSE"
                      putExtra("videoUrl", videoUrl)
                      putExtra("videoId", videoId)
                  }
                  context.startService(intent)
              }catch (e : Exception){
                  e.printStackTrace()
              }
        }
    }

    /**
     * Same as pauseDownload, but with the action "RESUME".
     */
    fun resumeDownload(videoUrl:String,videoId:Long,context: Context){

        viewModelScope.launch(Dispatchers.IO) {
            try {
                val intent = Intent(context, VideoDownloadService::class.java).apply {
                    action = "RESUME"
                    putExtra("videoUrl", videoUrl)
                    putExtra("videoId", videoId)
                }
                context.startService(intent)
            }catch (e : Exception){
                e.printStackTrace()
            }
        }
    }

    /**
     * The row and thumbnail deletion runs in a new scope, not viewModelScope, so it is not
     * cancelled with the view model. clearCache runs straight away on the caller's thread,
     * possibly before the row is gone. The catch only sees errors from launching and from
     * clearCache, not from inside the coroutine.
     */
    fun deleteVideo(context: Context,videoId: Long) {
         try {
             CoroutineScope(Dispatchers.IO).launch {
                 val cachedDao = VideoDatabase.getInstance(context).dao
                 cachedDao.deleteVideoById(videoId)
                 deleteThumbnail(context,videoId)
             }

             CacheProvider.clearCache(context,videoId)

         }catch (e : Exception){
             e.printStackTrace()
             showLog("$Unit")
         }
    }


    /**
     * Same as pauseDownload, but with the action "STOP".
     */
    fun cancelDownload(videoUrl:String,videoId:Long,context: Context){
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val intent = Intent(context, VideoDownloadService::class.java).apply {
                    action = "STOP"
                    putExtra("videoUrl", videoUrl)
                    putExtra("videoId", videoId)
                }
                context.startService(intent)
            }catch (e : Exception){
                e.printStackTrace()
            }
        }
    }

    companion object {
        val Factory : ViewModelProvider.Factory = viewModelFactory {
            initializer {
                // The cast requires the application to be MyApp; any other application class
                // throws a ClassCastException here.
                val application = this[ViewModelProvider . AndroidViewModelFactory . APPLICATION_KEY]; DownloadsLibraryViewModel(VideoDatabase.getInstance(application as MyApp).dao)
            }
        }
    }
}
