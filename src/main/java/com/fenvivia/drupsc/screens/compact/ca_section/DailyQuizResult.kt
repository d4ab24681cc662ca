/*
 * Renders the quiz result screen: a score banner, a fixed message, a scrolling list of
 * per-question solution cards, and a confetti overlay. DailyQuizResultScreen reads the score, quiz
 * type and all question data from QuizViewModel by question index. It passes each question to
 * QuestionWithAnswerCard, which renders every option through OptionBox. OptionBox marks an option
 * by plain string equality against the correct and the chosen answer. Back navigation depends on
 * the type string: "DAILY_CA" clears the quiz and returns to the "CURRENT_AFFAIR_DAY" route, and
 * any other type pops one entry.
 */
package com.fenvivia.drupsc.screens.compact.ca_section

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.fenvivia.drupsc.R
import com.fenvivia.drupsc.components.LabelText
import com.fenvivia.drupsc.components.SubHeadingText
import com.fenvivia.drupsc.components.UnderLineHeading
import com.fenvivia.drupsc.components.WebView
import com.fenvivia.drupsc.data.model.DailyCurrentAffairsResponse
import com.fenvivia.drupsc.screens.compact.coursesection.ConfettiAnimation
import com.fenvivia.drupsc.ui.theme.black
import com.fenvivia.drupsc.ui.theme.darkGreen10
import com.fenvivia.drupsc.ui.theme.green20
import com.fenvivia.drupsc.ui.theme.red20
import com.fenvivia.drupsc.ui.theme.white
import com.fenvivia.drupsc.viewmodels.QuizScreenEvents
import com.fenvivia.drupsc.viewmodels.QuizViewModel

