package com.fenvivia.drupsc

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.fenvivia.drupsc.viewmodels.CurrentAffairsViewModel
import com.fenvivia.drupsc.viewmodels.SharedRepository
import com.fenvivia.drupsc.viewmodels.UiEvents
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.backend.StubServer

/** Main-looper work and the stand-in backend's replies are awaited together. */
fun awaitUntil(done: () -> Boolean) {
    repeat(300) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(20)
    }
    throw AssertionError("timed out")
}

@RunWith(RobolectricTestRunner::class)
class CurrentAffairsTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    init { StubServer.shared }

    @Test
    fun dailyPdfForAPickedDateCarriesItsQuizWhileMonthAndYearGiveTheirPdfs() {
        val model = CurrentAffairsViewModel()
        awaitUntil { model.yearlyCurrentAffairList.value.any { it.pdfUrl.endsWith("ca-year-2024.pdf") } }

        model.onEvent(UiEvents.OnConfirmDate("2025-01-15", context))
        awaitUntil { model.dailyCurrentAffairScreenState.value.isSuccess }
        assertTrue(model.dailyCurrentAffairPdfState.value.pdfUrl.endsWith("/media/pdf/ca-2025-01-15.pdf"))
        assertEquals(5, SharedRepository.dailyCurrentAffairQuiz.value.mcqQuestions.size)

        var pdf = ""
        model.onYearChange(2025)
        model.getMonthlyCA(3, onNavigate = { pdf = it }, onError = {})
        awaitUntil { pdf.isNotEmpty() }
        assertTrue(pdf.endsWith("/media/pdf/ca-2025-03.pdf"))
    }

    @Test
    fun aDayOrMonthWithoutPdfStaysAndSaysSo() {
        val model = CurrentAffairsViewModel()
        model.onEvent(UiEvents.OnConfirmDate("2999-01-01", context))
        awaitUntil { ShadowToast.getLatestToast() != null }
        assertEquals("Current affair pdf not available for selected date", ShadowToast.getTextOfLatestToast())
        assertFalse(model.dailyCurrentAffairScreenState.value.isSuccess)

        var error = ""
        model.onYearChange(2999)
        model.getMonthlyCA(1, onNavigate = {}, onError = { error = it })
        awaitUntil { error.isNotEmpty() }
        assertEquals("No PDF available for this month", error)
    }
}
