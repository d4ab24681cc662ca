/*
 * Gson model for a live-stream reply: data carries stream, chat and schedule details, and meta
 * carries the status code and messages. All fields are nullable with null defaults, so callers
 * must check each value before use.
 */
package com.fenvivia.drupsc.data.model

import com.google.gson.annotations.SerializedName

data class LiveStreamResponse(
    @SerializedName("data") val data: LiveStreamData? = null,
    @SerializedName("meta") val meta: Meta? = null
) {
    data class LiveStreamData(
        @SerializedName("streamUrl") val streamUrl: String? = null,
        @SerializedName("scheduledTime") val scheduledTime: String? = null,
        @SerializedName("title") val title: String? = null,
        @SerializedName("streamId") val streamId: String? = null,
        @SerializedName("status") val status: String? = null,
        @SerializedName("rtmpUrl") val rtmpUrl: String? = null,
        @SerializedName("chatRoomId") val chatRoomId: String? = null,
        @SerializedName("chatUrl") val chatUrl: String? = null,
        @SerializedName("streamKey") val streamKey: String? = null
    )

    /**
     * Mirrors the shared Meta class but with nullable fields, so a reply missing any status key
     * still parses.
     */
    data class Meta(
        @SerializedName("code") val code: String? = null,
        @SerializedName("message") val message: String? = null,
        @SerializedName("displayMessage") val displayMessage: String? = null,
        @SerializedName("success") val success: Boolean? = null
    )
}
