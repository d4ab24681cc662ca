/*
 * Two Robolectric Compose tests drive the Testify mock-test screens against the shared stub
 * backend. The first opens an owned course through the full app and takes two online tests. It
 * then checks, by reading drawn pixels, that review mode and the previous-attempt view colour the
 * chosen and correct options. The second builds a small NavHost around the list, instruction and
 * OMR screens with view models made by hand. It fills one bubble offline and checks that a fresh
 * view model reads it back from the server. Both tests call settle and passTime between steps so
 * that work posted to the main looper finishes before the next assertion.
 */
package com.fenvivia.drupsc

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.fenvivia.drupsc.screens.compact.testify.mock_test.MockTestScreen
import com.fenvivia.drupsc.screens.compact.testify.mock_test.omr.OmrInstructionScreen
import com.fenvivia.drupsc.screens.compact.testify.mock_test.omr.OmrSheet
import com.fenvivia.drupsc.ui.theme.green20
import com.fenvivia.drupsc.ui.theme.red10
import com.fenvivia.drupsc.viewmodels.GetCoursesViewModel
import com.fenvivia.drupsc.viewmodels.TestifyMockTestViewModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.backend.StubServer
import java.time.Duration

/** Lets the saved answers the view model asks for after loading a question arrive. */
fun settle() = repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(30) }

