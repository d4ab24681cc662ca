/*
 * Gson model for an OTP-verification reply. The data block holds the verified flag, a token and a
 * status string, and the meta block holds a code, messages and a success flag.
 */
package com.fenvivia.drupsc.data.model

import com.google.gson.annotations.SerializedName

/**
 * Because of the defaults, a missing data or meta key leaves an empty object rather than null.
 */
data class VerifyOtpResponse(

	@SerializedName("data")
	var data: Data? = Data(),

	@SerializedName("meta")
	var meta: Meta? = Meta()
) {

	data class Data(

		@SerializedName("verified")
		var isVerified: Boolean? = null,

		@SerializedName("token")
		var token: String? = null,

		@SerializedName("status")
		var status: String? = null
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
