package com.fenvivia.drupsc.viewmodels

import android.content.Context
import android.util.Log

import androidx.lifecycle.ViewModel

import com.fenvivia.drupsc.data.model.GetCourseListByModuleIdResponse
import com.fenvivia.drupsc.data.model.Video
import com.fenvivia.drupsc.data.model.YouTubePlayList
import com.fenvivia.drupsc.screens.state.PlayListState
import com.fenvivia.drupsc.screens.state.ResourcesScreenState
import com.fenvivia.drupsc.screens.state.YouTubePlayerScreenState
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * ViewModel for handling the Resources screen UI logic, data loading, and playlist management.
 *
 * This ViewModel is responsible for
 * 1. Managing the state of the Resources screen (current section and lists of videos, etc.)
 * 2. Loading YouTube playlist data (Hardcoded videos currently) from JSON files in assets
 * 3. Handling UI interactions such as toggling between sections.
 * 4. Preparing state for UI rendering using StateFlow.
 *
 * Assumes playlist data files exist in assets
 */
class ResourceScreenViewModel : ViewModel() {
    // State flow for the video player UI
    private val _youtubePlayerState = MutableStateFlow(YouTubePlayerScreenState())
    val youTubePlayerState: StateFlow<YouTubePlayerScreenState> = _youtubePlayerState.asStateFlow()

    // Main resources screen state
    private val _state = MutableStateFlow(ResourcesScreenState())
    val state: StateFlow<ResourcesScreenState> = _state.asStateFlow()

    // State flow for playlist related data
    private val _playListState = MutableStateFlow(PlayListState())
    val playListState: StateFlow<PlayListState> = _playListState.asStateFlow()

    // Loads initial playlist data for the screen.
    fun loadInitialData(context: Context) {
        val isPrelims = _state.value.isPrelimsSelected
        // update may rerun its lambda if another write lands first, so the asset can be read and
        // parsed more than once.
        _state.update {
            it.copy(
                playlists = loadPlaylists(context, isPrelims)
            )
        }
    }

    /**
     * Toggles between "Prelims" and "Mains" sections and reloads the playlists.
     *
     * Both sections currently load the prelims data file.
     */
    fun toggleSection(context: Context) {
        // The new selection is worked out before update, and the list is loaded for that new
        // value, not the old one.
        val isPrelims = !_state.value.isPrelimsSelected // invert selection
        // The flag and its playlist are set in one copy, so collectors never see one changed
        // without the other.
        _state.update {
            it.copy(
                isPrelimsSelected = isPrelims,
                playlists = loadPlaylists(context, isPrelims)
            )
        }
    }


    private fun loadPlaylists(context: Context, isPrelims: Boolean): YouTubePlayList {
        return loadYouTubePlayListData(
            context,
            if (isPrelims) "PrelimsData.json" else "PrelimsData.json"
        )
    }

    /**
     * Reads a JSON file from assets, parses it into a [YouTubePlayList] object,
     * and returns the result.
     */
    private fun loadYouTubePlayListData(context: Context, fileName: String): YouTubePlayList {
        // use closes the reader even when parsing throws. A missing asset makes open throw, and
        // nothing here catches it.
        return context.assets.open(fileName).bufferedReader().use {
            val json = it.readText()
            val type = object : TypeToken<YouTubePlayList>() {}.type
            Gson().fromJson(json, type)
        }
    }

    /**
     * Loads a list of free videos from the specified JSON file in the assets folder.
     */
    fun loadFreeVideos(context: Context, fileName: String): List<GetCourseListByModuleIdResponse.Video> {
        val jsonString = context.assets.open(fileName).bufferedReader().use { it.readText() }
        // An anonymous TypeToken subclass keeps the List element type that erasure would otherwise
        // lose, so Gson builds Video objects instead of maps.
        val type = object : TypeToken<List<GetCourseListByModuleIdResponse.Video>>() {}.type
        return Gson().fromJson(jsonString, type)
    }

    /**
     * Sets the currently selected video for playback and updates [YouTubePlayerScreenState].
     *
     * @param updateVideo The video to be set for playback
     * @param updateIdx The index of the selected video in the playlist
     *
     * Updates the [YouTubePlayerScreenState] with the selected video and
     * a partial playlist (videos after the selected index).
     */
    fun setVideo(
        updateVideo: Video,
        updateIdx: Int
    ) {
        // Keeps only the videos after the selected one, read from the list last given to
        // setVideosList. With 5 videos and updateIdx 1, items 2, 3 and 4 remain. An index at or
        // past the end gives an empty list, and an index of -2 or lower makes drop throw.
        val upcomingVideos = _playListState.value.playList.drop(updateIdx + 1)
        _youtubePlayerState.update {
            it.copy(
                video = updateVideo,
                upcomingVideoList = upcomingVideos,
                videoIdx = updateIdx,
                isUpcomingVideosVisible = _youtubePlayerState.value.isUpcomingVideosVisible
            )
        }
        Log.d("PLAYER VIEWMODEL", "setVideo: ${_youtubePlayerState.value}")
    }

    /**
     * Updates the list of [Video] objects used in the playlist state.
     *
     * @param videoList A list of new video entries to set in the playlist.
     */
    fun setVideosList(videoList: List<Video>) {
        _playListState.update {
            it.copy(
                playList = videoList
            )
        }
    }
}
