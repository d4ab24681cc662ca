/*
 * Returns safeFetchCourseServices for a fixed course id; the loader uses this list to choose its
 * later checks.
 */
package com.fenvivia.drupsc.viewmodels

class ServicesDeferredTask(
    private val viewModel: GetCoursesViewModel,
    private val courseId: String
) {
    suspend operator fun invoke(): List<String> {
        return viewModel.safeFetchCourseServices(courseId)
    }
}
