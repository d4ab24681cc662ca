/*
 * Shared status block of code, messages and success flag, where every field is non-null and must
 * be passed in, with no defaults.
 */
package com.fenvivia.drupsc.data.model

import com.google.gson.annotations.SerializedName

data class Meta(
    @SerializedName(value = "code") val code: String,
    @SerializedName(value = "message") val message: String,
    @SerializedName(value = "displayMessage") val displayMessage: String,
    @SerializedName(value = "success") val success: Boolean
)
