/*
 * Gson model of a reply with a data part holding one success flag and a meta part holding a code,
 * two messages and a separate success flag; both parts default to empty objects.
 */
package com.fenvivia.drupsc.data.model

import com.google.gson.annotations.SerializedName

data class AddAddressResponse(

    @SerializedName("data")
    var data: Data? = Data(),
    @SerializedName("meta")
    var meta: Meta = Meta()
){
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
