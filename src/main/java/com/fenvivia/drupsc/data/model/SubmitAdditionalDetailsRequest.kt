/*
 * Profile details: attempt count, profession, attempt year and gender, all non-null.
 */
package com.fenvivia.drupsc.data.model

data class SubmitAdditionalDetailsRequest(
    val noOfAttempts: Int,
    val profession: String,
    val attemptYear: Int,
    val gender: String
)
