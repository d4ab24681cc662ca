/*
 * Lays out the medium-width feature showcase: a scrollable full-screen column with a centred
 * heading above the shared ShowCaseField. The NavHostController is used only by being handed to
 * ShowCaseField, together with the card size, button size and text style.
 */
package com.fenvivia.drupsc.screens.medium

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.fenvivia.drupsc.R
import com.fenvivia.drupsc.components.HeadingText
import com.fenvivia.drupsc.screens.compact.auth.ShowCaseField

@Composable
fun MediumShowCase(navController: NavHostController){

    // The outer column fills the screen with 8dp padding and scrolls vertically, so content taller
    // than the screen stays reachable. The scroll position is remembered across recompositions.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(8.dp)
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
    )
    {
        // The content is limited to 80% of the width left after padding. For example, a 600dp
        // screen leaves 584dp, so this column gets about 467dp.
        Column(
            modifier = Modifier.fillMaxWidth(0.8f),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ){
                // The heading keeps the other displayLarge attributes but overrides the size to
                // 42sp and centres the text.
                HeadingText(text = stringResource(id = R.string.app_features), style= MaterialTheme.typography.displayLarge.copy(fontSize = 42.sp, textAlign = TextAlign.Center))
            }
            Spacer(modifier = Modifier.height(20.dp))
            // Fixed 220dp cards and a 220 x 67dp button, sized for this medium-width layout.
            ShowCaseField(navController = navController, cardSize = 220.dp, buttonHeight = 67.dp, buttonWidth = 220.dp, textStyle = MaterialTheme.typography.headlineMedium.copy(fontSize = 24.sp))
        }
    }
}
