/*
 * Describes the JSON body of a course list reply for Gson: a list of course records under "data"
 * and a status block under "meta". Each property is bound to its JSON key by SerializedName, so a
 * Kotlin property can be renamed freely, but changing an annotation string changes the mapping.
 */
package com.fenvivia.drupsc.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor that Gson can use, and
 * absent keys keep these defaults, such as an empty list.
 */
data class GetCourseListResponse(
    @SerializedName("data")
    var `data`: List<Course> = listOf(),
    @SerializedName("meta")
    var meta: Meta = Meta()
) {
    /**
     * Price, GST and discount figures are separate nullable numbers, and nothing here derives one
     * from another.
     */
    data class Course(
        @SerializedName("id")
        var id: String? = null,
        @SerializedName("title")
        var title: String? = null,
        @SerializedName("description")
        var description: String? = null,
        @SerializedName("courseThumbnail")
        var courseThumbnail: String? = null,
        @SerializedName("status")
        var status: String? = null,
        @SerializedName("price")
        var price: Double? = null,
        @SerializedName("gst")
        var gst: Double? = null,
        @SerializedName("priceWithGst")
        var priceWithGst: Double? = null,
        @SerializedName("courseFor")
        var courseFor: String? = null,
        @SerializedName("shortDescription")
        var shortDescription: String? = null,
        @SerializedName("courseDescription")
        var courseDescription: String? = null,
        @SerializedName("features")
        var features: List<String> = listOf(),
        @SerializedName("featuresWeb")
        var featuresWeb: String? = null,
        @SerializedName("brochurePdf")
        var brochurePdf: String? = null,
        @SerializedName("discountPercent")
        var discountPercent: Double? = null,
        @SerializedName("priceAfterDiscount")
        var priceAfterDiscount: Double? = null,
        @SerializedName("gstAfterDiscount")
        var gstAfterDiscount: Double? = null,
        @SerializedName("comboPrice")
        var comboPrice: Double? = null
    )

    /**
     * success is nullable, so a reply without it reads as neither true nor false.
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
}
