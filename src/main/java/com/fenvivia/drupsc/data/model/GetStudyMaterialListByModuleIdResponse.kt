/*
 * Gson maps a study-material listing onto these classes: the response holds folders plus a Meta
 * status block, and each folder nests its own materials. Every constructor parameter has a
 * default, so a field missing from the JSON keeps it, leaving data as an empty list and meta as an
 * empty Meta rather than null.
 */
package com.fenvivia.drupsc.data.model

import com.google.gson.annotations.SerializedName

class GetStudyMaterialListByModuleIdResponse(
    @SerializedName("data")
    var `data`: List<StudyMaterialFolder> = listOf(),
    @SerializedName("meta")
    var meta: Meta = Meta()
) {
    /**
     * A folder's materials come from the JSON key materialResponseDTO and stay null, not empty,
     * when that key is absent.
     */
    data class StudyMaterialFolder(
        @SerializedName("id")
        var id: Int? = null,
        @SerializedName("name")
        var name: String? = null,
        @SerializedName("folderThumbnail")
        var folderThumbnail: String? = null,
        @SerializedName("materialResponseDTO")
        var materialResponseDTO: List<StudyMaterial>? = null
    ) 

    data class StudyMaterial(
        @SerializedName("id")
        var id: Int? = null,
        @SerializedName("title")
        var title: String? = null,
        @SerializedName("materialType")
        var materialType: String? = null,
        @SerializedName("pdfUrl")
        var pdfUrl: String? = null,
        @SerializedName("createdAt")
        var createdAt: String? = null,
        @SerializedName("isFree")
        var isFree:Boolean?=null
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
