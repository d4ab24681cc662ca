/*
 * Requests questions for the view model's current test series with its token. The series id and
 * totalQuestions are read each time it is invoked, not when it is built.
 */
package com.fenvivia.drupsc.viewmodels

import com.fenvivia.drupsc.data.model.TestifyQuestionSeriesResponse
import retrofit2.Response

internal class LoadQuestionDeferred(
    private val model: TestifyMockTestViewModel,
) {
    suspend operator fun invoke(): Response<TestifyQuestionSeriesResponse> =
        model.mainRepository.getQuestionByCourse(
            model.getToken(),
            model._testSeriesId.value,
            0,
            model.totalQuestions.value,
        )
}
