/*
 * Fetches a course's service names with the view model's token; any missing body or data gives an
 * empty list.
 */
package com.fenvivia.drupsc.viewmodels

class CourseServicesFetch(
    private val viewModel: GetCoursesViewModel,
    private val courseId: String
) {
    suspend operator fun invoke(): List<String> {
        return viewModel.mainRepository.getCourseServiceResponse(courseId, viewModel.getToken()).body()?.data?.services ?: emptyList()
    }
}
