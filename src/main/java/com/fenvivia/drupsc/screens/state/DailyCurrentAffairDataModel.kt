/*
 * Groups a PDF URL, a date string and a list of MCQ questions, each starting empty.
 */
package com.fenvivia.drupsc.screens.state

import com.fenvivia.drupsc.data.model.DailyCurrentAffairsResponse

data class DailyCurrentAffairDataModel(
    var pdfUrl: String = "",
    var date: String = "",
    var mcqQuestions: List<DailyCurrentAffairsResponse.McqQuestion> = emptyList()


)
