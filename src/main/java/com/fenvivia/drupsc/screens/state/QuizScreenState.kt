/*
 * Holds one quiz question's screen data: its number and text, option list, correct option, the
 * user's pick, explanation, and per-question answered and attempted flag lists.
 */
package com.fenvivia.drupsc.screens.state

import com.fenvivia.drupsc.data.model.DailyCurrentAffairsResponse

/**
 * Every property is a var with an empty default, so a no-argument instance is a blank question;
 * only answerOfUser is nullable.
 */
data class QuizScreenState(
    var questionNo: Int = 0,
    var question: String = "",
    var optionList: List<DailyCurrentAffairsResponse.Option> = listOf(),
    var answer: DailyCurrentAffairsResponse.Option = DailyCurrentAffairsResponse.Option(),
    var answerOfUser: DailyCurrentAffairsResponse.Option? = null,
    var explanation: String = "",
    var isAnsweredList: List<Boolean> = listOf(),
    var isAttemptedList: List<Boolean> = listOf(),
    var option: DailyCurrentAffairsResponse.Option = DailyCurrentAffairsResponse.Option(),
    var userAnswer: DailyCurrentAffairsResponse.Option = DailyCurrentAffairsResponse.Option(),
    var correctAnswer: DailyCurrentAffairsResponse.Option = DailyCurrentAffairsResponse.Option()
)
