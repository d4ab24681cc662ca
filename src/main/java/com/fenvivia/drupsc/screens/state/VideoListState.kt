/*
 * Pairs module videos with their tracking progress entries, both empty by default; reassigning
 * these plain vars triggers no recomposition.
 */
package com.fenvivia.drupsc.screens.state

import com.fenvivia.drupsc.data.model.GetCourseListByModuleIdResponse
import com.fenvivia.drupsc.data.model.TrackingInfoResponse

data class VideoListState(
    var videoList: List<GetCourseListByModuleIdResponse.Video> = emptyList(),
    var videoProgressList:List<TrackingInfoResponse.Data> = listOf<TrackingInfoResponse.Data>()
)
