/*
 * Wraps the single video for the player screen, defaulting to an argument-free Video.
 */
package com.fenvivia.drupsc.screens.state

import com.fenvivia.drupsc.data.model.GetCourseListByModuleIdResponse

data class VideoPlayerScreenState(
    val video: GetCourseListByModuleIdResponse.Video = GetCourseListByModuleIdResponse.Video()
) {
}
