/*
 * Holds a course list and a loading flag, both as mutable var fields.
 */
package com.fenvivia.drupsc.screens.state

import com.fenvivia.drupsc.data.model.GetCourseListResponse

data class MyCourseScreenState(
    var isLoading: Boolean = false,
    var courses: List<GetCourseListResponse.Course> = emptyList(),
)
