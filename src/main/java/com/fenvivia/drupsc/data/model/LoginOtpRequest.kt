/*
 * Gson request body carrying the mobile number and app hash for a login OTP.
 */
package com.fenvivia.drupsc.data.model

import com.google.gson.annotations.SerializedName

data class LoginOtpRequest(
    @SerializedName("mobileNumber") var mobileNumber:String?=null,
    @SerializedName("appHash") var appHash:String?=null
)
