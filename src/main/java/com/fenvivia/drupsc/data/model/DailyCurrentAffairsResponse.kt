/*
 * Models a JSON reply for one day's current-affairs material, with fields bound by their
 * serialized names for Gson. The outer object pairs a Data payload (date, PDF link and
 * multiple-choice questions) with Meta status fields. Every field is nullable, and nested objects
 * default to empty instances when built in Kotlin code.
 */
package com.fenvivia.drupsc.data.model

import com.google.gson.annotations.SerializedName

data class DailyCurrentAffairsResponse(
    @SerializedName("data") var data: Data? = Data(),
    @SerializedName("meta") var meta: Meta? = Meta()
) {
    /**
     * Status block of the reply; success is a nullable Boolean, so callers must handle null apart
     * from false.
     */
    data class Meta(
        @SerializedName("code") var code: String? = null,
        @SerializedName("message") var message: String? = null,
        @SerializedName("displayMessage") var displayMessage: String? = null,
        @SerializedName("success") var success: Boolean? = null
    )

    data class Data(
        @SerializedName("date") var date: String? = null,
        @SerializedName("pdfUrl") var pdfUrl: String? = null,
        @SerializedName("mcqQuestions") var mcqQuestions: List<McqQuestion>? = emptyList()
    )

    data class McqQuestion(
        @SerializedName("question") var question: String? = null,
        @SerializedName("optionA") var optionA: Option? = Option(),
        @SerializedName("optionB") var optionB: Option? = Option(),
        @SerializedName("optionC") var optionC: Option? = Option(),
        @SerializedName("optionD") var optionD: Option? = Option(),
        @SerializedName("correctAnswer") var correctAnswer: Option? = Option(),
        @SerializedName("explanation") var explanation: String? = null
    )

    data class Option(
        @SerializedName("id") var id: String? = null,
        @SerializedName("option") var option: String? = null
    )
}
