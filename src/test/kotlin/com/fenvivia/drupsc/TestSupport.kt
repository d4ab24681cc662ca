/*
 * Logs a phone number in: it initializes AppSession, stores the number, requests an OTP, reads
 * back the code StubServer issued for that phone and submits it, then saves the returned token as
 * ACCESS_TOKEN. runBlocking makes these suspend calls finish before the calling test goes on.
 */
package com.fenvivia.drupsc

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.fenvivia.drupsc.data.domain.MainRepository
import com.fenvivia.drupsc.data.model.LoginOtpRequest
import com.fenvivia.drupsc.data.model.VerifyOtpRequest
import com.fenvivia.drupsc.utils.AppSession
import kotlinx.coroutines.runBlocking
import stubs.backend.StubServer

/** Logs [phone] in against the stand-in backend the way the OTP screens do. */
fun logIn(phone: String) {
    val server = StubServer.shared
    AppSession.initialize(ApplicationProvider.getApplicationContext<Context>())
    AppSession.putString("phoneNumber", phone)
    runBlocking {
        MainRepository().requestOtp("key", LoginOtpRequest(phone))
        val token = MainRepository().submitOtp("key", VerifyOtpRequest(phone, server.otp(phone))).body()!!.data!!.token
        AppSession.putString("ACCESS_TOKEN", token)
    }
}
