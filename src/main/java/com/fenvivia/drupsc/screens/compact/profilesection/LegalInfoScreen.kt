/*
 * Shows a column of four tappable cards for the legal documents, and each card opens one shared
 * detail route. The card's title resource id and a fixed index from 0 to 3 are joined into that
 * route. The detail destination must read both path segments, and the index order ties each card
 * to its document. A night-mode preview draws the screen inside the app theme.
 */
package com.fenvivia.drupsc.screens.compact.profilesection

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import android.content.res.Configuration.UI_MODE_TYPE_NORMAL
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.fenvivia.drupsc.R
import com.fenvivia.drupsc.components.FaqCard
import com.fenvivia.drupsc.ui.theme.DrUPSCTheme

/**
 * Takes the controller from its caller. Every card's click calls navigate on it with a path built
 * by concatenation rather than by a route builder.
 */
@Composable
fun LegalInfoScreen(navController: NavHostController) {

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = 12.dp, end = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The 20dp gap above the first card is double the 10dp gap between cards, so the list
        // starts clear of the top edge.
        Spacer(modifier = Modifier.height(20.dp))
        // Route arguments: string resource id of the title, then the document index
        FaqCard(modifier = Modifier
            .height(59.dp)
            .fillMaxWidth()
            .padding(top = 4.dp, bottom = 4.dp), onClick = {
                navController.navigate("LEGAL_INFO_DETAIL/" + R.string.about_app + "/0")
        }, false, question =  R.string.about_app)

        Spacer(modifier = Modifier.height(10.dp))
        // The Int id of R.string.privacy_policy is written as decimal digits, which gives a path
        // such as LEGAL_INFO_DETAIL/<digits>/1.
        FaqCard(modifier = Modifier
            .height(59.dp)
            .fillMaxWidth()
            .padding(top = 4.dp, bottom = 4.dp), onClick = {
            navController.navigate("LEGAL_INFO_DETAIL/" + R.string.privacy_policy + "/1")
        }, false, question = R.string.privacy_policy)

        Spacer(modifier = Modifier.height(10.dp))
        FaqCard(modifier = Modifier
            .height(59.dp)
            .fillMaxWidth()
            .padding(top = 4.dp, bottom = 4.dp), onClick = {
            navController.navigate("LEGAL_INFO_DETAIL/" + R.string.terms_and_conditions + "/2")
        }, false, question = R.string.terms_and_conditions)

        Spacer(modifier = Modifier.height(10.dp))
        FaqCard(modifier = Modifier
            .height(59.dp)
            .fillMaxWidth()
            .padding(top = 4.dp, bottom = 4.dp), onClick = {
            navController.navigate("LEGAL_INFO_DETAIL/" + R.string.refund_policy + "/3")
        }, false, question = R.string.refund_policy)
        // This trailing spacer keeps space below the last card.
        Spacer(modifier = Modifier.height(10.dp))

    }
}

@Preview(
    showBackground = true, name = "ThemeCard",
    uiMode = UI_MODE_NIGHT_YES or UI_MODE_TYPE_NORMAL,
)
@Composable
fun LegalInfoScreenPreview(){
    // The theme wrapper draws the preview in the app's theme.
    DrUPSCTheme {
        LegalInfoScreen(rememberNavController())
    }
}
