package com.fenvivia.drupsc

import android.app.Activity
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.fenvivia.drupsc.navigation.NavigationItem
import com.fenvivia.drupsc.utils.AppSession
import com.fenvivia.drupsc.utils.TokenUtils
import com.fenvivia.drupsc.viewmodels.GetCoursesViewModel
import com.fenvivia.drupsc.viewmodels.MainActivityViewModel
import com.fenvivia.drupsc.viewmodels.SubmitOtpViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Waits on the main looper until [done], for calls that reach the (unreachable) backend. */
fun waitUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    assertTrue(done())
}

@RunWith(RobolectricTestRunner::class)
class SessionTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun session() = AppSession.initialize(context)

    @Test
    fun tokenIsSentAsBearerUntilLogOutWipesTheSession() {
        assertEquals("", TokenUtils.getToken())
        AppSession.putString("ACCESS_TOKEN", "t0k")
        assertEquals("Bearer t0k", TokenUtils.getToken())
        AppSession.deleteSharedPreferences(context, "app-session")
        assertEquals("", TokenUtils.getToken())
    }

    @Test
    fun otpNeedsFourDigitsBeforeItIsSent() {
        val model = SubmitOtpViewModel()
        model.onOtpChange("123")
        assertFalse(model.validateOtp())
        assertEquals("Please enter a valid OTP!", model.errorMessage.value)
        model.onOtpChange("1234")
        assertTrue(model.validateOtp())
    }

    @Test
    fun unreachableBackendStartsAtAuthButNeitherBlocksNorLogsOut() {
        AppSession.put("SIGN_UP_STATUS", true)
        val start = MainActivityViewModel()
        var route: String? = null
        start.checkTokenValidityAndNavigate(Robolectric.buildActivity(Activity::class.java).get()) { route = it }
        start.checkUpdate()
        waitUntil { route != null && start.isLoading.value == false }
        assertEquals(NavigationItem.Auth.route, route)
        assertFalse(start.requiredUpdate.value)

        val courses = GetCoursesViewModel()
        courses.checkTokenValidity()
        waitUntil { courses.errorMessage.value == "Something went wrong" }
        assertFalse(courses.navigateToLogin.value)
        courses.loadProgressScreenData("12")
        waitUntil { courses.moduleListScreenState.value.networkError && !courses.progressScreenStateLoader.value }
    }
}
