/*
 * The profile reply. Every field of data is nullable, so callers must handle a missing name,
 * email, attempt count or attempt year.
 */
package com.fenvivia.drupsc.data.model

data class GetProfileResponse(val data: Data? = null, val meta: Meta? = null) {
    /**
     * number is the phone number.
     */
    data class Data(
        val name: String? = null,
        val email: String? = null,
        val number: String? = null,
        val noOfAttempts: Int? = null,
        val attemptYear: Int? = null,
        val profession: String? = null,
        val gender: String? = null
    )
}
