/*
 * Builds rounded 60dp text inputs on BasicTextField, plus a modifier that clears focus when
 * tapped. TextBoxComposable is stateless: the caller owns the text and gets each edit through
 * onValueChange. DropdownTextField holds only its open/closed flag. A menu pick writes into the
 * caller's MutableState and then calls onValueChange. NumberTextFieldWithButtons reads and writes
 * the caller's MutableState<Int> directly, from both typing and its arrow icons.
 */
package com.fenvivia.drupsc.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.ArrowDropUp
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.fenvivia.drupsc.ui.theme.DrUPSCTheme
import com.fenvivia.drupsc.ui.theme.moreSugar

/**
 * Shows value and reports edits through onValueChange without storing them, so the caller must
 * pass the new text back as value or typed characters will not appear.
 */
@Composable
fun TextBoxComposable(value: String = "",
                      onValueChange: (String) -> Unit = {},
                      vector: ImageVector? = null,
                      contentDescription: String? = null,
                      hint: String,
                      type: String = "default",
                      readOnly: Boolean = false){

    // The match on type is exact and case-sensitive. "number" selects the phone keypad, while
    // "default", "Email" or any other string falls back to a plain text keyboard.
    val keyboardType = when(type){
        "email" -> KeyboardType.Email
        "number" -> KeyboardType.Phone
        else -> { KeyboardType.Text }
    }

    Row(
        verticalAlignment = Alignment.Top
    ) {
        // clip comes before background so the fill gets rounded corners. padding comes after
        // height, so the 10dp inset sits inside the 60dp box rather than adding to it.
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .background(MaterialTheme.colorScheme.primaryContainer)
                .border(1.dp, MaterialTheme.colorScheme.primaryContainer, RoundedCornerShape(16.dp))
                .height(60.dp)
                .padding(10.dp),
            readOnly = readOnly,
            textStyle = MaterialTheme.typography.headlineMedium,
            keyboardOptions = KeyboardOptions(
                keyboardType = keyboardType
            ),
            cursorBrush = SolidColor(MaterialTheme.colorScheme.primary),
            decorationBox = { innerTextField ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically    ) {
                    // The hint and the real field share this weighted Box and overlap. The hint is
                    // drawn first, so the cursor and text render on top of it.
                    Box(modifier = Modifier
                        .weight(1f)
                        .padding(start = 4.dp)) {
                        // The hint disappears as soon as the caller feeds back a non-empty value,
                        // for example after the first typed character.
                        if(value.isEmpty()){
                            Text(
                                text = hint,
                                color = MaterialTheme.colorScheme.onPrimaryContainer,
                                style = MaterialTheme.typography.headlineMedium,
                                fontFamily = moreSugar,
                                fontWeight = FontWeight.Normal
                            )
                        }
                        innerTextField()
                    }
                }
            }
        )
    }
}

/**
 * Acts as a read-only selector: the field shows selectedItem and only a menu pick can change it.
 * Each pick updates selectedItem first and then calls onValueChange, so the state and the callback
 * both see the new item.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DropdownTextField(
    selectedItem: MutableState<String>,
    onValueChange: (String) -> Unit = {},
    list: List<String>,
    hint: String
){
    // The open flag is remembered locally, so the parent cannot open or close the menu.
    var expanded by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){

        // The handler ignores the value passed in and flips the flag, so each tap on the anchor
        // toggles the menu.
        ExposedDropdownMenuBox(
            expanded = expanded,
            onExpandedChange = {expanded = !expanded}
        ) {
            val value = selectedItem.value

            // readOnly plus a no-op onValueChange means keyboard input never changes the text.
            // menuAnchor marks this field as the element the menu is attached to.
            BasicTextField(
                value = value,
                onValueChange = { },
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(16.dp))
                    .background(MaterialTheme.colorScheme.primaryContainer)
                    .border(
                        1.dp,
                        MaterialTheme.colorScheme.primaryContainer,
                        RoundedCornerShape(16.dp)
                    )
                    .height(60.dp)
                    .padding(10.dp)
                    .menuAnchor(),
                readOnly = true,
                textStyle = MaterialTheme.typography.headlineMedium,
                decorationBox = { innerTextField ->
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Box(modifier = Modifier.weight(1f)) {
                            // Reads the same state as value above, so the hint shows only while
                            // nothing has been selected.
                            if (selectedItem.value.isEmpty()) {
                                Text(
                                    text = hint,
                                    color = MaterialTheme.colorScheme.onPrimaryContainer,
                                    style = MaterialTheme.typography.headlineMedium,
                                    fontFamily = moreSugar,
                                    fontWeight = FontWeight.Normal
                                )
                            }
                            innerTextField()
                        }
                    }
                }
            )

            // Dismissing the menu, for example by tapping outside it, only closes it and leaves
            // the selection unchanged.
            ExposedDropdownMenu(expanded = expanded,
                onDismissRequest = { expanded = false }
            ) {
                // Adds one entry per list element. An empty list opens an empty menu, and
                // duplicate strings produce identical entries that set the same value.
                list.forEach { item ->
                    DropdownMenuItem(
                        text = { Text(text = item) },
                        onClick = {
                            selectedItem.value = item
                            onValueChange(item)
                            expanded = false
                        }
                    )
                }
            }
        }
    }

}

/**
 * A numeric field that keeps one typed digit, with up/down arrows that step the caller's
 * MutableState<Int>.
 */
