/*
 * Logs a debug line under the "LoginScreen" tag and ignores its Void? argument.
 */
package com.fenvivia.drupsc.screens.compact.auth

import android.util.Log

private val SmsRetrieverStartedHandler: (Void?) -> Unit = {
    Log.d("LoginScreen", "SMS retriever started successfully")
}
