/*
 * Models a submitted-answers reply: rows pairing each question with its selected option and
 * seconds spent, plus a Meta status block.
 */
package com.fenvivia.drupsc.data.model

data class GetSubmittedAnswerResponse(
    val data: List<AnswerData>,
    val meta: Meta
) {
    data class AnswerData(
        val questionId: String?,
        val selectedOptionId: String?,
        val timeSpentSeconds: Int,
        val lastAccessTime: String?
    )

    data class Meta(
        val code: String,
        val message: String,
        val displayMessage: String,
        val success: Boolean
    )
}
