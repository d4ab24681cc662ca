/*
 * Feeds OtpReceiver SMS-retrieved intents built by hand and records what reaches its listener.
 * receive installs a fresh listener, packs a Status and the message into the extras in the
 * SmsRetriever format, calls onReceive directly and returns the captured code, or null when the
 * listener was not called. A last test checks the app name resource and that the running
 * application is MyApp.
 */
package com.fenvivia.drupsc

import android.content.Intent
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import com.fenvivia.drupsc.data.service.OtpReceiver
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OtpReceiverTest {

    private fun receive(message: String?, status: Int = CommonStatusCodes.SUCCESS): String? {
        var otp: String? = null
        // The listener is replaced on every call, so a code captured by an earlier call cannot
        // leak into this one.
        OtpReceiver.setOtpListener { otp = it }
        val extras = Bundle().apply {
            putParcelable(SmsRetriever.EXTRA_STATUS, Status(status))
            putString(SmsRetriever.EXTRA_SMS_MESSAGE, message)
        }
        OtpReceiver().onReceive(
            ApplicationProvider.getApplicationContext(),
            Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtras(extras)
        )
        return otp
    }

    @Test
    fun smsAutofillExtractsTheFourDigitCode() {
        assertEquals("4821", receive("Champ, Your OTP to login at examplelearn.example is 4821 abc123"))
        // The "is" pattern wins over an earlier four-digit run.
        assertEquals("7305", receive("Ref 1999: your code is 7305"))
        // With no is in the text, a bare four-digit run is still taken.
        assertEquals("1234", receive("code 1234"))
    }

    @Test
    fun noCodeOrFailedRetrievalCallsNoListener() {
        assertEquals(null, receive("no digits here"))
        assertEquals(null, receive(null))
        // A TIMEOUT status must yield nothing even though the text holds a valid code.
        assertEquals(null, receive("is 4821", CommonStatusCodes.TIMEOUT))
    }

    @Test
    fun appNameComesFromThePackagedResources() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        assertEquals("DrUPSC", context.getString(R.string.app_name))
        assertEquals(MyApp::class.java, context.javaClass)
    }
}
