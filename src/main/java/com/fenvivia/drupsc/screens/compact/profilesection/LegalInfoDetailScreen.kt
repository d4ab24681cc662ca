/*
 * Shows one legal-information entry chosen by position, with a back-button top bar and a
 * scrollable column of optional sections. The screen reads the entry from LegalInfoData.list at
 * the given index and draws each heading-plus-text pair only when that heading's id is not -1. The
 * top bar pops the navigation back stack, and the width of its underline grows with the title's
 * length.
 */
package com.fenvivia.drupsc.screens.compact.profilesection

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.fenvivia.drupsc.components.SubHeadingText
import com.fenvivia.drupsc.components.UnderLineHeading
import com.fenvivia.drupsc.ui.theme.DrUPSCTheme

/**
 * title is a string resource id that is resolved inside the top bar. index must be a valid
 * position in LegalInfoData.list, because every section reads the list at that index.
 */
@Composable
fun LegalInfoDetailScreen(navController: NavHostController, title: Int, index: Int) {
    Scaffold(
        topBar = {
            LegalInfoDetailScreenTopBar(
                title = stringResource(title),
                navController = navController
            )
        },
    ) {
        // verticalScroll comes before both padding calls, so the Scaffold insets and the 8 dp side
        // margins are applied inside the scrolled content and scroll along with the text.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(it)
                .padding(start = 8.dp, top = 0.dp, end = 8.dp, bottom = 0.dp)
        ) {

            // -1 marks a missing section. Only the heading id is checked, so terms_ConditionDesc
            // must hold a real resource whenever terms_Condition is set.
            if (LegalInfoData.list[index].terms_Condition != -1) {
                Spacer(modifier = Modifier.height(15.dp))
                SubHeadingText(
                    text = stringResource(LegalInfoData.list[index].terms_Condition),
                    style = MaterialTheme.typography.titleLarge
                )
                Spacer(modifier = Modifier.height(5.dp))
                Text(
                    text = stringResource(LegalInfoData.list[index].terms_ConditionDesc),
                    style = MaterialTheme.typography.bodyMedium
                )
            }

            // This section uses the same -1 rule as the one above, but with a 10 dp gap instead of
            // 15 dp, so it spaces out evenly when it follows another section.
            if (LegalInfoData.list[index].disclaimer != -1) {
                Spacer(modifier = Modifier.height(10.dp))
                SubHeadingText(
                    text = stringResource(LegalInfoData.list[index].disclaimer),
                    style = MaterialTheme.typography.titleLarge
                )
                Spacer(modifier = Modifier.height(5.dp))
                Text(
                    text = stringResource(LegalInfoData.list[index].disclaimerDesc),
                    style = MaterialTheme.typography.bodyMedium
                )
            }

            if (LegalInfoData.list[index].limitationOfLiability != -1) {
                Spacer(modifier = Modifier.height(10.dp))
                SubHeadingText(
                    text = stringResource(LegalInfoData.list[index].limitationOfLiability),
                    style = MaterialTheme.typography.titleLarge
                )
                Spacer(modifier = Modifier.height(5.dp))
                Text(
                    text = stringResource(LegalInfoData.list[index].limitationOfLiabilityDesc),
                    style = MaterialTheme.typography.bodyMedium
                )
            }

            // description has no heading and no style, so it is drawn as plain Text after a larger
            // 20 dp gap.
            if (LegalInfoData.list[index].description != -1) {
                Spacer(modifier = Modifier.height(20.dp))
                Text(stringResource(LegalInfoData.list[index].description))
            }


        }

    }
}

/**
 * The color parameter is not read. The underline heading always uses colorScheme.onSecondary.
 */
@Composable
fun LegalInfoDetailScreenTopBar(
    title: String,
    color: Color = MaterialTheme.colorScheme.onSurface,
    navController: NavHostController,
) {
    // Underline width grows with the title length
    val underLineHeadingWidth = (title.length + 4) * 10
    Row(
        Modifier
            .fillMaxWidth()
            .padding(start = 12.dp, top = 16.dp, end = 12.dp, bottom = 8.dp)
    ) {
        // Popping the back stack returns to whichever screen opened this one. The button stays at
        // a fixed 28 dp whatever its content is.
        IconButton(
            onClick = {
                navController.popBackStack()
            }, modifier = Modifier
                .size(28.dp),
            content = legalInfoDetailScreenLambda1
        )
        Spacer(modifier = Modifier.width(10.dp))
        // For the title "Privacy Policy" (14 characters), the width is (14 + 4) * 10 = 180 dp. The
        // width depends only on the character count, so it ignores the font and how wide each
        // glyph is.
        UnderLineHeading(
            height = 40.dp,
            width = underLineHeadingWidth.dp,
            text = title,
            horizontalAlignment = Alignment.Start,
            color = MaterialTheme.colorScheme.onSecondary
        )
    }
}

@Preview(showBackground = true)
@Composable
fun LegalInfoDetailScreenPreview() {
    DrUPSCTheme {
    }
}
