/*
 * Request body for OTP verification; the name property is sent under the mobileNumber key.
 */
package com.fenvivia.drupsc.data.model

import com.google.gson.annotations.SerializedName

data class VerifyOtpRequest(

	@SerializedName("mobileNumber")
	var name: String? = null,

	@SerializedName("otp")
	var otp: String? = null
)
