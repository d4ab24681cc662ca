package com.fenvivia.drupsc

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.fenvivia.drupsc.data.domain.MainRepository
import com.fenvivia.drupsc.data.model.LoginOtpRequest
import com.fenvivia.drupsc.data.model.VerifyOtpRequest
import com.fenvivia.drupsc.utils.AppSession
import com.fenvivia.drupsc.viewmodels.GetCoursesViewModel
import com.fenvivia.drupsc.viewmodels.MockTestBaseEvents
import com.fenvivia.drupsc.viewmodels.MockTestOmrEvents
import com.fenvivia.drupsc.viewmodels.MockTestScreenEvents
import com.fenvivia.drupsc.viewmodels.TestifyMockTestViewModel
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.StubServer

/** Lets the view model's start-up delay pass. */
fun passTime(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

@RunWith(RobolectricTestRunner::class)
class TestifyTest {

    @Test
    fun onlineMockTestIsStartedAnsweredSubmittedAndScoredByTheServer() {
        logIn("9000000101")
        val courses = GetCoursesViewModel()
        courses.getAllTestByCourseId("12")
        idleUntil { courses.mockTests.value.size == 2 }
        assertEquals(listOf(false, true), courses.mockTests.value.map { it.testLocked })

        val model = TestifyMockTestViewModel()
        model.updateTestSeriesID("5")
        idleUntil { model.attemptStatus.value == "NOT_STARTED" }
        model.initializeViewModel()
        passTime(500)
        idleUntil { model.mockTestQuestionScreenState.value.questionId == "q1" && model.answerList.value.size == 4 }
        model.onEvent(MockTestScreenEvents.onConfirmOption(model.mockTestQuestionScreenState.value.options[1]))
        model.onEvent(MockTestScreenEvents.onForwardClick)
        idleUntil { model.mockTestQuestionScreenState.value.questionId == "q2" && model.checkQuestionIsAnswered(0) }
        model.onEvent(MockTestScreenEvents.onConfirmOption(model.mockTestQuestionScreenState.value.options[0]))
        model.onEvent(MockTestBaseEvents.onSubmitClick)
        idleUntil { model.resultScreenState.value.attemptId.isNotEmpty() }
        val result = model.resultScreenState.value
        assertEquals(listOf(4, 2, 1, 1), listOf(result.totalQuestions, result.attemptedQuestions, result.correctAnswers, result.wrongAnswers))
        assertEquals(25.0, result.percentage, 0.0)
    }

    @Test
    fun omrSheetSendsEachBubbleAndShowsItAgainOnResume() {
        logIn("9000000102")
        fun open() = TestifyMockTestViewModel().apply {
            updateTestSeriesID("7")
            var loaded = false
            initializeOmrTestViewModel(onSuccess = { loaded = true }, onError = {})
            passTime(500)
            idleUntil { loaded }
        }
        val sheet = open()
        assertEquals(listOf("q6", "q7", "q8"), sheet.omrTestScreenState.value.map { it.question })
        sheet.onEvent(MockTestOmrEvents.onConfirmOption(1, "q7b", "q7"))
        assertEquals("B", sheet.omrTestScreenState.value[1].answerOfUser.optionCode)

        val resumed = open()
        idleUntil { resumed.omrTestScreenState.value[1].answerOfUser.optionCode == "B" }
    }
}
