/*
 * Fetches a course's modules through the Retrofit API with fixed key and device-type headers,
 * returning an empty list when the response has no body or no data.
 */
package com.fenvivia.drupsc.viewmodels

import com.fenvivia.drupsc.data.domain.RetrofitInstance
import com.fenvivia.drupsc.data.model.GetCourseListByCourseIdResponse

internal suspend fun fetchModulesForCourse(
    courseId: String
): List<GetCourseListByCourseIdResponse.Module> {

    val response = RetrofitInstance.api.getCourseListByCourseId(
        xApiKey = "xfjntv-86c-dpgwnvc",
        xDeviceType = "ANDROID",
        courseId = courseId
    )

    return response.body()?.data ?: emptyList()
}
