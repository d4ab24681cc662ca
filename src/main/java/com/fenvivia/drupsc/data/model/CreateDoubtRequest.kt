/*
 * A request body that names the course and holds the doubt's text. Both fields are required.
 */
package com.fenvivia.drupsc.data.model

data class CreateDoubtRequest(val courseId: String, val doubt: String)
