/*
 * Shows a single FAQ entry as a full-screen page, with a heading row and the answer text below it.
 * The heading row puts a vertical divider beside the title. Both parameters are string resource
 * ids that are resolved with stringResource during composition, so each must name an existing
 * string resource. A preview shows the screen inside the app theme with sample ids.
 */
package com.fenvivia.drupsc.screens.compact.profilesection

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.fenvivia.drupsc.R
import com.fenvivia.drupsc.components.CustomVerticalDivider
import com.fenvivia.drupsc.components.SubHeadingText
import com.fenvivia.drupsc.ui.theme.DrUPSCTheme

@Composable
fun FaqScreen(
    navController: NavHostController,
    title: Int,
    description: Int
) {

    // The background is applied before the padding, so the 12dp inset is also filled with the
    // surface colour.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = MaterialTheme.colorScheme.surface)
            .padding(12.dp),
    ) {

        // The Row centres its children vertically, so the title lines up with the middle of the
        // 30dp divider.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            CustomVerticalDivider(modifier = Modifier.height(30.dp))
            Spacer(modifier = Modifier.width(10.dp))
            SubHeadingText(
                text = stringResource(id = title),
                style = MaterialTheme.typography.titleLarge
            )

        }

        Spacer(modifier = Modifier.height(10.dp))

        // The text is indented 15dp inside the column's padding, and the explicit 16sp size and
        // Normal weight override the bodyLarge style's values.
        Text(
            modifier = Modifier.padding(start = 15.dp),
            text = stringResource(id = description),
            style = MaterialTheme.typography.bodyLarge,
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal
        )

    }


}

@Preview(showSystemUi = true, showBackground = true)
@Composable
fun FaqScreenPreview() {
    DrUPSCTheme {
        // The sample arguments reuse the first question and answer pair from FaqQuestionsList.
        FaqScreen(
            navController = NavHostController(LocalContext.current),
            R.string.how_can_i_access_the_courses,
            R.string.how_to_track_course
        )
    }
}
