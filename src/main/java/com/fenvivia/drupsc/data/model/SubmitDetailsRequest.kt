/*
 * A details request holding the user's name and email, both required.
 */
package com.fenvivia.drupsc.data.model

data class SubmitDetailsRequest(val name: String, val email: String)
