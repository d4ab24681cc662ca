/*
 * The token registration body: the messaging token and the device type string.
 */
package com.fenvivia.drupsc.data.model

data class SaveTokenRequest(val fcm_Token: String, val deviceType: String)
