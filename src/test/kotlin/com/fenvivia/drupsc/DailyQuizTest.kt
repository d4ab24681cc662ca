/*
 * Before each test, loads one fixed day's current affairs, which fills SharedRepository's daily
 * quiz; QuizViewModel reads its questions from there. The first test answers through
 * DailyQuestionScreen and checks the result screen, while the second sends quiz events to the view
 * model directly. The expected scores show the marking: +2 for a right answer, -2/3 for a wrong
 * one, 0 for a blank, out of 10 for five questions. Confetti needs at least 8 of those 10 marks.
 */
package com.fenvivia.drupsc

import android.content.Context
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.fenvivia.drupsc.screens.compact.ca_section.DailyQuestionScreen
import com.fenvivia.drupsc.screens.compact.ca_section.DailyQuizResultScreen
import com.fenvivia.drupsc.viewmodels.CurrentAffairsViewModel
import com.fenvivia.drupsc.viewmodels.QuizScreenEvents
import com.fenvivia.drupsc.viewmodels.QuizViewModel
import com.fenvivia.drupsc.viewmodels.SharedRepository
import com.fenvivia.drupsc.viewmodels.UiEvents
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.StubServer

@RunWith(RobolectricTestRunner::class)
class DailyQuizTest {
    @get:Rule
    val rule = createComposeRule()

    /**
     * A getter, so every read sees the repository's current quiz.
     */
    private val questions get() = SharedRepository.dailyCurrentAffairQuiz.value.mcqQuestions

    @Before
    fun quizOfTheDay() {
        StubServer.shared
        val ca = CurrentAffairsViewModel()
        ca.onEvent(UiEvents.OnConfirmDate("2025-01-15", ApplicationProvider.getApplicationContext<Context>()))
        // The questions exist only once the day's load has succeeded.
        idleUntil { ca.dailyCurrentAffairScreenState.value.isSuccess }
    }

    @Test
    fun rightWrongAndBlankScorePlusTwoMinusTwoThirdsAndZeroOnTheResultScreen() {
        val quiz = QuizViewModel()
        rule.setContent {
            val nav = rememberNavController()
            NavHost(nav, "DAILY_CA_QUESTION") {
                composable("DAILY_CA_QUESTION") { DailyQuestionScreen(nav, quiz) }
                composable("DAILY_CA_QUIZ_RESULT") { DailyQuizResultScreen(nav, quiz) }
            }
        }
        val (first, second) = questions
        // At least one of options A and B differs from the correct answer, so this always picks a
        // wrong one.
        val wrong = listOf(second.optionA, second.optionB).first { it != second.correctAnswer }!!
        // Question one is answered wrongly and then changed to the right answer; only the last
        // choice counts.
        rule.onNodeWithText(listOf(first.optionA, first.optionB).first { it != first.correctAnswer }!!.option!!).performClick()
        rule.onNodeWithText(first.correctAnswer!!.option!!).performClick()
        rule.onNodeWithText("NEXT").performClick()
        rule.onNodeWithText(wrong.option!!).performClick()
        // Three more NEXT clicks leave questions three to five blank, which makes two attempted.
        repeat(3) { rule.onNodeWithText("NEXT").performClick() }
        assertEquals(2, quiz.getAttemptedQuestionsCount())
        rule.onNodeWithText("SUBMIT").performClick()
        // The capitalised SUBMIT opens a confirmation, and its first Submit node confirms.
        rule.onAllNodesWithText("Submit")[0].performClick()
        // 2 - 2/3 = 1.333, shown with two decimals as 1.33 out of 10.
        rule.onNodeWithText("YOUR SCORE: 1.33/10").assertExists()
        assertFalse(quiz.launchConfettiAnimation())
    }

    @Test
    fun confettiNeedsEightyPercentOfTheMarks() {
        val quiz = QuizViewModel()
        questions.forEachIndexed { i, q ->
            quiz.onEvent(QuizScreenEvents.onQuestionClick(i))
            if (i < 4) quiz.onEvent(QuizScreenEvents.onConfirmOption(q.correctAnswer))
        }
        quiz.onEvent(QuizScreenEvents.onSubmitClick)
        // 4 × 2 = 8.0 exactly, so the delta is zero.
        assertEquals(8.0, quiz.userResult.value, 0.0)
        // 8 of 10 marks is the 80 percent that confetti needs, while 1.33 in the first test falls
        // short.
        assertTrue(quiz.launchConfettiAnimation())
    }
}
