package com.fenvivia.drupsc

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.fenvivia.drupsc.utils.AppSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stubs.backend.StubServer

@RunWith(RobolectricTestRunner::class)
class AuthFlowTest {
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun freshInstallLogsInWithOtpSignsUpAndReachesMain() {
        val phone = "9876500001"
        startApp()
        compose.onNodeWithText("Get Started").performClick()
        compose.waitForText("Mobile Number")
        compose.onNode(hasSetTextAction()).performTextInput(phone)
        compose.onNodeWithText("Next").performClick()
        compose.waitForText("Enter OTP")
        assertEquals(phone, AppSession.getString("phoneNumber"))

        // A wrong code keeps the OTP screen and says why; the code sent by SMS logs in.
        val otp = StubServer.shared.otp(phone)!!
        compose.onNode(hasSetTextAction()).performTextInput(if (otp == "0000") "1111" else "0000")
        compose.onNodeWithText("Submit").performScrollTo().performClick()
        idleUntil { compose.waitForIdle(); ShadowToast.getTextOfLatestToast() == "Invalid OTP, please try again" }
        compose.onNode(hasSetTextAction()).performTextReplacement(otp)
        compose.onNodeWithText("Submit").performScrollTo().performClick()

        // A new number has no details yet: sign up, then the main shell.
        compose.waitForText("Sign Up")
        val fields = compose.onAllNodes(hasSetTextAction())
        fields[0].performTextInput("Asha Rao")
        fields[1].performTextInput("asha@example.com")
        compose.onNodeWithText("Submit").performScrollTo().performClick()
        compose.waitForText("DrUPSC")
        assertTrue(AppSession.getBoolean("SIGN_UP_STATUS"))
    }
}
