/*
 * Gson model for a weekly response: data holds weekUrls, a string-to-string map, and meta carries
 * code, message, displayMessage and success.
 */
package com.fenvivia.drupsc.data.model

import com.google.gson.annotations.SerializedName

data class GetWeeklyCAResponse(
    @SerializedName("data")
    val data: WeekUrlsData,
    @SerializedName("meta")
    val meta: Meta
) {
    data class Meta(
        @SerializedName("code") val code: String,
        @SerializedName("message") val message: String,
        @SerializedName("displayMessage") val displayMessage: String,
        @SerializedName("success") val success: Boolean
    )
    /**
     * Keys and values are plain strings taken straight from the JSON object.
     */
    data class WeekUrlsData(
        @SerializedName("weekUrls") val weekUrls: Map<String, String>)
}
