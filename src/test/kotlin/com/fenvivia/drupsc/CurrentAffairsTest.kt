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

@RunWith(RobolectricTestRunner::class)
class CurrentAffairsTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    init { StubServer.shared }

    @Test
    fun dailyPdfForAPickedDateCarriesItsQuizWhileMonthAndYearGiveTheirPdfs() {
        val model = CurrentAffairsViewModel()
        idleUntil { model.yearlyCurrentAffairList.value.any { it.pdfUrl.endsWith("ca-year-2024.pdf") } }

        model.onEvent(UiEvents.OnConfirmDate("2025-01-15", context))
        idleUntil { model.dailyCurrentAffairScreenState.value.isSuccess }
        assertTrue(model.dailyCurrentAffairPdfState.value.pdfUrl.endsWith("/media/pdf/ca-2025-01-15.pdf"))
        assertEquals(5, SharedRepository.dailyCurrentAffairQuiz.value.mcqQuestions.size)

        var pdf = ""
        model.onYearChange(2025)
        model.getMonthlyCA(3, onNavigate = { pdf = it }, onError = {})
        idleUntil { pdf.isNotEmpty() }
        assertTrue(pdf.endsWith("/media/pdf/ca-2025-03.pdf"))
    }

    @Test
    fun aDayOrMonthWithoutPdfStaysAndSaysSo() {
        val model = CurrentAffairsViewModel()
        model.onEvent(UiEvents.OnConfirmDate("2999-01-01", context))
        idleUntil { ShadowToast.getLatestToast() != null }
        assertEquals("Current affair pdf not available for selected date", ShadowToast.getTextOfLatestToast())
        assertFalse(model.dailyCurrentAffairScreenState.value.isSuccess)

        var error = ""
        model.onYearChange(2999)
        model.getMonthlyCA(1, onNavigate = {}, onError = { error = it })
        idleUntil { error.isNotEmpty() }
        assertEquals("No PDF available for this month", error)
    }
}
