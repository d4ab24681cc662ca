/*
 * Returns the view model's safeFetchModules result for a fixed course id, which
 * ProgressScreenLoader awaits concurrently with the services.
 */
package com.fenvivia.drupsc.viewmodels

import com.fenvivia.drupsc.data.model.GetCourseListByCourseIdResponse

class ModulesDeferredTask(
    private val viewModel: GetCoursesViewModel,
    private val courseId: String
) {
    suspend operator fun invoke(): List<GetCourseListByCourseIdResponse.Module> {
        return viewModel.safeFetchModules(courseId)
    }
}
