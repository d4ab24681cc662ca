package com.fenvivia.drupsc.data.model

data class LectureUpdateResponse(val data: List<Lecture>? = null, val meta: Meta? = null) {
    /**
     * content is HTML; createdAt starts with "yyyy-MM-dd".
     */
    data class Lecture(val title: String? = null, val content: String? = null, val createdAt: String? = null)
}
