/*
 * The reply to creating a doubt. It holds only a nullable meta.
 */
package com.fenvivia.drupsc.data.model

data class CreateDoubtResponse(val meta: Meta? = null)
