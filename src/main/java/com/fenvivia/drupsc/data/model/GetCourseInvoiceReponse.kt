/*
 * Maps a course invoice reply, parsed by Gson, into entries that each pair an invoice URL with a
 * course ID, alongside a status meta block.
 */
package com.fenvivia.drupsc.data.model

import com.google.gson.annotations.SerializedName

data class GetCourseInvoiceReponse(
    @SerializedName("data")
    var data: List<Data> = listOf(),
    @SerializedName("meta")
    var meta: Meta = Meta()
) {
    data class Data(
        @SerializedName("invoiceUrl")
        var invoiceUrl: String? = null,
        @SerializedName("courseId")
        var courseId: String? = null,
    )

    /**
     * With all defaults set to null, a missing success key stays null, which callers must tell
     * apart from an explicit false.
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
