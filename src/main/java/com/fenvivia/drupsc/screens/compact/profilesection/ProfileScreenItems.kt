/*
 * Each function draws one row of the profile list, and the screen places them in turn. Item 1
 * sizes the card section from a width fraction held in shared float state. Items 2 to 4 are
 * UserOptions rows that navigate to fixed routes. Item 5 only flips a flag. CustomDialogContent is
 * what fills the dialog.
 */
package com.fenvivia.drupsc.screens.compact.profilesection

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.fenvivia.drupsc.R

// The items of ProfileScreen's list: the card section, then the support rows.

@Composable
fun ProfileScreenItem1(cardSectionWidth: MutableFloatState, navController: NavHostController, cardHeight: MutableState<Dp>) {
    // fillMaxWidth takes a fraction, so cardSectionWidth must stay between 0 and 1; 0.5 gives half
    // the width. Passing the MutableFloatState lets the caller resize the section without new
    // arguments.
    Box(modifier = Modifier.fillMaxWidth(cardSectionWidth.floatValue)) {
        CardSection(navController, cardHeight.value)
    }
}

@Composable
fun ProfileScreenItem2(navController: NavHostController) {
    // clickable follows height, so the whole 56 dp row is the tap target. Items 3 to 5 repeat the
    // pattern.
    UserOptions(Modifier.height(56.dp).clickable { navController.navigate("MY_COURSE") }, R.string.my_courses, R.string.my_courses_desc)
}

@Composable
fun ProfileScreenItem3(navController: NavHostController) {
    UserOptions(Modifier.height(56.dp).clickable { navController.navigate("HELP_CENTER") }, R.string.help_center, R.string.help_center_desc)
}

@Composable
fun ProfileScreenItem4(navController: NavHostController) {
    UserOptions(Modifier.height(56.dp).clickable { navController.navigate("LEGAL_INFO") }, R.string.legal_info, R.string.legal_info_desc)
}

/**
 * Only sets the flag; ProfileScreen shows the dialog.
 */
@Composable
fun ProfileScreenItem5(showDialog: MutableState<Boolean>) {
    UserOptions(Modifier.height(56.dp).clickable { showDialog.value = true }, R.string.contact_us, R.string.contact_us_desc)
}

/**
 * The contact dialog: a close button over the text.
 */
@Composable
fun CustomDialogContent(onDismissRequest: () -> Unit, context: Context) {
    // The dialog content fills the dialog with 16 dp padding and 8 dp gaps. Arrangement.End pushes
    // the close button to the end of its row.
    Column(modifier = Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            // Closing is left to the caller's onDismissRequest. The button's content comes from
            // profileScreenLambda9.
            IconButton(onClick = onDismissRequest, content = { Row(content = profileScreenLambda9) })
        }
        // The heading and body reuse the contact row's title and description strings.
        Text(stringResource(R.string.contact_us), style = MaterialTheme.typography.titleLarge)
        Text(stringResource(R.string.contact_us_desc), style = MaterialTheme.typography.bodyMedium)
    }
}
