/*
 * Maps a reply listing course modules, parsed by Gson, into entries with ID, name, description and
 * thumbnail, alongside a meta block with status code, messages and a success flag.
 */
package com.fenvivia.drupsc.data.model

import com.google.gson.annotations.SerializedName

/**
 * This is a plain class, unlike its nested types, so it has no generated equals, copy or toString.
 */
class GetCourseListByCourseIdResponse(
    @SerializedName("data")
    var data: List<Module> = listOf(),
    @SerializedName("meta")
    var meta: Meta = Meta()
) {
    data class Module(
        @SerializedName("id")
        var id: Int? = null,
        @SerializedName("moduleName")
        var moduleName: String? = null,
        @SerializedName("description")
        var description: String? = null,
        @SerializedName("moduleThumbnail")
        var moduleThumbnail: String? = null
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
