/*
 * Gson model for a test-list response: a list of Data entries plus a meta status block typed as
 * GetCourseInvoiceReponse.Meta, not the nested Meta. All properties have defaults, so keys missing
 * from the JSON keep them.
 */
package com.fenvivia.drupsc.data.model

import com.google.gson.annotations.SerializedName

data class GetTestifyResponse(
    @SerializedName("data")
    var data: List<Data> = listOf(),
    @SerializedName("meta")
    var meta: GetCourseInvoiceReponse.Meta = GetCourseInvoiceReponse.Meta()
) {
    data class Data(
        @SerializedName("testSeriesId")
        var testSeriesId: String? = null,
        @SerializedName("title")
        var title: String? = null,
        @SerializedName("testName")
        var testName: String? = null,
        @SerializedName("duration")
        var duration: String? = null,
        @SerializedName("totalQuestions")
        var totalQuestions: String? = null,
        @SerializedName("scheduledDate")
        var scheduledDate: String? = null,
        @SerializedName("questionType")
        var questionType: String? = null,
        @SerializedName("testMode")
        var testMode: String? = null,
        @SerializedName("testLocked")
        var testLocked: Boolean? = null
    )

    data class Meta(
        @SerializedName("code")
        var code: String? = null,
        @SerializedName("message")
        var message: String? = null,
        @SerializedName("displayMessage")
        var displayMessage: String? = null,
        @SerializedName("success")
        var success: Boolean? = null
    )
}
