/*
 * Fetches the submitted answers for one attempt through the view model's repository, using its
 * token.
 */
package com.fenvivia.drupsc.viewmodels

import com.fenvivia.drupsc.data.model.GetSubmittedAnswerResponse
import com.fenvivia.drupsc.data.model.GetSubmittedAnswersRequest
import retrofit2.Response

internal class LoadAnswersDeferred(
    private val model: TestifyMockTestViewModel,
    private val localAttemptId: String,
) {
    suspend operator fun invoke(): Response<GetSubmittedAnswerResponse> {
        // Use the locally known attempt id while the view model has none yet
        val attemptIdForRequest =
            if (model.attemptId.value.isEmpty()) localAttemptId else model.attemptId.value
        // A non-empty view model id wins over localAttemptId even when they differ, and only an
        // empty one falls back.
        return model.mainRepository.getSubmittedAnswers(
            model.getToken(),
            GetSubmittedAnswersRequest(attemptIdForRequest),
        )
    }
}
