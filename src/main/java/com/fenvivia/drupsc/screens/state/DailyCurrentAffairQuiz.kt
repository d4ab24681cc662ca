/*
 * Wraps a reassignable list of MCQ questions that starts empty.
 */
package com.fenvivia.drupsc.screens.state

import com.fenvivia.drupsc.data.model.DailyCurrentAffairsResponse

data class DailyCurrentAffairQuiz(
    var mcqQuestions: List<DailyCurrentAffairsResponse.McqQuestion> = emptyList()
)
