/*
 * Shows a four-digit code entry as a row of boxes drawn by the decorationBox of one
 * BasicTextField. The text lives only in the caller's MutableState, which is read both as the
 * field's value and to draw each box. Edits reach that state only through onOtpTextChange. The
 * keyboard is the numeric password type, and the code checks only the length of input, not whether
 * it holds digits.
 */
package com.fenvivia.drupsc.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

/**
 * This one constant sets both the length cap in onValueChange and the number of boxes drawn, so
 * changing it changes both together.
 */
private const val OTP_LENGTH = 4

/**
 * Four boxes, one digit each. Like TextBoxComposable the field keeps no text of its own: the
 * caller stores each change in otpText, and input longer than four characters is not passed on.
 */
@Composable
fun OtpTextField(
    otpText: MutableState<String>,
    onOtpTextChange: (String) -> Unit
) {
    BasicTextField(
        value = otpText.value,
        onValueChange = {
            if (it.length <= OTP_LENGTH) {
                // A rejected edit, such as pasting "12345", leaves otpText as it was, so the field
                // goes back to showing its previous value.
                onOtpTextChange(it)
            }
        },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
        decorationBox = {
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                repeat(OTP_LENGTH) { index ->
                    // The box of the next digit to type is outlined in the primary colour.
                    val isNext = index == otpText.value.length
                    Box(
                        modifier = Modifier
                            .size(56.dp)
                            .background(MaterialTheme.colorScheme.primaryContainer, RoundedCornerShape(12.dp))
                            .border(
                                if (isNext) 2.dp else 1.dp,
                                if (isNext) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onPrimaryContainer,
                                RoundedCornerShape(12.dp)
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        // getOrNull returns null for boxes past the typed text, so those boxes
                        // show an empty string instead of throwing.
                        Text(
                            text = otpText.value.getOrNull(index)?.toString() ?: "",
                            style = MaterialTheme.typography.headlineMedium
                        )
                    }
                }
            }
        }
    )
}
