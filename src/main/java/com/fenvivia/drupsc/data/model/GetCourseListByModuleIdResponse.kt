/*
 * Gson-mapped shape of a reply listing a module's folders and their videos: a folder list plus a
 * status block at the top, each folder nesting its own video list. Nothing here parses or checks
 * values, so callers must handle nulls.
 */
package com.fenvivia.drupsc.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-arg constructor; a missing
 * key keeps these defaults, but an explicit JSON null still makes data null.
 */
class GetCourseListByModuleIdResponse(
    @SerializedName("data")
    var data : List<Folder>? = emptyList(),
    @SerializedName("meta")
    var meta : Meta = Meta()
) {

    /**
     * All fields are nullable, so a reply without success reads as null, not false.
     */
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

    data class Folder(
        @SerializedName("id")
        var id: Int? = null,
        @SerializedName("name")
        var name: String? = null,
        @SerializedName("folderDescription")
        var folderDescription: String? = null,
        @SerializedName("folderThumbnail")
        var folderThumbnail: String? = null,
        @SerializedName("videos")
        var videos: List<Video>? = emptyList()
        )

    /**
     * Dates, durations and stream ids stay raw strings; isMentorShip is filled from the key
     * isMentorship, since the annotation, not the property name, sets the key.
     */
    data class Video(
        @SerializedName("id")
        var id: Int? = null,
        @SerializedName("title")
        var title: String? = null,
        @SerializedName("description")
        var description: String? = null,
        @SerializedName("videoUrl")
        var videoUrl: String? = null,
        @SerializedName("videoThumbnail")
        var videoThumbnail: String? = null,
        @SerializedName("pdfUrl")
        var pdfUrl: String? = null,
        @SerializedName("classSheetsPdf")
        var classSheetsPdf: String? = null,
        @SerializedName("createdAt")
        var createdAt: String? = null,
        @SerializedName("videoDuration")
        var videoDuration: String? = null,
        @SerializedName("isFree")
        var isFree: Boolean? = null,
        @SerializedName("isMentorship")
        var isMentorShip: Boolean? = null,
        @SerializedName("readingList")
        var readingList: String? = null,
        @SerializedName("scheduledAt")
        var scheduledAt: String? = null,
        @SerializedName("streamId")
        var streamId: String? = null,
        @SerializedName("isLive")
        var isLive: Boolean? = null
    )

}