/** Lets the view model's start-up delay pass. */
fun passTime(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

@RunWith(RobolectricTestRunner::class)
class TestifyTest {

    @get:Rule
    val rule = createComposeRule()

    /** Drawn colour just inside the left edge of the option row that shows [text]. */
    private fun colourOf(activity: Activity, text: String): Int {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The first node with this text is used, so where SOLUTIONS repeats an option's text, the
        // option row must come first in the semantics tree.
        val row = rule.onAllNodesWithText(text)[0].fetchSemanticsNode().boundsInWindow
        // Samples 6 px inside the row's left bound at its vertical centre, from a bitmap redrawn
        // on every call, so it reflects the state after the last settle.
        return bitmap.getPixel(row.left.toInt() + 6, row.center.y.toInt())
    }

    private fun tap(text: String, scroll: Boolean = false) {
        rule.waitForText(text)
        // Callers pass scroll = true for buttons that may lie outside the visible area. The
        // settle() that follows lets the work started by the click finish before the next step
        // looks for text.
        rule.onAllNodesWithText(text)[0].apply { if (scroll) performScrollTo() }.performClick()
        settle()
    }

    // NATIVE graphics mode is what makes view.draw produce real pixels under Robolectric for
    // colourOf; the qualifiers fix the window size.
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun reviewAndPreviousAttemptMarkTheRightOptionAndEachTestReviewedShowsItsOwn() {
        // Besides opening the later test, the shifted clock cannot end an attempt early: the
        // stub's timer takes at most 15 s off per tick however far the clock has jumped.
        StubServer.shared.clock = { System.currentTimeMillis() + Duration.ofDays(80 * 365).toMillis() } // Polity Mock 2 opens
        try {
            val activity = rule.openOwnedCourse("9000000103").get()
            tap("Mock Test")
            // answers maps a question number to the option text to tap; questions without an entry
            // stay blank, but each one is still visited with NEXT before SUBMIT.
            fun take(test: String, questions: Int, answers: Map<Int, String>) {
                tap(test)
                tap("ONLINE (IN APP/WEBSITE MODE)")
                tap("START", scroll = true)
                passTime(500)
                for (question in 1..questions) {
                    if (question > 1) tap("NEXT")
                    rule.waitForText("QUE $question")
                    settle()
                    answers[question]?.let { tap(it) }
                }
                tap("SUBMIT")
                tap("Submit")
                tap("CONTINUE IN REVIEW MODE", scroll = true)
                // The two leading spaces are part of the exact text being matched.
                rule.waitForText("  SOLUTIONS")
            }
            val back = activity.onBackPressedDispatcher
            // Back opens a confirmation dialog, and Exit confirms leaving.
            fun leave() { back.onBackPressed(); tap("Exit") }

            // Question 1 gets the correct option (Part III), question 2 a wrong one (President),
            // and questions 3 and 4 stay blank.
            take("Polity Mock 1", 4, mapOf(1 to "Part III", 2 to "President"))
            assertEquals(2, rule.onAllNodesWithText("Part III").fetchSemanticsNodes().size) // the option and SOLUTIONS
            assertEquals(green20.toArgb(), colourOf(activity, "Part III"))
            leave()
            tap("VIEW PREVIOUS ATTEMPT", scroll = true)
            rule.waitForText("  SOLUTIONS")
            assertEquals(green20.toArgb(), colourOf(activity, "Part III"))
            tap("NEXT")
            rule.waitForText("QUE 2")
            // The chosen wrong option is drawn in red10 and the correct one, Speaker, in green20.
            assertEquals(listOf(red10, green20).map { it.toArgb() }, listOf("President", "Speaker").map { colourOf(activity, it) })
            leave()
            // The percentage counts correct answers over all questions, not over those attempted:
            // 1 × 100 / 4 gives 25.0, although 2 questions were answered.
            rule.onNodeWithText("25.0").assertExists() // the server scored 1 right of 4
            back.onBackPressed()

            // The review must show this test's own answer key: 42nd is marked correct here even
            // though 44th was chosen.
            take("Polity Mock 2", 1, mapOf(1 to "44th"))
            assertEquals(2, rule.onAllNodesWithText("42nd").fetchSemanticsNodes().size) // the option and SOLUTIONS
            assertEquals(green20.toArgb(), colourOf(activity, "42nd"))
        } finally {
            // StubServer.shared serves every test in this class loader, so the real clock must be
            // restored even if an assertion fails.
            StubServer.shared.clock = System::currentTimeMillis
        }
    }

    @Test
    fun omrSheetPickedOfflineFromTheListSendsEachBubbleAndShowsItAgainOnResume() {
        logIn("9000000102")
        // Both view models are built here and handed to all three destinations, so the list, the
        // instructions and the sheet share one state.
        val courses = GetCoursesViewModel()
        courses.getAllTestByCourseId("15")
        val sheet = TestifyMockTestViewModel()
        rule.setContent {
            val nav = rememberNavController()
            NavHost(nav, "MOCK_TEST_LIST") {
                composable("MOCK_TEST_LIST") { MockTestScreen(nav, courses, sheet) }
                composable("OMR_SHEET_INSTRUCTIONS/{testId}") { OmrInstructionScreen(nav, sheet, it.arguments!!.getString("testId")!!) }
                // The sheet gets test id "7" directly, the same id the resumed view model is given
                // below.
                composable("OMR_SHEET") { OmrSheet(nav, sheet, "7") }
            }
        }
        rule.onNodeWithText("Prelims Full Mock 1").performClick()
        // The offline option is chosen only after the attempt check has reported NOT_STARTED.
        idleUntil { sheet.attemptStatus.value == "NOT_STARTED" }
        rule.onNodeWithText("OFFLINE (AT HOME)").performClick()
        rule.onNodeWithText("START").performClick()
        passTime(500)
        // Each poll also waits for composition to go idle. The wait ends only when exactly the
        // three questions q6, q7 and q8 are loaded.
        idleUntil { rule.waitForIdle(); sheet.omrTestScreenState.value.map { it.question } == listOf("q6", "q7", "q8") }
        // Index 1 is the second B bubble, in q7's row. The stub builds option ids as question id
        // plus a–d, which is why the result is q7b.
        rule.onAllNodesWithText("B")[1].performClick()
        assertEquals("q7b", sheet.omrTestScreenState.value[1].answerOfUser.optionId)

        // This view model is new and has only the test id set, so reading B back proves the answer
        // reached the server rather than staying in memory.
        val resumed = TestifyMockTestViewModel()
        resumed.updateTestSeriesID("7")
        resumed.initializeOmrTestViewModel(onSuccess = {}, onError = {})
        passTime(500)
        idleUntil { resumed.omrTestScreenState.value.getOrNull(1)?.answerOfUser?.optionCode == "B" }
    }
}
