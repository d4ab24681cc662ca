/*
 * Pairs a list of courses with a course-type string; both are reassignable and start empty.
 */
package com.fenvivia.drupsc.screens.state

import com.fenvivia.drupsc.data.model.GetCourseListResponse

data class CourseListScreenState(
    var courses: List<GetCourseListResponse.Course> = emptyList(),
    var courseType: String = ""
)
