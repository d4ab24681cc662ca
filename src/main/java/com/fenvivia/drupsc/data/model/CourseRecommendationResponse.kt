package com.fenvivia.drupsc.data.model

data class CourseRecommendationResponse(val data: Data? = null, val meta: Meta? = null) {
    /**
     * Ids of courses from the course list, offered as add-ons.
     */
    data class Data(val recommendedCourses: List<String>? = null)
}
