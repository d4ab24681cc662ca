/*
 * Drives the real app end to end: startApp launches MainActivity under Robolectric, and
 * waitForText and idleUntil poll the main looper until the expected text appears, because network
 * answers arrive on other threads. The first two tests check the first screen: that its Get
 * Started label fits on a tablet-sized screen, and that it shows again after the activity is
 * recreated. The log-in test feeds the app from outside its UI, passing a Firebase device token to
 * the messaging service and an SMS to OtpReceiver. It then checks the results in AppSession and in
 * the stub server's records.
 */
package com.fenvivia.drupsc

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.fenvivia.drupsc.data.service.MyFirebaseMessagingService
import com.fenvivia.drupsc.data.service.OtpReceiver
import com.fenvivia.drupsc.utils.AppSession
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.backend.StubServer

@RunWith(RobolectricTestRunner::class)
class AuthFlowTest {
    /**
     * An empty rule hosts no content of its own and attaches to whatever Compose hierarchy
     * startApp launches, so each test must start the app before it queries any node.
     */
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    @Config(qualifiers = "w800dp-h1280dp")
    fun tabletStartCardShowsGetStartedWholeAndItOpensLogin() {
        startApp()
        compose.waitForText("Get Started")
        // waitForText only proves the node exists; this check also fails when the label is laid
        // out with visual overflow.
        compose.assertShownWhole("Get Started")
        compose.onNodeWithText("Get Started").performClick()
        compose.waitForText("Mobile Number")
    }

    @Test
    fun firstScreenShowsAgainWhenTheActivityIsRecreated() {
        // The controller is kept because recreate is called on it rather than on the activity.
        val app = startApp()
        compose.waitForText("Get Started")
        // Android recreates the activity, e.g. after a theme change, and shows no splash screen.
        app.recreate()
        // Waiting again proves that the recreated activity rebuilds its content down to the first
        // screen.
        compose.waitForText("Get Started")
    }

    @Test
    fun freshInstallLogsInWithOtpSignsUpAndReachesMain() {
        val phone = "9876500001"
        // Firebase finds the app's messaging service by its action and hands it the device token.
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Setting the package limits the query to this app's manifest, and single() fails if no
        // service, or more than one, handles the messaging action.
        val messaging = context.packageManager.queryIntentServices(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.packageName), 0).single()
        assertEquals(MyFirebaseMessagingService::class.java.name, messaging.serviceInfo.name)
        // The token is handed over before the app starts. The check on the stub server's pushes
        // below expects it to reach the server once this phone has logged in.
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onNewToken("device-token-1")
        startApp()
        compose.onNodeWithText("Get Started").performClick()
        compose.waitForText("Mobile Number")
        // onNode fails unless exactly one node accepts text, so the log-in screen must show a
        // single input field.
        compose.onNode(hasSetTextAction()).performTextInput(phone)
        compose.onNodeWithText("Next").performClick()
        compose.waitForText("Enter OTP")
        assertEquals(phone, AppSession.getString("phoneNumber"))

        // The code can be sent again once the countdown ends.
        compose.waitForText("Click here")
        compose.onNodeWithText("Click here").performClick()
        // Click here only shows after the first countdown has run out, so seeing 00:29 sec proves
        // that the click restarted it.
        compose.waitForText("00:29 sec")

        // A wrong code keeps the OTP screen and says why; the code read from the SMS logs in.
        val otp = StubServer.shared.otp(phone)!!
        // Types a code that cannot match: 1111 when the real code is 0000, otherwise 0000.
        compose.onNode(hasSetTextAction()).performTextInput(if (otp == "0000") "1111" else "0000")
        compose.onNodeWithText("Submit").performScrollTo().performClick()
        idleUntil { compose.waitForIdle(); ShadowToast.getTextOfLatestToast() == "Invalid OTP, please try again" }
        // The bundle has the shape the SMS Retriever API broadcasts: a SUCCESS status plus the
        // message text ending in the code. The test expects the app to log in with the code taken
        // from that text.
        val sms = Bundle().apply {
            putParcelable(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
            putString(SmsRetriever.EXTRA_SMS_MESSAGE, "Champ, Your OTP to login at examplelearn.example is $otp")
        }
        OtpReceiver().onReceive(context, Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtras(sms))

        // A new number has no details yet: sign up, then the main shell. The log-in saved the token.
        compose.waitForText("Sign Up")
        // The stub server must record this device token against the phone exactly once, which
        // happens only after the log-in has saved the access token.
        idleUntil { StubServer.shared.pushes(phone) == ("device-token-1" to 1) }
        val fields = compose.onAllNodes(hasSetTextAction())
        // The indices follow the sign-up screen's field order: name first, then email.
        fields[0].performTextInput("Asha Rao")
        fields[1].performTextInput("asha@example.com")
        compose.onNodeWithText("Submit").performScrollTo().performClick()
        compose.waitForText("DrUPSC")
        assertTrue(AppSession.getBoolean("SIGN_UP_STATUS"))
    }
}
