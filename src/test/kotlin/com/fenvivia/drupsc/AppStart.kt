package com.fenvivia.drupsc

import android.os.Looper
import android.view.ViewGroup
import java.time.Duration
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.text.TextLayoutResult
import androidx.test.core.app.ApplicationProvider
import com.fenvivia.drupsc.data.domain.MainRepository
import com.fenvivia.drupsc.data.model.AddAddressRequest
import com.fenvivia.drupsc.data.model.LoginOtpRequest
import com.fenvivia.drupsc.data.model.SubmitDetailsRequest
import com.fenvivia.drupsc.data.model.VerifyOtpRequest
import com.fenvivia.drupsc.utils.AppSession
import com.fenvivia.drupsc.utils.TokenUtils
import com.google.firebase.provider.FirebaseInitProvider
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.backend.StubServer

/**
 * Starts MainActivity as Android does, against the stand-in backend: Firebase's init provider
 * first, then the activity. Returns once the token check has set the content.
 */
fun startApp(): ActivityController<MainActivity> {
    StubServer.shared
    Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.fenvivia.drupsc.firebaseinitprovider")
    val controller = Robolectric.buildActivity(MainActivity::class.java)
    val activity = controller.setup().get()
    idleUntil { activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)?.isAttachedToWindow == true }
    return controller
}

/**
 * Runs the main looper until [done], for up to 20 s: network answers come back on other threads.
 * Its clock runs five times faster than the wall clock, so delays and countdowns pass quickly.
 */
fun idleUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        if (done()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
    }
}

/** Runs the app until a node with [text] shows. */
fun ComposeTestRule.waitForText(text: String) = idleUntil {
    waitForIdle()
    onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
}

/** Checks that the label [text] is laid out whole, not clipped by the node that holds it. */
fun ComposeTestRule.assertShownWhole(text: String) {
    val layouts = mutableListOf<TextLayoutResult>()
    onNodeWithText(text, useUnmergedTree = true).performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(layouts) }
    check(!layouts.single().hasVisualOverflow) { "$text is clipped" }
}

/** A signed-up user's session, made through the app's repository against the stand-in. */
fun signIn(phone: String) = runBlocking {
    StubServer.shared
    AppSession.initialize(ApplicationProvider.getApplicationContext())
    val repo = MainRepository()
    repo.requestOtp("", LoginOtpRequest(phone))
    val token = repo.submitOtp("", VerifyOtpRequest(phone, StubServer.shared.otp(phone)!!)).body()!!.data!!.token
    AppSession.putString("ACCESS_TOKEN", token)
    repo.submitDetails(TokenUtils.getToken(), SubmitDetailsRequest("Asha Rao", "asha@example.com"))
    AppSession.put("SIGN_UP_STATUS", true)
}

/** A returning user who owns course 12 and gave its delivery address, on its progress screen. */
fun ComposeTestRule.openOwnedCourse(phone: String): ActivityController<MainActivity> {
    signIn(phone)
    buy(ApplicationProvider.getApplicationContext(), "12")
    runBlocking { MainRepository().submitAddressDetails(TokenUtils.getToken(), AddAddressRequest("Asha Rao", phone, "asha@example.com", "1 Main Road", "", "Delhi", "New Delhi", "110001", "12")) }
    val app = startApp()
    waitForText("Resume")
    onNodeWithText("Resume").performClick()
    // The progress screen keeps its loader for two seconds of the compose clock.
    mainClock.advanceTimeBy(2500)
    return app
}
