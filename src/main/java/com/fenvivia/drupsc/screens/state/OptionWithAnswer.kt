/*
 * Pairs one option with the option the user picked and the correct option, plus flags for answered
 * and correct.
 */
package com.fenvivia.drupsc.screens.state

import com.fenvivia.drupsc.data.model.DailyCurrentAffairsResponse

/**
 * All fields have defaults and are var, so an instance can start empty and change in place.
 */
data class OptionWithAnswer(
    var option: DailyCurrentAffairsResponse.Option = DailyCurrentAffairsResponse.Option(),
    var userAnswer: DailyCurrentAffairsResponse.Option = DailyCurrentAffairsResponse.Option(),
    var correctAnswer: DailyCurrentAffairsResponse.Option = DailyCurrentAffairsResponse.Option(),
    var isAnswered: Boolean = false,
    var iscorrect: Boolean = false
)
