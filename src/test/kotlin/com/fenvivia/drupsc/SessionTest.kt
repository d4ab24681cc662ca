/*
 * Checks how TokenUtils formats the stored access token and how SubmitOtpViewModel validates the
 * OTP's length. Before each test the setup touches StubServer.shared and initializes AppSession.
 */
package com.fenvivia.drupsc

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.fenvivia.drupsc.utils.AppSession
import com.fenvivia.drupsc.utils.TokenUtils
import com.fenvivia.drupsc.viewmodels.SubmitOtpViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.StubServer

@RunWith(RobolectricTestRunner::class)
class SessionTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun session() {
        StubServer.shared // the OTP test reaches the backend: the stand-in, before RetrofitInstance is loaded
        AppSession.initialize(context)
    }

    @Test
    fun tokenIsSentAsBearerUntilLogOutWipesTheSession() {
        // No stored token gives an empty string, a stored one gets Bearer and a space in front,
        // and deleting the app-session preferences brings back the empty string.
        assertEquals("", TokenUtils.getToken())
        AppSession.putString("ACCESS_TOKEN", "t0k")
        assertEquals("Bearer t0k", TokenUtils.getToken())
        AppSession.deleteSharedPreferences(context, "app-session")
        assertEquals("", TokenUtils.getToken())
    }

    @Test
    fun otpNeedsFourDigitsBeforeItIsSent() {
        val model = SubmitOtpViewModel()
        // Three digits must fail with the error message set; four must pass.
        model.onOtpChange("123")
        assertFalse(model.validateOtp())
        assertEquals("Please enter a valid OTP!", model.errorMessage.value)
        model.onOtpChange("1234")
        assertTrue(model.validateOtp())
    }
}
