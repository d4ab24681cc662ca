/*
 * Renders the inside of the mock test dialog card from two view model states: the LiveData
 * isLoading picks between a centered loading indicator and the option panel, and the reviewMode
 * flow picks which options appear. In review mode the panel offers a single Result button;
 * otherwise it shows a heading plus ONLINE and OFFLINE buttons. Each button's click is an action
 * object built here from the callbacks, the NavHostController and the test's id or title, so any
 * navigation happens inside those actions rather than in this function. The X button in the header
 * calls onDismissRequest directly.
 */
package com.fenvivia.drupsc.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.fenvivia.drupsc.viewmodels.TestifyMockTestViewModel

// Card content of the mock test dialog: a loading indicator, or the exam mode choices.
@Composable
fun ColumnScope.MockTestDialogColumnContent2(
    model: TestifyMockTestViewModel,
    onDismissRequest: () -> Unit,
    onOptionSelected: (String) -> Unit,
    controller: NavHostController,
    testId: String,
    testTitle: String
) {
        // observeAsState recomposes this content whenever isLoading changes, and its value is
        // nullable, so comparing with true makes a null value count as not loading and shows the
        // options.
        val isLoadingState = model.isLoading.observeAsState()
        val isLoading  = isLoadingState.value == true
        if (isLoading) {
                // While loading, a full-width white box of fixed 150 dp height centers the
                // indicator both vertically and horizontally.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(150.dp)
                        .background(Color.White),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    LoadingIndicator2()
                }
            }
            else {
                // Modifier order matters here: the 2 dp end and bottom padding sits outside the
                // surface background, the 4 dp padding sits inside it, and the rounded clip comes
                // last, so it applies to the children rather than to the background fill.
                Column(
                    modifier = Modifier
                        .padding(end = 2.dp, bottom = 2.dp)
                        .background(MaterialTheme.colorScheme.surface)
                        .padding(4.dp)
                        .clip(RoundedCornerShape(4.dp)),
                    verticalArrangement = Arrangement.spacedBy(2.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // collectAsState subscribes to the reviewMode flow and recomposes on each
                        // change, and the heading shows only when the value is false. The same
                        // flow is read again below to choose the buttons, so the heading and the
                        // buttons follow one value.
                        if(!model.reviewMode.collectAsState().value){
                            Spacer(modifier = Modifier.width(16.dp))
                            // fillMaxWidth(0.7f) takes 70 percent of the width the Row offers,
                            // which leaves room for the 16 dp spacer and the close button.
                            Text(
                                text = "HOW WOULD YOU PREFER TO TAKE YOUR EXAM?",
                                modifier = Modifier
                                    .fillMaxWidth(0.7f),
                                color = Color.Black,
                                style = MaterialTheme.typography.titleMedium.copy(
                                    fontWeight = FontWeight.Bold
                                )
                            )
                        }
                        // The weighted spacer takes whatever width is left after the unweighted
                        // children and pushes the close button to the end. In review mode it is
                        // the only other child, so the button still sits at the right.
                        Spacer(modifier = Modifier.weight(1f))
                        IconButton(onClick = onDismissRequest) {
                            Text("X")
                        }
                    }
                    // With the parent's spacedBy(2.dp) on both sides of it, this gives 20 dp
                    // between header and options: 2 + 16 + 2.
                    Spacer(modifier = Modifier.height(16.dp))
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The callback gets "RESULT" or "OFFLINE" before the action navigates.
                        if (model.reviewMode.collectAsState().value) {
                            // Review mode replaces both exam choices with this single full-width,
                            // 70 dp Result button, whose click is the MockTestResultAction object
                            // built from the option callback and the controller.
                            DialogButtonComposable(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(70.dp),
                                onClick = MockTestResultAction(onOptionSelected, controller),
                                text = "Result",
                                description = "\"Look out the Performance\"",
                                textColor = Color.Black,
                                backgroundColor = Color(0xFFADD1A6),
                                shadowColor = Color.Gray,
                                textStyle = MaterialTheme.typography.titleSmall,
                                descriptionStyle = MaterialTheme.typography.bodySmall
                            )
                        }else {
                            // The online choice does not call onOptionSelected or
                            // onDismissRequest; it opens the test's instructions.
                            DialogButtonComposable(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(70.dp),
                                onClick = MockTestInstructionAction(controller, testId),
                                text = "ONLINE (IN APP/WEBSITE MODE)",
                                description = "No Hard copy - \"Digital Aspirant hai main\"",
                                textColor = Color.Black,
                                backgroundColor = Color(0xFFADD1A6),
                                shadowColor = Color.Gray,
                                textStyle = MaterialTheme.typography.titleSmall,
                                descriptionStyle = MaterialTheme.typography.bodySmall
                            )
                            // Unlike the online choice, the offline action also gets
                            // onOptionSelected, the view model and testTitle. Its white text on a
                            // different background sets it apart from the first option.
                            DialogButtonComposable(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(70.dp),
                                onClick = OfflineMockTestAction(onOptionSelected, model, testTitle, controller, testId),
                                text = "OFFLINE (AT HOME)",
                                description = "Old school vibes with Hard copy of Q booklet and e-OMR",
                                textColor = Color.White,
                                backgroundColor = Color(0xFF5A6E80),
                                shadowColor = Color.Gray,
                                textStyle = MaterialTheme.typography.titleSmall,
                                descriptionStyle = MaterialTheme.typography.bodySmall
                            )
                        }
                    }
                }
            }
}
