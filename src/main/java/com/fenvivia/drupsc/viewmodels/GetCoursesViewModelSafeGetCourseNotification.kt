/*
 * Loads a course's notifications from the repository and writes them, with the course id, into the
 * notification screen state; a missing body or data clears the list rather than keeping old items.
 */
package com.fenvivia.drupsc.viewmodels

import kotlinx.coroutines.flow.update

internal suspend fun GetCoursesViewModel.safeGetCourseNotificationCall(courseId: String) {

    val response = mainRepository.getCourseNotification(
        authToken = getToken(),
        courseId = courseId,

        )

    _notificationScreenState.update { current ->
        current.copy(
            notifications = response.body()?.data ?: emptyList(),
            courseId = courseId
        )
    }

}
