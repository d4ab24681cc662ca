/*
 * The reply to the additional-details request. It holds only a nullable meta.
 */
package com.fenvivia.drupsc.data.model

data class SubmitAdditionalDetailsResponse(val meta: Meta? = null)
