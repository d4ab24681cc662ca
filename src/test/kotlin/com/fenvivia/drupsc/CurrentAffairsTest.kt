/*
 * Drives the current affairs screens through a NavHost whose three routes share one
 * CurrentAffairsViewModel. After each click it waits for the expected route and checks the PDF URL
 * the view model then holds. The expected URLs are built from today's date and year, so the stub
 * server must serve PDFs named after the current day. The second test calls the view model
 * directly with a far-future date and year to reach both error paths: a toast for a day, and the
 * onError callback for a month.
 */
package com.fenvivia.drupsc

import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.fenvivia.drupsc.screens.compact.ca_section.CurrentAffairPdfScreen
import com.fenvivia.drupsc.screens.compact.ca_section.DailyCurrentAffairScreen
import com.fenvivia.drupsc.screens.compact.mainsection.CurrentAffairScreen
import com.fenvivia.drupsc.viewmodels.CurrentAffairsViewModel
import com.fenvivia.drupsc.viewmodels.SharedRepository
import com.fenvivia.drupsc.viewmodels.UiEvents
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import java.time.LocalDate
import java.time.Year
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.backend.StubServer

@RunWith(RobolectricTestRunner::class)
class CurrentAffairsTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Touching the shared stub server here makes sure it exists before any view model sends a
     * request.
     */
    init { StubServer.shared }

    @get:Rule
    val rule = createComposeRule()

    @Test
    fun todaysPdfOpensWithItsQuizAndTheMonthAndYearTabsOpenTheirPdfs() {
        val model = CurrentAffairsViewModel()
        // The nav controller is assigned inside setContent so the test can read its destination
        // and pop it.
        lateinit var nav: NavHostController
        rule.setContent {
            nav = rememberNavController()
            NavHost(nav, "CURRENT_AFFAIR") {
                composable("CURRENT_AFFAIR") { CurrentAffairScreen(nav, model) }
                composable("CURRENT_AFFAIR_DAY") { DailyCurrentAffairScreen(nav, model) }
                composable("CURRENT_AFFAIR_MONTH") { CurrentAffairPdfScreen(model) }
            }
        }
        // Navigation waits on network answers from other threads; waitForIdle inside the loop lets
        // Compose apply each change before the route is read.
        fun opened(route: String) = idleUntil { rule.waitForIdle(); nav.currentDestination?.route == route }

        rule.onNodeWithText("TODAY'S CURRENT AFFAIRS").performClick()
        opened("CURRENT_AFFAIR_DAY")
        // The file name carries the ISO date, so a request made today must end in
        // ca-yyyy-MM-dd.pdf. The quiz goes into SharedRepository, where five questions are
        // expected.
        assertTrue(model.dailyCurrentAffairPdfState.value.pdfUrl.endsWith("/media/pdf/ca-${LocalDate.now()}.pdf"))
        assertEquals(5, SharedRepository.dailyCurrentAffairQuiz.value.mcqQuestions.size)
        rule.onNodeWithText("Quick Test").assertExists()

        // The pop runs on the UI thread, where the nav controller has to be used.
        rule.runOnUiThread { nav.popBackStack() }
        rule.onNodeWithText("Monthly").performClick()
        rule.onNodeWithText("JAN").performClick()
        opened("CURRENT_AFFAIR_MONTH")
        // January becomes the two-digit month 01 after the current year.
        assertTrue(model.currentAffairPdfState.value.url.endsWith("/media/pdf/ca-${Year.now()}-01.pdf"))

        rule.runOnUiThread { nav.popBackStack() }
        rule.onNodeWithText("Yearly").performClick()
        // The Yearly tab opens the 2024 compilation through the same PDF route.
        rule.onNodeWithText("Yearly compilation 2024").performClick()
        opened("CURRENT_AFFAIR_MONTH")
        assertTrue(model.currentAffairPdfState.value.url.endsWith("/media/pdf/ca-year-2024.pdf"))
    }

    @Test
    fun aDayOrMonthWithoutPdfStaysAndSaysSo() {
        val model = CurrentAffairsViewModel()
        // The context lets the view model show its toast. A date without a PDF must not mark the
        // day screen as successful.
        model.onEvent(UiEvents.OnConfirmDate("2999-01-01", context))
        idleUntil { ShadowToast.getLatestToast() != null }
        assertEquals("Current affair pdf not available for selected date", ShadowToast.getTextOfLatestToast())
        assertFalse(model.dailyCurrentAffairScreenState.value.isSuccess)

        var error = ""
        model.onYearChange(2999)
        // Month 1 of the chosen year has no PDF; onNavigate must not run, and onError carries the
        // message.
        model.getMonthlyCA(1, onNavigate = {}, onError = { error = it })
        idleUntil { error.isNotEmpty() }
        assertEquals("No PDF available for this month", error)
    }
}
