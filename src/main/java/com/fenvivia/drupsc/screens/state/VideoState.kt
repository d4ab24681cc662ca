/*
 * Tracks the current video, its index, the upcoming videos and two Compose-state flags.
 */
package com.fenvivia.drupsc.screens.state

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.fenvivia.drupsc.data.model.GetCourseListByModuleIdResponse

data class VideoState(
    var video: GetCourseListByModuleIdResponse.Video = GetCourseListByModuleIdResponse.Video(),
    var videoIdx:Int = 0,
    var upcomingVideoListState: List<GetCourseListByModuleIdResponse.Video> = emptyList(),
    val isUpcomingVideosVisible: MutableState<Boolean> = mutableStateOf(false),
    val isVideoFromResources: MutableState<Boolean> = mutableStateOf(false)
)
