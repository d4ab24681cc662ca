package com.fenvivia.drupsc.viewmodels

import kotlinx.coroutines.flow.update

internal suspend fun GetCoursesViewModel.safeGetCourseNotificationCall(courseId: String) {

    val response = mainRepository.getCourseNotification(
        token = getToken(),
        courseId = courseId,

        )

    // Both fields change in one atomic update; an empty or failed body clears the list for this
    // course id.
    _notificationScreenState.update { current ->
        current.copy(
            notificationData = response.body()?.data ?: emptyList(),
            notificationCourseId = courseId
        )
    }

}
