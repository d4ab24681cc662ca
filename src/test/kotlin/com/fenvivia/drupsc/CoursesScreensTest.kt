/*
 * Renders single screens in a compose rule. Each test builds a small NavHost holding only the
 * routes its clicks lead to, and shares one GetCoursesViewModel between those screens. Before each
 * test a new number logs in and the files in cacheDir are deleted, so pdfFetched can only pass on
 * a PDF downloaded during that test. shows waits up to 10 s for any node containing the text, and
 * fails with a timeout otherwise.
 */
package com.fenvivia.drupsc

import android.app.DownloadManager
import android.content.Context
import androidx.compose.ui.test.SemanticsNodeInteractionsProvider
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.fenvivia.drupsc.screens.compact.coursesection.AddressScreen
import com.fenvivia.drupsc.screens.compact.coursesection.BuyCourseScreen
import com.fenvivia.drupsc.screens.compact.coursesection.CourseDetailScreen
import com.fenvivia.drupsc.screens.compact.coursesection.CourseListScreen
import com.fenvivia.drupsc.screens.compact.coursesection.FeatureScreen
import com.fenvivia.drupsc.screens.compact.coursesection.NotesScreen
import com.fenvivia.drupsc.screens.compact.coursesection.doubt_corner.DoubtSessionScreen
import com.fenvivia.drupsc.screens.coursesection.NotificationScreen
import com.fenvivia.drupsc.screens.coursesection.ProgressScreen
import com.fenvivia.drupsc.screens.state.PdfState
import com.fenvivia.drupsc.viewmodels.DailyActivityViewModel
import com.fenvivia.drupsc.viewmodels.DoubtSessionViewModel
import com.fenvivia.drupsc.viewmodels.GetCoursesViewModel
import com.fenvivia.drupsc.viewmodels.PaymentGatewayViewModel
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.StubServer

/** Course screens driven as a user would, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class CoursesScreensTest {
    @get:Rule
    val rule = createComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * JUnit creates a new test instance per test, so each test gets its own view model.
     */
    private val courses = GetCoursesViewModel()

    @Before
    fun session() {
        logIn(newPhone())
        context.cacheDir.listFiles()?.forEach { it.delete() }
    }

    private fun SemanticsNodeInteractionsProvider.shows(text: String) =
        rule.waitUntil(10_000) { onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    private fun pdfFetched() = rule.waitUntil(10_000) {
        // Passes once a non-empty file whose name starts with pdf_ sits in cacheDir, the download
        // the PDF reader is expected to leave.
        context.cacheDir.listFiles().orEmpty().any { it.name.startsWith("pdf_") && it.length() > 0 }
    }

    @Test
    fun brochureOpensFromTheCourseDetailFeatureDialog() {
        // The course list is loaded before composing, so the detail screen can find course 12.
        courses.getCourseList()
        rule.setContent {
            val nav = rememberNavController()
            NavHost(nav, "COURSE_DETAIL") {
                composable("COURSE_DETAIL") { CourseDetailScreen(nav, courses, "12") }
                // The feature route takes the course id from its path argument.
                composable("FEATURE/{id}") { FeatureScreen(nav, courses, it.arguments?.getString("id")!!) }
            }
        }
        rule.shows("Recorded and live classes")
        rule.onNodeWithText("Features").performClick()
        rule.shows("Printed notes")
        // Opening the brochure must download it, which pdfFetched checks.
        rule.onNodeWithText("View Course Brochure").performClick()
        pdfFetched()
    }

    @Test
    fun notesOpenInTheReaderAndDownloadThroughTheDownloadManager() {
        // The PDF state points at the stub server's polity notes; NotesScreen reads it from the
        // view model.
        courses.setPdfState(PdfState("http://127.0.0.1:${StubServer.shared.port}/media/pdf/polity-notes.pdf", "Polity notes"))
        rule.setContent { NotesScreen(rememberNavController(), courses) }
        rule.shows("Polity notes")
        pdfFetched()
        rule.onNodeWithText("Download Pdf").performClick()
        // ShadowDownloadManager counts enqueued requests; the click must enqueue exactly one.
        assertEquals(1, shadowOf(context.getSystemService(DownloadManager::class.java)).requestCount)
    }

    @Test
    fun enrollFromTheCategoryListOpensTheOrderWithItsRecommendations() {
        val payment = PaymentGatewayViewModel()
        // The category is set before the list composes, so the list only shows PRE courses.
        courses.setCourseType("PRE")
        rule.setContent {
            val nav = rememberNavController()
            NavHost(nav, "COURSE_LIST") {
                composable("COURSE_LIST") { CourseListScreen(nav, courses) }
                composable("BUY_COURSE/{id}") { BuyCourseScreen(nav, courses, payment, it.arguments?.getString("id")!!) }
            }
        }
        rule.shows("Prelims Complete 2026")
        // The closed course must not be listed.
        rule.onNodeWithText("Prelims 2024 (closed)").assertDoesNotExist()
        // onNodeWithText fails when several ENROLL buttons match, so the list must show exactly
        // one.
        rule.onNodeWithText("ENROLL").performClick()
        // The buy screen must list the recommended course next to the buy button.
        rule.shows("Mains Answer Writing")
        rule.shows("Proceed to Buy")
    }

    @Test
    fun progressDashboardShowsServicesAndModulesAndItsBellOpensTheNotices() {
        // Course 12 is bought, and both the user's courses and the progress data are requested,
        // before the screen composes.
        buy(context, "12")
        courses.fetchMyCourseListIfNeeded()
        courses.loadProgressScreenData("12")
        rule.setContent {
            val nav = rememberNavController()
            NavHost(nav, "PROGRESS") {
                composable("PROGRESS") { ProgressScreen(nav, courses, "12", DailyActivityViewModel(), DoubtSessionViewModel()) }
                composable("NOTIFICATION") { NotificationScreen(nav, courses) }
            }
        }
        rule.shows("Prelims Complete 2026")
        rule.shows("Ask Questions")
        rule.shows("Polity")
        // The bell's content description identifies it; clicking it must navigate to the notices
        // screen.
        rule.onNodeWithContentDescription("notification bell icon").performClick()
        rule.shows("Mock test 1 is open")
    }

    @Test
    fun addressPromptLeadsToTheFormWhosePincodeFillsTheCity() {
        // This user never gave an address, so the progress screen is expected to prompt for one.
        courses.loadProgressScreenData("12")
        rule.setContent {
            val nav = rememberNavController()
            NavHost(nav, "PROGRESS") {
                composable("PROGRESS") { ProgressScreen(nav, courses, "12", DailyActivityViewModel(), DoubtSessionViewModel()) }
                composable("ADDRESS/{id}") { AddressScreen(nav, courses, courseId = it.arguments?.getString("id")!!) }
            }
        }
        rule.shows("Add Address")
        rule.onNodeWithText("Add Address").performClick()
        // The field is found by its placeholder text together with its ability to take text input.
        rule.onNode(hasSetTextAction() and hasText("Enter your area pin code")).performTextInput("110001")
        // The city shown must come from the pincode lookup.
        rule.shows("New Delhi")
    }

    @Test
    fun askedDoubtShowsUnderPendingSolution() {
        val doubts = DoubtSessionViewModel()
        rule.setContent { DoubtSessionScreen(rememberNavController(), doubts, "12") }
        rule.onNode(hasSetTextAction()).performTextInput("Is the Preamble enforceable?")
        rule.onNodeWithText("SUBMIT").performClick()
        rule.shows("PENDING SOLUTION")
        rule.shows("Is the Preamble enforceable?")
    }
}
