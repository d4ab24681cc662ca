/*
 * A reply whose data holds a single key in encrypted form, nullable throughout.
 */
package com.fenvivia.drupsc.data.model

data class RazorpayAuthResponse(val data: Data? = null, val meta: Meta? = null) {
    data class Data(val encryptedKey: String? = null)
}
