/*
 * Describes a JSON response that Gson fills by the SerializedName keys, with a list of service
 * strings under data and a status block under meta.
 */
package com.fenvivia.drupsc.data.model

import com.google.gson.annotations.SerializedName

data class GetCourseServiceResponse(
    @SerializedName("data")
    val data: Data,
    @SerializedName("meta")
    val meta: Meta,
) {

    data class Data(
        @SerializedName("services")
        val services: List<String>,
    )

    /**
     * Status block with a code, a message, a displayMessage and a success flag.
     */
    data class Meta(
        @SerializedName("code")
        val code: String,
        @SerializedName("message")
        val message: String,
        @SerializedName("displayMessage")
        val displayMessage: String,
        @SerializedName("success")
        val success: Boolean,
    )
}
