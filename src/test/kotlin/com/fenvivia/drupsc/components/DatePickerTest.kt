// Waits here, outside the compiled tests, until ButtonComposables.kt and
// CustomDatePickerDialog2Content.kt are in the build (they need the app's drawables and strings);
// then it moves to src/test/kotlin. It passed against placeholder resources.
package com.fenvivia.drupsc.components

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DatePickerTest {

    @get:Rule
    val rule = createComposeRule()

    /**
     * Stays null until onConfirm fires; the !! in the test turns a missing confirm into a failure.
     */
    private var confirmed: Calendar? = null

    /**
     * Calendar.getInstance keeps the current time of day; only the year, month and day are set.
     */
    private fun open(year: Int, month: Int, day: Int) = rule.setContent {
        CustomDatePickerDialog2(
            selectedDate = Calendar.getInstance().apply { set(year, month, day) },
            onDateSelected = {},
            onCancel = {},
            onConfirm = { confirmed = it }
        )
    }

    @Test
    fun confirmHandsOnTheChosenDayOfTheShownMonth() {
        // Calendar months are zero-based constants, so this opens the picker on 20 December 2024.
        open(2024, Calendar.DECEMBER, 20)
        rule.onNodeWithContentDescription("Previous Month").performClick()
        rule.onNodeWithText("12").performClick()
        // The trailing space is part of the exact button text being matched.
        rule.onNodeWithText("Confirm ").performClick()
        val date = confirmed!!
        // The confirmed day comes from the month on screen after going back (November), not from
        // the month first passed in.
        assertEquals(listOf(2024, Calendar.NOVEMBER, 12), listOf(date[Calendar.YEAR], date[Calendar.MONTH], date[Calendar.DAY_OF_MONTH]))
    }

    @Test
    fun daysBeforeTheFirstIssueCannotBePicked() {
        // Per these assertions, 10 October 2024 falls before the earliest pickable day, and no
        // earlier month can be reached from October.
        open(2024, Calendar.OCTOBER, 20)
        rule.onNodeWithText("10").assertIsNotEnabled()
        rule.onNodeWithContentDescription("Previous Month").assertIsNotEnabled()
    }
}
