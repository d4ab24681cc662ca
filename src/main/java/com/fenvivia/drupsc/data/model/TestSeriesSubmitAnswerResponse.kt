/*
 * Holds the reply to submitting an answer as Gson-mapped data and meta blocks, with every property
 * mutable and defaulted.
 */
package com.fenvivia.drupsc.data.model

import com.google.gson.annotations.SerializedName

data class TestSeriesSubmitAnswerResponse(

    @SerializedName("data")
    var data: Data? = Data(),

    @SerializedName("meta")
    var meta: Meta = Meta()

) {
    data class Data(
        @SerializedName("success")
        var success: Boolean? = null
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
