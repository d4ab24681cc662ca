/*
 * Holds lecture-update notifications and a course id, both empty by default.
 */
package com.fenvivia.drupsc.screens.state

import com.fenvivia.drupsc.data.model.LectureUpdateResponse

data class NotificationScreenState(
    var notifications: List<LectureUpdateResponse.Lecture> = emptyList(),
    var courseId: String = ""
)
