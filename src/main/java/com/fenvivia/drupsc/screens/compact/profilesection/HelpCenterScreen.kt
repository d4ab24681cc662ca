/*
 * Lists the help questions as tappable cards in a scrolling column, spaced 10 dp apart, with side
 * and top padding but none at the bottom. Each card leads to the answer screen through a route
 * built from the item's fields.
 */
package com.fenvivia.drupsc.screens.compact.profilesection

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.fenvivia.drupsc.components.FaqCard

/**
 * One card per FaqQuestionsList entry; a card opens FAQ with the question's and the answer's
 * string resource ids in the route.
 */
@Composable
fun HelpCenterScreen(navController: NavHostController) {
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = 12.dp, top = 20.dp, end = 12.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // title and article are concatenated as they are, so values 12 and 34 give "FAQ/12/34".
        // The positional false is passed to FaqCard unchanged.
        items(FaqQuestionsList.list) { item ->
            FaqCard(modifier = Modifier
                .height(59.dp)
                .fillMaxWidth()
                .padding(top = 4.dp, bottom = 4.dp), onClick = {
                navController.navigate("FAQ/" + item.title + "/" + item.article)
            }, false, question = item.title)
        }
    }
}
