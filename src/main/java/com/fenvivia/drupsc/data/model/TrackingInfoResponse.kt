/*
 * Gson-mapped tracking-info response, with video IDs and a last position under "data" and status
 * fields under "meta".
 */
package com.fenvivia.drupsc.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor and an absent key keeps its
 * default; an explicit JSON null still overwrites it.
 */
data class TrackingInfoResponse(
        @SerializedName("data") var data:List<Data>?=emptyList(),
        @SerializedName("meta") var meta: Meta?= Meta()
                               ) {
    data class Data(@SerializedName("videoId") var videoId:Int?=null,
                               @SerializedName("lastPosition") var lastPosition: Int ?=null)


    data class Meta(
            @SerializedName("code") var code: String?=null,
            @SerializedName("message") var message: String?=null,
            @SerializedName("displayMessage") var displayMessage: String?=null,
            @SerializedName("success") var success: Boolean?=null
                   )
}
