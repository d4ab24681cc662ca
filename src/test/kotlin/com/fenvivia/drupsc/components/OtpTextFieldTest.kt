/*
 * Checks under Robolectric that OtpTextField, wired to a state holder with the OTP screen's digit
 * filter, accepts four digits, shows them and ignores a fifth.
 */
package com.fenvivia.drupsc.components

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OtpTextFieldTest {

    @get:Rule
    val rule = createComposeRule()

    @Test
    fun otpFieldTakesFourDigitsAndNoMore() {
        val otp = mutableStateOf("")
        rule.setContent {
            // As the OTP screen wires it: digits only, at most four
            OtpTextField(otpText = otp, onOtpTextChange = { value -> otp.value = value.filter { it.isDigit() }.take(4) })
        }
        rule.onNode(hasSetTextAction()).performTextInput("4821")
        assertEquals("4821", otp.value)
        // Each assertion matches the exact text of one node, so it expects each digit to appear in
        // its own cell.
        rule.onNodeWithText("8").assertExists()
        rule.onNodeWithText("1").assertExists()

        // The field sends "48215", and take(4) in the callback cuts it back to four digits, so the
        // value stays "4821".
        rule.onNode(hasSetTextAction()).performTextInput("5")
        rule.waitForIdle()
        assertEquals("4821", otp.value)
    }
}
