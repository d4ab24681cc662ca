/*
 * Lays out the expanded-width features screen as one scrollable, centered column that holds a
 * heading and a ShowCaseField, passing the nav controller straight through to ShowCaseField.
 */
package com.fenvivia.drupsc.screens.expanded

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

/**
 * Keeps no state of its own apart from the remembered scroll position.
 */
@Composable
fun ExpandedShowCase(navController: NavHostController) {
    // verticalScroll lets content taller than the window scroll instead of being clipped, and
    // rememberScrollState keeps the offset across recompositions.
    Column(
        Modifier.fillMaxSize()
            .padding(8.dp)
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally) {
        // Limits the content to 80% of the width left after the 8 dp padding; for example, 800 dp
        // left gives a 640 dp column, centered.
        Column(Modifier.fillMaxWidth(0.8f), horizontalAlignment = Alignment.CenterHorizontally) {
            Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                // Display-large style, with the size fixed at 42 sp and the text centered.
                HeadingText(
                    stringResource(R.string.app_features),
                    style = MaterialTheme.typography.displayLarge.copy(
                        textAlign = TextAlign.Center,
                        fontSize = 42.sp
                    )
                )
            }
            Spacer(Modifier.height(20.dp))
            // Gets fixed dp sizes and a headline-medium style with a 24 sp font.
            ShowCaseField(
                navController,
                220.dp,
                67.dp,
                220.dp,
                MaterialTheme.typography.headlineMedium.copy(fontSize = 24.sp)
            )
        }

    }
}
