/*
 * A generic reply with only a nullable meta, for calls that return no data.
 */
package com.fenvivia.drupsc.data.model

data class SuccessResponse(val meta: Meta? = null)