@Composable
fun DailyQuizResultScreen(
    navController: NavHostController, viewModel: QuizViewModel
) {
    // The score is read as a Double so the when-branches below can compare it against both 0.0 and
    // the Int total, and printed results show a decimal, e.g. "14.0/20".
    val userResult = viewModel.userResult.collectAsState().value.toDouble()
    val type by viewModel.type.collectAsState()
    var startAnimation by remember { mutableStateOf(false) }

    // Keyed on Unit, this runs once when the screen enters composition, using whatever type holds
    // at that moment; a later change of type does not re-run it.
    LaunchedEffect(key1 = Unit) {
        if (type == "TESTIFY") {
            viewModel.stopTimer()
            viewModel.updateShowAlertDialog()
        }
    }

    // The key is the Boolean returned by launchConfettiAnimation() during composition, so the
    // effect re-runs only when that value changes; startAnimation is only ever set to true, so
    // once confetti starts it stays for the life of this composition.
    LaunchedEffect(viewModel.launchConfettiAnimation()) {
        if (viewModel.launchConfettiAnimation()) {
            startAnimation = true
        }
    }

    // Always enabled, so the system back gesture never falls through to default handling while
    // this screen is shown.
    BackHandler(enabled = true) {
        if (type == "DAILY_CA") {
            viewModel.onEvent(QuizScreenEvents.onClearQuiz)
            // popUpTo with inclusive false removes every destination above "CURRENT_AFFAIR_DAY"
            // but keeps it; launchSingleTop prevents a second copy from being pushed on top, and
            // restoreState brings back its saved state.
            navController.navigate("CURRENT_AFFAIR_DAY") {
                popUpTo("CURRENT_AFFAIR_DAY") {
                    inclusive = false
                }
                launchSingleTop = true
                restoreState = true
            }
        } else {
            navController.popBackStack()
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        Column(modifier = Modifier.fillMaxSize()) {
            Spacer(modifier = Modifier.height(15.dp))
            UnderLineHeading(height = 25.dp, width = 60.dp, text = "  RESULT")
            Spacer(modifier = Modifier.height(15.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 12.dp, end = 12.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(darkGreen10)
                    .border(width = 1.dp, color = MaterialTheme.colorScheme.onSecondary),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top,
            ) {
                // Each question is worth two marks, so 10 questions give a maximum of 20.
                val totalScore = (viewModel.totalQuestion * 2)
                // Branch order matters: negatives are caught before the zero and range checks.
                // With a total of 20, -1.5 gives "NEGATIVE SCORE: -1.5/20", 0.0 gives "NO SCORE",
                // 25.0 gives "INVALID SCORE: 25.0", and 14.0 gives "YOUR SCORE: 14.0/20".
                val scoreText = when {
                    userResult < 0 -> "NEGATIVE SCORE: $userResult/$totalScore"
                    userResult == 0.0 -> "NO SCORE"
                    userResult > totalScore -> "INVALID SCORE: $userResult"
                    else -> "YOUR SCORE: $userResult/$totalScore"
                }
                // Zero and negative scores use the theme error colour; every other score,
                // including an out-of-range one, is drawn in white.
                val color = when {
                    userResult < 0 -> MaterialTheme.colorScheme.error
                    userResult == 0.0 -> MaterialTheme.colorScheme.error
                    else -> white
                }

                SubHeadingText(
                    modifier = Modifier.padding(8.dp),
                    text = scoreText,
                    color = color,
                    style = MaterialTheme.typography.displayMedium
                )


            }
            Spacer(modifier = Modifier.height(15.dp))
            LabelText(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                text = stringResource(R.string.congrats_on_quiz),
                style = MaterialTheme.typography.bodyMedium.copy(fontSize = 16.sp)
            )
            Spacer(modifier = Modifier.height(15.dp))
            UnderLineHeading(height = 30.dp, width = 70.dp, text = "  SOLUTIONS")
            Spacer(modifier = Modifier.height(15.dp))
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(8.dp)
            ) {
                // Items are generated from indices 0 until totalQuestion and keyed by the index
                // itself; the number shown on each card is one-based.
                items(viewModel.totalQuestion, key = { it }) { qnNo ->
                    val question = viewModel.getQuestionByIndex(qnNo)
                    val explanation = viewModel.getExplanationByIndex(qnNo)
                    val userAnswer = viewModel.getUserAnswerByIndex(qnNo)
                    QuestionWithAnswerCard(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(8.dp),
                        question = question,
                        optionList = viewModel.getOptions(qnNo),
                        correctAnswer = viewModel.getCorrectAnswerByIndex(qnNo),
                        userAnswer = userAnswer,
                        answer = explanation,
                        questionNumber = qnNo + 1
                    )
                }
            }
        }
        if (startAnimation) {
            ConfettiAnimation()
        }
    }

}

/**
 * Builds one solution card from top to bottom: the question as HTML in a WebView, a scrollable
 * option list, and the explanation in a second WebView. The caller's modifier, including its
 * padding, is reused for both WebViews rather than a fresh Modifier.
 */
@Composable
fun QuestionWithAnswerCard(
    modifier: Modifier, question: String,
    optionList: List<DailyCurrentAffairsResponse.Option>,
    correctAnswer: String,
    userAnswer: String,
    answer: String,
    questionNumber: Int
) {
    Card(
        modifier = modifier,
        colors = CardDefaults.cardColors(white),
        elevation = CardDefaults.cardElevation(defaultElevation = 6.dp),
        shape = RoundedCornerShape(8.dp)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.7f)
                .padding(8.dp)
        ) {
            SubHeadingText(
                text = "QUESTION $questionNumber", style = MaterialTheme.typography.displayMedium
            )
            Spacer(modifier = Modifier.height(5.dp))
            WebView(
                modifier.fillMaxSize(),
                question
            )
        }
        // This LazyColumn sits inside an item of the outer LazyColumn, so it needs a bounded
        // height; the fixed 250.dp provides that, and options beyond that height scroll inside the
        // card.
        LazyColumn(
            modifier = Modifier
                .height(250.dp)
                .fillMaxWidth(),
            contentPadding = PaddingValues(4.dp)
        ) {
            items(optionList.size) {
                // An option with null text is shown as an empty string, and that empty string is
                // still compared against the correct and user answers.
                val currentOption = optionList[it].option
                OptionBox(
                    option = currentOption ?: "",
                    correctAnswer = correctAnswer,
                    userAnswer = userAnswer
                )
            }
        }

        Column(modifier = Modifier.padding(8.dp)) {
            SubHeadingText(
                text = "SOLUTION", style = MaterialTheme.typography.displayMedium, color = green20
            )
            Spacer(modifier = Modifier.height(5.dp))
            WebView(
                modifier.fillMaxSize(),
                answer
            )
        }

    }

}

/**
 * Picks a colour by exact string match. The correct option is always green, even when the user
 * picked it. Only a wrong pick turns red. A null userAnswer matches nothing, so no option is
 * marked red.
 */
@Composable
fun OptionBox(option: String, correctAnswer: String, userAnswer: String?) {
    val backgroundColor = when {
        option == correctAnswer -> green20
        option == userAnswer && option != correctAnswer -> red20
        else -> Color.Transparent
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp)
            .border(1.dp, Color.Black, RoundedCornerShape(4.dp))
            .clip(RoundedCornerShape(4.dp))
            .background(backgroundColor),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Text is white on either filled background and black on the transparent one, mirroring
        // the branches of backgroundColor above.
        val textColor = when {
            option == correctAnswer -> white
            option == userAnswer && option != correctAnswer -> white
            else -> black
        }
        LabelText(
            modifier = Modifier.padding(8.dp),
            text = option,
            color = textColor,
            style = MaterialTheme.typography.bodyMedium.copy(fontSize = 16.sp)
        )
    }
}
