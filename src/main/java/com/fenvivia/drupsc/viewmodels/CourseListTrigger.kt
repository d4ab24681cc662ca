package com.fenvivia.drupsc.viewmodels

import kotlinx.coroutines.flow.FlowCollector

// Triggers the course list fetch whenever a true value is emitted.
class CourseListTrigger(private val viewModel: GetCoursesViewModel) : FlowCollector<Boolean> {
    /**
     * False values are ignored, and every true value starts a new fetch, even a repeated one.
     */
    override suspend fun emit(value: Boolean) {
        if (value) {
            viewModel.getCourseList()
        }
    }
}
