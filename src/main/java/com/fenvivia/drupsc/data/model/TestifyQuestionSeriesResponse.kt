/*
 * Describes a question-series JSON response as Gson-mapped data classes, with a list of questions
 * under "data" and a status block under "meta". Each question holds four answer choices and the
 * correct answer, all typed with the Option class from DailyCurrentAffairsResponse, plus an
 * explanation.
 */
package com.fenvivia.drupsc.data.model

import com.google.gson.annotations.SerializedName

data class TestifyQuestionSeriesResponse( @SerializedName("data")
                                          val data: List<QuestionData>,
                                          @SerializedName("meta")
                                          val meta: Meta) {
    data class QuestionData(
        @SerializedName("questionId") val questionId: String,
        @SerializedName("question") val question: String,
        @SerializedName("optionA")
        val optionA: DailyCurrentAffairsResponse. Option,
        @SerializedName("optionB")
        val optionB: DailyCurrentAffairsResponse. Option,
        @SerializedName("optionC")
        val optionC: DailyCurrentAffairsResponse. Option,
        @SerializedName("optionD")
        val optionD: DailyCurrentAffairsResponse. Option,
        @SerializedName("correctAnswer")
        val correctAnswer: DailyCurrentAffairsResponse. Option,
        @SerializedName("explanation")
        val explanation: String
    )

    data class Option(@SerializedName("id")
                      val id: String,
                      @SerializedName("option")
                      val option: String)

    /**
     * Status block of the response. displayMessage is the only nullable field, and success is a
     * var, so it can be changed after parsing.
     */
    data class Meta(
        @SerializedName(
        "code")
    val code: String,
    @SerializedName("message")
    val message: String,
    @SerializedName("displayMessage")
    val displayMessage: String?,
    @SerializedName("success")
    var success: Boolean

)}
