/*
 * The reply to saving a video's status. It carries only meta.
 */
package com.fenvivia.drupsc.data.model

data class SaveStatusResponse(val meta: Meta? = null)
