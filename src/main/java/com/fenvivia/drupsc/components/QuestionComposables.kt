/*
 * Builds the pieces of the quiz and mock test screens: an HTML question shown through an Android
 * WebView, option rows coloured from the user's answer and the correct one, numbered grid buttons,
 * ring and time stats, a confirm dialog, a mock test card and a leaderboard row. All quiz state
 * comes in as parameters and every click goes back out through a callback, so the calling screen
 * owns the answers and recomposes these composables with new values. The isTestingMode flag
 * switches several of them between answering, where the chosen option is highlighted and can be
 * tapped, and review, where correctness colours show and option taps are turned off.
 */
package com.fenvivia.drupsc.components

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import com.fenvivia.drupsc.R
import com.fenvivia.drupsc.data.model.DailyCurrentAffairsResponse
import com.fenvivia.drupsc.ui.theme.black
import com.fenvivia.drupsc.ui.theme.green20
import com.fenvivia.drupsc.ui.theme.red10
import com.fenvivia.drupsc.ui.theme.white

//Question, answer and result composables of the quiz and mock test screens
@Composable
fun WebView(modifier: Modifier = Modifier, htmlContent: String) {
    // The update block reloads the page whenever htmlContent changes, e.g. on the next question.
    AndroidView(
        factory = { context ->
            WebView(context).apply { webViewClient = WebViewClient() }
        },
        update = { webView ->
            webView.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null)
        },
        modifier = modifier
    )
}

/**
 * The caller's modifier sizes the Box, and the WebView fills it. The question is loaded as a whole
 * HTML string with a null base URL.
 */
@Composable
fun QuestionScreen(modifier: Modifier = Modifier, question: String) {
    Box(modifier = modifier) {
        WebView(modifier = Modifier.fillMaxSize(), htmlContent = question)
    }
}

/**
 * One row per option. While testing, the chosen option is highlighted; otherwise the correct option
 * is green and a wrong choice red. Options are matched by id.
 */
