/*
 * Describes the JSON reply for an enhanced result: Gson fills the outer holder, whose data part
 * holds one attempt's summary and a per-question statistics list, and whose meta part holds status
 * fields. All the classes implement Serializable, so the whole tree can go through Java
 * serialization. Every constructor parameter has a default, so Kotlin emits a no-argument
 * constructor and keys missing from the JSON keep those defaults.
 */
package com.fenvivia.drupsc.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * data starts as an empty Data but is nullable, so readers must handle a null payload.
 */
data class GetEnhancedResultResponse(
    @SerializedName("data")
    var `data`: Data? = Data(),
    @SerializedName("meta")
    var meta: Meta = Meta()
) : Serializable {
    /**
     * questionStatistics starts as an empty list, so a missing key yields no entries rather than
     * null.
     */
    data class Data(
        @SerializedName("basicResults")
        var basicResults: BasicResults = BasicResults(),
        @SerializedName("questionStatistics")
        var questionStatistics: List<QuestionStatistics> = listOf()
    ) : Serializable

    data class Meta(
        @SerializedName("code")
        var code: String? = null,
        @SerializedName("message")
        var message: String? = null,
        @SerializedName("displayMessage")
        var displayMessage: String? = null,
        @SerializedName("success")
        var success: Boolean? = null
    ) : Serializable

    /**
     * Every field starts null, so an absent count, rate or timing stays null and is not read as
     * zero.
     */
    data class BasicResults(
        @SerializedName("attemptId")
        var attemptId: String? = null,
        @SerializedName("totalQuestions")
        var totalQuestions: Int? = null,
        @SerializedName("attemptedQuestions")
        var attemptedQuestions: Int? = null,
        @SerializedName("correctAnswers")
        var correctAnswers: Int? = null,
        @SerializedName("wrongAnswers")
        var wrongAnswers: Int? = null,
        @SerializedName("percentage")
        var percentage: Double? = null,
        @SerializedName("accuracyRate")
        var accuracyRate: Int? = null,
        @SerializedName("attemptRate")
        var attemptRate: Int? = null,
        @SerializedName("totalTimeSpentMinutes")
        var totalTimeSpentMinutes: Int? = null,
        @SerializedName("averageTimePerQuestionSeconds")
        var averageTimePerQuestionSeconds: Int? = null,
        @SerializedName("rank")
        var rank: String? = null
    ) : Serializable

    data class QuestionStatistics(
        @SerializedName("questionId")
        var questionId: String? = null,
        @SerializedName("correctPercentage")
        var correctPercentage: Double? = null,
        @SerializedName("averageTimeSpentSeconds")
        var averageTimeSpentSeconds: Double? = null,
        @SerializedName("percentageAttempted")
        var percentageAttempted: Double? = null
    ) : Serializable
}
