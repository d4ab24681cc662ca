/*
 * The reply to the details request. It holds only a nullable meta.
 */
package com.fenvivia.drupsc.data.model

data class SubmitDetailsResponse(val meta: Meta? = null)