@Composable
fun Options(
    answerOfUser: DailyCurrentAffairsResponse.Option?,
    options: List<DailyCurrentAffairsResponse.Option>,
    isTestingMode: Boolean = true,
    correctAnswer: DailyCurrentAffairsResponse.Option? = null,
    optionSelectedAction: (DailyCurrentAffairsResponse.Option) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // isChosen needs a non-null id, so a null answerOfUser marks nothing, and an option
        // without an id is never taken as the chosen one.
        options.forEach { option ->
            val isChosen = answerOfUser?.id != null && answerOfUser.id == option.id
            // The order of the branches matters. In testing mode only the user's choice is shown.
            // In review, the correct-answer check comes before isChosen, so a correct choice is
            // green, not red. For example, if the user picked id 2 and the correct id is 3, option
            // 3 is green, option 2 is red and the rest are white.
            val background = when {
                isTestingMode -> if (isChosen) MaterialTheme.colorScheme.primary else white
                // The same null-id guard applies here, so with a null correctAnswer no option
                // turns green.
                option.id != null && option.id == correctAnswer?.id -> green20
                isChosen -> red10
                else -> white
            }
            // Padding comes after border and background, so the colour fills the whole row around
            // the text. Taps are enabled only in testing mode.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .border(1.dp, black, RoundedCornerShape(6.dp))
                    .background(background, RoundedCornerShape(6.dp))
                    .clickable(enabled = isTestingMode) { optionSelectedAction(option) }
                    .padding(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // An option with null text is shown as an empty row rather than failing.
                Text(
                    text = option.option.orEmpty(),
                    color = black,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}

/**
 * A numbered square of the question grid: answered questions are filled with the primary colour,
 * visited but unanswered ones get a red edge.
 */
@Composable
fun QuestionButton(
    questionCount: Int,
    onQuestionButtonClick: () -> Unit,
    isAnswered: Boolean,
    isAttempted: Boolean,
    width: Dp = 40.dp,
    height: Dp = 40.dp
) {
    // The outer padding comes before size, so each 40dp square keeps a 4dp gap from its
    // neighbours. An answered question always keeps a black edge, whatever isAttempted is.
    Box(
        modifier = Modifier
            .padding(4.dp)
            .size(width, height)
            .background(if (isAnswered) MaterialTheme.colorScheme.primary else white, RoundedCornerShape(4.dp))
            .border(1.dp, if (isAttempted && !isAnswered) red10 else black, RoundedCornerShape(4.dp))
            .clickable(onClick = onQuestionButtonClick),
        contentAlignment = Alignment.Center
    ) {
        // questionCount is shown exactly as given, without the +1 that QuestionIndexBox adds.
        Text(text = "$questionCount", color = black, style = MaterialTheme.typography.bodyMedium)
    }
}

/**
 * The review grid's button: backgroundColor comes from the caller; while testing, an answered
 * question is filled with the primary colour instead.
 */
@Composable
fun QuestionsButton(
    buttonNumber: Int,
    onClick: () -> Unit,
    isAnswered: Boolean,
    isAttempted: Boolean,
    isTestingMode: Boolean,
    backgroundColor: Color
) {
    // Outside testing mode the caller's backgroundColor is always used, even for answered
    // questions. The edge rule is the same as in QuestionButton.
    Box(
        modifier = Modifier
            .padding(4.dp)
            .size(40.dp)
            .background(
                if (isTestingMode && isAnswered) MaterialTheme.colorScheme.primary else backgroundColor,
                RoundedCornerShape(4.dp)
            )
            .border(1.dp, if (isAttempted && !isAnswered) red10 else black, RoundedCornerShape(4.dp))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Text(text = "$buttonNumber", color = black, style = MaterialTheme.typography.bodyMedium)
    }
}

/**
 * The selected box is filled with the primary colour in both modes. Only its edge width depends on
 * isTestingMode.
 */
@Composable
fun QuestionIndexBox(
    index: Int,
    isSelected: Boolean,
    isTestingMode: Boolean,
    onClick: () -> Unit
) {
    // Outside testing mode the current question is marked with a black edge as well.
    Box(
        modifier = Modifier
            .padding(4.dp)
            .size(36.dp)
            .background(if (isSelected) MaterialTheme.colorScheme.primary else white, RoundedCornerShape(4.dp))
            .border(if (isSelected && !isTestingMode) 2.dp else 1.dp, black, RoundedCornerShape(4.dp))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // index counts from zero, so index 0 is labelled "1".
        Text(text = "${index + 1}", color = black, style = MaterialTheme.typography.bodyMedium)
    }
}

/**
 * Padding is applied after border and clickable but before background. So the fill is a 12dp
 * square set 4dp inside the 20dp bordered box (20 − 2×4). When the button is unselected, that
 * square is transparent.
 */
@Composable
fun CustomSquareRadioButton(
    selected: Boolean,
    onClick: () -> Unit,
    enabled: Boolean = true,
    color: Color = MaterialTheme.colorScheme.primary
) {
    // With enabled false the box ignores taps but is drawn the same way.
    Box(
        modifier = Modifier
            .size(20.dp)
            .border(1.5.dp, black, RoundedCornerShape(2.dp))
            .clickable(enabled = enabled, onClick = onClick)
            .padding(4.dp)
            .background(if (selected) color else Color.Transparent)
    )
}

/**
 * percentage runs from 0 to 100 and fills the ring by the same share.
 */
@Composable
fun CircularStat(percentage: Float, label: String) {
    Column(
        modifier = Modifier
            .width(110.dp)
            .padding(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(contentAlignment = Alignment.Center) {
            // The value is divided by 100 and clamped. For example, 45f fills 0.45 of the ring,
            // 130f fills the whole ring and -5f leaves it empty.
            CircularProgressIndicator(
                progress = { (percentage / 100f).coerceIn(0f, 1f) },
                modifier = Modifier.size(56.dp),
                color = MaterialTheme.colorScheme.tertiary
            )
            // The label is not clamped, and toInt cuts off the decimals, so 45.9f shows "45%" and
            // 130f shows "130%".
            Text(text = "${percentage.toInt()}%", style = MaterialTheme.typography.bodySmall)
        }
        Spacer(Modifier.height(4.dp))
        Text(text = label, style = MaterialTheme.typography.bodySmall, textAlign = TextAlign.Center)
    }
}

@Composable
fun TimeDisplay(time: String, label: String) {
    Column(
        modifier = Modifier
            .width(110.dp)
            .padding(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // time is shown as given, followed by " s", so the caller passes the number already
        // formatted as a string.
        Text(text = "$time s", style = MaterialTheme.typography.titleSmall)
        Spacer(Modifier.height(4.dp))
        Text(text = label, style = MaterialTheme.typography.bodySmall, textAlign = TextAlign.Center)
    }
}

/**
 * The submit and exit dialog of the quiz and test screens: an image, a title, a description, a
 * cancel button and the confirm button.
 */
@Composable
fun CustomDialog(
    title: String,
    description: String,
    drawable: Int,
    buttonText: String,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    // onDismiss serves both the dialog's own dismiss request (back press or a tap outside) and the
    // cancel button, so every way of closing without confirming runs the same callback.
    Dialog(onDismissRequest = onDismiss) {
        Surface(
            modifier = Modifier.width(333.dp),
            shape = RectangleShape,
        ) {
            Column(
                modifier = Modifier.padding(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(drawable),
                    contentDescription = null,
                    modifier = Modifier.size(80.dp)
                )
                // The style passed here replaces HeadingText's displayLarge default, giving a
                // smaller dialog title.
                HeadingText(text = title, style = MaterialTheme.typography.titleMedium)
                Spacer(Modifier.height(4.dp))
                LabelText(
                    text = description,
                    style = MaterialTheme.typography.bodyMedium.copy(textAlign = TextAlign.Center)
                )
                Spacer(Modifier.height(16.dp))
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    ButtonComposable2(
                        modifier = Modifier.size(130.dp, 49.dp),
                        onClick = onDismiss,
                        text = stringResource(R.string.cancel),
                        textColor = black,
                        backgroundColor = white,
                        shadowColor = black,
                        textStyle = MaterialTheme.typography.titleSmall
                    )
                    // No backgroundColor is passed, so the confirm button takes
                    // ButtonComposable2's default, unlike the white cancel button.
                    ButtonComposable2(
                        modifier = Modifier.size(130.dp, 49.dp),
                        onClick = onConfirm,
                        text = buttonText,
                        textColor = black,
                        shadowColor = black,
                        textStyle = MaterialTheme.typography.titleSmall
                    )
                }
            }
        }
    }
}

@Composable
fun MockTestCard(
    modifier: Modifier = Modifier,
    title: String,
    content: String,
    scheduledDate: String?,
    isCompleted: Boolean,
    isLocked: Boolean,
    onClick: () -> Unit
) {
    // The card's click does not check isLocked, so onClick runs for locked tests too. Only the
    // icon differs. A completed test is shown on green20.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(6.dp),
        colors = CardDefaults.cardColors(
            containerColor = if (isCompleted) green20 else MaterialTheme.colorScheme.primaryContainer
        ),
        border = BorderStroke(1.dp, black)
    ) {
        Row(
            modifier = Modifier.padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the text column all the width left over, which keeps the icon at
            // the end of the row.
            Column(modifier = Modifier.weight(1f)) {
                CardTitleText(text = title, color = black, style = MaterialTheme.typography.titleSmall)
                // An empty content string draws no label, and a null scheduledDate draws no date
                // line.
                if (content.isNotEmpty()) LabelText(text = content)
                scheduledDate?.let { LabelText(text = it, style = MaterialTheme.typography.bodySmall) }
            }
            // The arrow, or a padlock for a locked test
            MockTestCardIcon(isLocked)(this)
        }
    }
}

/**
 * The bar grows with points out of maxPoints.
 */
@Composable
fun LeaderboardCardWithIcon(
    points: Int,
    username: String,
    maxPoints: Int,
    icon: Int
) {
    // A maxPoints of 0 or less gives an empty bar and avoids dividing by zero. Otherwise the ratio
    // is clamped, so 30 of 120 fills a quarter of the column and 150 of 120 fills all of it.
    val fraction = if (maxPoints > 0) (points.toFloat() / maxPoints).coerceIn(0f, 1f) else 0f
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(painter = painterResource(icon), contentDescription = null, modifier = Modifier.size(32.dp))
        Spacer(Modifier.width(8.dp))
        // With the weight, the full-width bar is the space between the icon and the points text,
        // not the whole row.
        Column(modifier = Modifier.weight(1f)) {
            Text(text = username, style = MaterialTheme.typography.bodyLarge)
            Box(
                modifier = Modifier
                    .fillMaxWidth(fraction)
                    .height(8.dp)
                    .background(MaterialTheme.colorScheme.primary, RoundedCornerShape(4.dp))
            )
        }
        Spacer(Modifier.width(8.dp))
        Text(text = "$points", style = MaterialTheme.typography.bodyMedium)
    }
}
