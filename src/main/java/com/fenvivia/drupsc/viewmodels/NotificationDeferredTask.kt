/*
 * Runs safeGetCourseNotification for a fixed course id; the loader starts it only when services
 * include NOTIFICATION.
 */
package com.fenvivia.drupsc.viewmodels

class NotificationDeferredTask(
    private val viewModel: GetCoursesViewModel,
    private val courseId: String
) {
    suspend operator fun invoke() {
        viewModel.safeGetCourseNotification(courseId)
    }
}
