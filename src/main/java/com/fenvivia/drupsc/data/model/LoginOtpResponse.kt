/*
 * Gson model of the login OTP reply, with a message under data and the status under meta.
 */
package com.fenvivia.drupsc.data.model

import com.google.gson.annotations.SerializedName

class LoginOtpResponse(
    @SerializedName("data") var data: Data? = Data(),
    @SerializedName("meta") var meta: Meta? = Meta()
) {
    data class Data(
        @SerializedName("message") var message: String? = null
    )
    data class Meta(
        @SerializedName("code") var code: String? = null,
        @SerializedName("message") var message: String? = null,
        @SerializedName("displayMessage") var displayMessage: String? = null,
        @SerializedName("success") var success: Boolean? = null
    )
}
