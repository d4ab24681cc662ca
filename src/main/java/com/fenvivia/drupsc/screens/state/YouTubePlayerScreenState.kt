/*
 * Tracks the current Video, its index and the upcoming Videos; only the visibility flag, starting
 * false, is Compose state.
 */
package com.fenvivia.drupsc.screens.state

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.fenvivia.drupsc.data.model.Video

data class YouTubePlayerScreenState (
    var video: Video = Video(),
    var upcomingVideoList: List<Video> = emptyList(),
    var videoIdx:Int = 0,
    var isUpcomingVideosVisible: MutableState<Boolean> = mutableStateOf(false)
)
