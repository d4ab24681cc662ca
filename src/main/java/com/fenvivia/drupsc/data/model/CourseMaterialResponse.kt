/*
 * A reply that carries only the shared meta block, which defaults to null.
 */
package com.fenvivia.drupsc.data.model

data class CourseMaterialResponse(val meta: Meta? = null)
