package com.fenvivia.drupsc.data.service

import com.fenvivia.drupsc.utils.AppSession
import com.google.firebase.messaging.FirebaseMessagingService

/**
 * Receives the device's token from Firebase Messaging and keeps it under "fcm_token"; the next
 * log-in sends it to the backend (SubmitOtpViewModel).
 */
class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        // Firebase may start this service before MainActivity has initialised the session.
        AppSession.initialize(this)
        AppSession.putString("fcm_token", token)
    }
}
