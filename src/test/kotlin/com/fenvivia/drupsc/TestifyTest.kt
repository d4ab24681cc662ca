package com.fenvivia.drupsc

import android.os.Looper
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.fenvivia.drupsc.screens.compact.testify.mock_test.FinalScoreScreen
import com.fenvivia.drupsc.screens.compact.testify.mock_test.InstructionScreen
import com.fenvivia.drupsc.screens.compact.testify.mock_test.MockTestScreen
import com.fenvivia.drupsc.screens.compact.testify.mock_test.TestScreen
import com.fenvivia.drupsc.screens.compact.testify.mock_test.omr.OmrInstructionScreen
import com.fenvivia.drupsc.screens.compact.testify.mock_test.omr.OmrSheet
import com.fenvivia.drupsc.screens.compact.testify.mock_test.review_mode.MockTestQuestionScreen
import com.fenvivia.drupsc.ui.theme.green10
import com.fenvivia.drupsc.ui.theme.red10
import com.fenvivia.drupsc.ui.theme.white
import com.fenvivia.drupsc.viewmodels.GetCoursesViewModel
import com.fenvivia.drupsc.viewmodels.QuizViewModel
import com.fenvivia.drupsc.viewmodels.SharedRepository
import com.fenvivia.drupsc.viewmodels.TestifyMockTestViewModel
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Lets the saved answers the view model asks for after loading a question arrive. */
fun settle() = repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(30) }

/** Lets the view model's start-up delay pass. */
fun passTime(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

@RunWith(RobolectricTestRunner::class)
class TestifyTest {

    @get:Rule
    val rule = createComposeRule()

    @OptIn(ExperimentalFoundationApi::class)
    @Test
    fun mockTestPickedOnlineFromTheListIsAnsweredSubmittedScoredByTheServerAndReviewedFromThePreviousAttempt() {
        logIn("9000000101")
        val courses = GetCoursesViewModel()
        courses.getAllTestByCourseId("12")
        idleUntil { courses.mockTests.value.size == 2 }
        assertEquals(listOf(false, true), courses.mockTests.value.map { it.testLocked })

        val model = TestifyMockTestViewModel()
        val review by lazy { QuizViewModel() }
        rule.setContent {
            val nav = rememberNavController()
            NavHost(nav, "MOCK_TEST_LIST") {
                composable("MOCK_TEST_LIST") { MockTestScreen(nav, courses, model) }
                composable("MOCK_TEST_INSTRUCTION/{testId}") { InstructionScreen(nav, model, it.arguments!!.getString("testId")!!) }
                composable("MOCK_TEST") { TestScreen(nav, model) }
                composable("MOCK_TEST_RESULT") { FinalScoreScreen(nav, model) }
                composable("PREVIOUS_MOCK_TEST_RESULT/{attemptId}") { MockTestQuestionScreen(nav, review, false, model.attemptId.value) }
            }
        }
        rule.onNodeWithText("Polity Mock 1").performClick()
        idleUntil { model.attemptStatus.value == "NOT_STARTED" }
        rule.onNodeWithText("ONLINE (IN APP/WEBSITE MODE)").performClick()
        rule.onNodeWithText("START").performScrollTo().performClick()
        passTime(500)
        fun next(question: String) {
            rule.onNodeWithText("NEXT").performClick()
            idleUntil { model.mockTestQuestionScreenState.value.questionId == question }
            settle()
        }
        idleUntil { model.mockTestQuestionScreenState.value.questionId == "q1" }
        settle()
        rule.onNodeWithText("Part III").performClick()
        next("q2")
        rule.onNodeWithText("President").performClick()
        next("q3")
        next("q4")
        rule.onNodeWithText("SUBMIT").performClick()
        rule.onAllNodesWithText("Submit")[0].performClick()
        idleUntil { model.resultScreenState.value.attemptId.isNotEmpty() }
        val result = model.resultScreenState.value
        assertEquals(listOf(4, 2, 1, 1), listOf(result.totalQuestions, result.attemptedQuestions, result.correctAnswers, result.wrongAnswers))
        rule.onNodeWithText("25.0").assertExists()

        rule.onNodeWithText("VIEW PREVIOUS ATTEMPT").performScrollTo().performClick()
        idleUntil { SharedRepository.answerList.value.size == 4 && review.totalQuestion == 4 }
        assertEquals(listOf(green10, red10, white), (0..2).map { review.getButtonBackgroundColor(it, isTestingMode = false) })
        idleUntil { rule.waitForIdle(); review.isLoading.value == false && review.enhancedResult.value != null }
        rule.onNodeWithText("Part III").assertExists()
    }

    @Test
    fun omrSheetPickedOfflineFromTheListSendsEachBubbleAndShowsItAgainOnResume() {
        logIn("9000000102")
        val courses = GetCoursesViewModel()
        courses.getAllTestByCourseId("15")
        val sheet = TestifyMockTestViewModel()
        rule.setContent {
            val nav = rememberNavController()
            NavHost(nav, "MOCK_TEST_LIST") {
                composable("MOCK_TEST_LIST") { MockTestScreen(nav, courses, sheet) }
                composable("OMR_SHEET_INSTRUCTIONS/{testId}") { OmrInstructionScreen(nav, sheet, it.arguments!!.getString("testId")!!) }
                composable("OMR_SHEET") { OmrSheet(nav, sheet, "7") }
            }
        }
        rule.onNodeWithText("Prelims Full Mock 1").performClick()
        idleUntil { sheet.attemptStatus.value == "NOT_STARTED" }
        rule.onNodeWithText("OFFLINE (AT HOME)").performClick()
        rule.onNodeWithText("START").performClick()
        passTime(500)
        idleUntil { rule.waitForIdle(); sheet.omrTestScreenState.value.map { it.question } == listOf("q6", "q7", "q8") }
        rule.onAllNodesWithText("B")[1].performClick()
        assertEquals("q7b", sheet.omrTestScreenState.value[1].answerOfUser.optionId)

        val resumed = TestifyMockTestViewModel()
        resumed.updateTestSeriesID("7")
        resumed.initializeOmrTestViewModel(onSuccess = {}, onError = {})
        passTime(500)
        idleUntil { resumed.omrTestScreenState.value.getOrNull(1)?.answerOfUser?.optionCode == "B" }
    }
}
