/*
 * A notification body: a heading and its content, both required text.
 */
package com.fenvivia.drupsc.data.model

data class SendNotificationRequest(val heading: String, val content: String)
