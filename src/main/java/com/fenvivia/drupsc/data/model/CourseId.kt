/*
 * Immutable holder of a single course id string.
 */
package com.fenvivia.drupsc.data.model

data class CourseId (
    val courseId : String
)