@Composable
fun NumberTextFieldWithButtons(number: MutableState<Int>){

    // The requester is attached through the field's modifier below.
    val focusRequester = remember { FocusRequester() }
    // Keyed on Unit, so freeFocus runs once when the field enters composition and not on
    // recomposition.
    LaunchedEffect(Unit) {
        focusRequester.freeFocus()
    }

    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Because the shown text is always the whole current number, a keystroke yields the old
        // text plus one character. The handler strips the first copy of the old number to isolate
        // the new input. For example, with value 3, typing 7 gives "37", then "7", so the value
        // becomes 7. Typing "a" gives "3a", then "a", which is rejected and the text stays "3".
        // Pasting "45" gives "345", then "45", which is too long and ignored.
        BasicTextField(
            value = number.value.toString(),
            onValueChange = {
                val typed = if (it.length > 1) it.replaceFirst(number.value.toString(), "") else it
                if (typed.length <= 1 && typed.all { char -> char.isDigit() }) {
                    // Deleting the only digit leaves "". That passes the digit check because the
                    // string is empty, toIntOrNull returns null, and the value becomes 0.
                    number.value = typed.toIntOrNull() ?: 0
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .background(MaterialTheme.colorScheme.primaryContainer)
                .border(1.dp, MaterialTheme.colorScheme.primaryContainer, RoundedCornerShape(16.dp))
                .height(60.dp)
                .padding(10.dp)
                .focusRequester(focusRequester)
                .clearFocusOnTouch(),
            keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.None),
            cursorBrush = SolidColor(MaterialTheme.colorScheme.secondary),
            decorationBox = { innerTextField ->
                Row(
                    modifier = Modifier.fillMaxSize(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    if (number.toString().isEmpty()){
                        Text(
                            text = "Number of attempts",
                            color = MaterialTheme.colorScheme.onPrimaryContainer,
                            style = MaterialTheme.typography.headlineMedium,
                            fontFamily = moreSugar,
                            fontWeight = FontWeight.Normal
                        )
                    }
                    else{
                        innerTextField()
                    }
                    // The weighted spacer pushes the arrow column to the right edge of the field.
                    Spacer(Modifier.weight(1f))
                    // Stacks both arrows inside a fixed 40dp square.
                    Column(modifier = Modifier.size(40.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // fillMaxSize(.5f) gives the up arrow half the column's width and height.
                        Icon(
                            imageVector = Icons.Filled.ArrowDropUp,
                            contentDescription = "Increase",
                            modifier = Modifier
                                .fillMaxSize(.5f)
                                .clickable {
                                    // The arrow buttons change the value by one. Only the
                                    // decrease arrow stops at zero.
                                    number.value++
                                }
                        )
                        // The down arrow fills the height left below the up arrow, at half the
                        // column's width.
                        Icon(
                            imageVector = Icons.Filled.ArrowDropDown,
                            contentDescription = "Decrease",
                            modifier = Modifier
                                .fillMaxHeight()
                                .fillMaxWidth(.5f)
                                .clickable {
                                    // For example, at 0 a tap does nothing, and at 1 it goes to 0.
                                    // Typed input accepts only digits, so the value from either
                                    // path is never negative.
                                    if (number.value > 0) number.value--
                                }
                        )
                    }
                }
            }
        )
    }
}

// Clears the current focus when the element is tapped.
@Composable
fun Modifier.clearFocusOnTouch(): Modifier = composed {
    // Reading the focus manager inside composed gives each modified element the manager of its own
    // composition.
    val focusManager = LocalFocusManager.current
    // Keyed on Unit, so the tap detector is not restarted when the element recomposes.
    pointerInput(Unit) {
        detectTapGestures {
            // Runs after a completed tap and drops focus from whatever currently holds it.
            focusManager.clearFocus()
        }
    }
}

/**
 * The preview wraps empty content in DrUPSCTheme, so none of the fields above appear in it.
 */
@Preview
@Composable
fun TextBoxComposablePreview(){
    DrUPSCTheme {}
}
