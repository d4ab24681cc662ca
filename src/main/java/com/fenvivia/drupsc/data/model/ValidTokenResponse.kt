/*
 * Gson model for a token-check reply. The data block carries a success flag, and the meta block
 * carries a code, messages and its own success flag.
 */
package com.fenvivia.drupsc.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a missing data or meta key leaves an empty object, but an
 * explicit JSON null still gives null.
 */
data class ValidTokenResponse(

	@SerializedName("data")
	var data: Data? = Data(),

	@SerializedName("meta")
	var meta: Meta? = Meta()
) {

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

	data class Data(

		@SerializedName("success")
		var success: Boolean? = null
	)
}
