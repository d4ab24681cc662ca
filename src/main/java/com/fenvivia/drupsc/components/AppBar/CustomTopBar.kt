/*
 * Draws the header bars used across screens and formats second counts as minutes. CustomTopBar
 * takes all of its content and callbacks from the caller, and each optional part appears only when
 * its flag and callback are both supplied. QuestionTopBar steps through a zero-based question
 * index, so the caller owns the index and moves it in its back and forward callbacks. Its only
 * internal state is the expand flag behind the show-more arrow, and the parent is only told when
 * that flag flips.
 */
package com.fenvivia.drupsc.components.AppBar

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.fenvivia.drupsc.R
import com.fenvivia.drupsc.components.DynamicUnderLineHeading
import com.fenvivia.drupsc.ui.theme.DrUPSCTheme

/**
 * isBackNavigation is nullable, and null counts as false. A title is drawn only when color is
 * non-null, so with the defaults no title appears at all.
 */
@Composable
fun CustomTopBar(
    title: String,
    style: TextStyle,
    color: Color? = null,
    backgroundColor: Color? = null,

    isButtonIconVisible: Boolean = false,
    buttonIcon: Int? = null,
    buttonIconDescription: String? = null,
    onButtonClicked: (() -> Unit)? = null,

    isBackNavigation: Boolean? = false,
    onBackNavigation: (() -> Unit)? = null,

    topBarHeight: Dp = 56.dp
) {
    // Falls back to the theme surface colour when backgroundColor is null; the 12dp horizontal
    // padding sits inside that background.
    Box (
        modifier = Modifier
            .fillMaxWidth()
            .height(topBarHeight)
            .background(backgroundColor ?: MaterialTheme.colorScheme.surface)
            .padding(start = 12.dp, end = 12.dp),
        contentAlignment = Alignment.Center
    ){
        Row(
            modifier = Modifier
                .fillMaxSize(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if(isBackNavigation == true){
                // The back arrow needs both the flag and a callback. With the flag set but
                // onBackNavigation null, the 10dp spacer below still reserves space before the
                // title.
                onBackNavigation?.let {
                    IconButton(
                        onClick = it,
                        modifier = Modifier
                            .size(28.dp),
                    ) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Default.KeyboardArrowLeft,
                            contentDescription = "car",
                            modifier = Modifier
                                .padding(5.dp),
                            tint = MaterialTheme.colorScheme.onSurface
                        )
                    }
                }
                Spacer(modifier = Modifier.width(10.dp))
            }

            color?.let {
                Text(
                    text = title,
                    color = it,
                    style = style
                )
            }
            // Takes up all leftover width, which pushes the action button to the trailing edge
            // whatever SpaceBetween would do.
            Spacer(modifier = Modifier.weight(1f))

            // The button is skipped unless a click handler exists, even when isButtonIconVisible
            // is true.
            if (isButtonIconVisible && onButtonClicked != null) {
                IconButton(
                    onClick = onButtonClicked,
                    modifier = Modifier
                        .size(38.dp, 34.dp),
                    colors = IconButtonDefaults.iconButtonColors(
                        containerColor = MaterialTheme.colorScheme.tertiaryContainer
                    )
                ) {
                    Icon(
                        imageVector = if(buttonIcon != null) ImageVector.vectorResource(id = buttonIcon) else ImageVector.vectorResource(R.drawable.bookmark_icon),
                        contentDescription = buttonIconDescription,
                        tint = MaterialTheme.colorScheme.onTertiaryContainer
                    )
                }
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun QuestionTopBar(
    currentQuestion: Int,
    totalQuestions: Int,
    onBackClick: () -> Unit,
    onForwardClick: () -> Unit,
    onShowMoreClick: () -> Unit = {},
    isShowMoreRequired: Boolean = true,
    isTimerRequired: Boolean = false,
    timer: String = "00:00"
) {
    // Kept local with remember, so it is lost if this bar leaves composition. The parent receives
    // only the click, not the value.
    var showMore by remember { mutableStateOf(false) }
    TopAppBar(
        title = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(MaterialTheme.colorScheme.surface),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // currentQuestion is zero-based. Index 0 disables the back arrow.
                    IconButton(
                        onClick = onBackClick,
                        enabled = currentQuestion > 0
                    ) {
                        Icon(Icons.AutoMirrored.Default.KeyboardArrowLeft, contentDescription = "Previous Question")
                    }
                    // Shows the one-based number. For example, currentQuestion 4 of totalQuestions
                    // 10 gives "QUE 5" with firstValue 5 and lastValue 10.
                    DynamicUnderLineHeading(
                        firstValue = currentQuestion + 1,
                        lastValue = totalQuestions,
                        width = 100.dp,
                        text = "QUE ${currentQuestion + 1}"
                    )
                    // Disabled on the last index: with 10 questions, index 9 fails 9 < 9. When
                    // totalQuestions is 0, the check 0 < -1 fails, so forward is always disabled.
                    IconButton(
                        onClick = onForwardClick,
                        enabled = currentQuestion < totalQuestions - 1
                    ) {
                        Icon(Icons.AutoMirrored.Default.KeyboardArrowRight, contentDescription = "Next Question")
                    }
                    Spacer(modifier = Modifier.width(10.dp))

                    if (isTimerRequired) {
                        // When the timer and show-more are both present, this spacer and the one
                        // before the arrow split the leftover width equally. The timer then sits
                        // between the navigation group and the arrow.
                        Spacer(modifier = Modifier.weight(1f))
                        // Stacks the two timer drawables at the top-start corner, so the
                        // foreground is painted over the background, which is nudged 1dp to the
                        // right.
                        Box(
                            contentAlignment = Alignment.TopStart,
                        ) {
                            Icon(
                                imageVector = ImageVector.vectorResource(R.drawable.timer_background),
                                contentDescription = "background",
                                modifier = Modifier
                                    .padding(start = 1.dp),
                                tint = MaterialTheme.colorScheme.onSecondary
                            )
                            Icon(
                                imageVector = ImageVector.vectorResource(R.drawable.timer_foreground),
                                contentDescription = "foreground",
                                tint = MaterialTheme.colorScheme.primary
                            )
                        }
                        Spacer(modifier = Modifier.width(4.dp))
                        // Shown exactly as passed in; no formatting is applied here.
                        Text(
                            text = timer,
                            style = MaterialTheme.typography.bodyMedium
                        )
                        Spacer(modifier = Modifier.width(10.dp))
                    }

                    if (isShowMoreRequired) {
                        Spacer(modifier = Modifier.weight(1f))
                        // Flips the local flag first and then notifies the caller, so the arrow's
                        // rotation does not depend on what onShowMoreClick does.
                        IconButton(onClick = { showMore = !showMore; onShowMoreClick()}) {

                            // Animates between 0 and 180 degrees over 300 ms each time showMore
                            // changes, so the down arrow points up while expanded.
                            val rotation by animateFloatAsState(
                                targetValue = if (showMore) 180f else 0f,
                                animationSpec = tween(durationMillis = 300),
                                label = ""
                            )

                            Icon(
                                imageVector = Icons.Default.KeyboardArrowDown,
                                contentDescription = "Show More",
                                modifier = Modifier.graphicsLayer(rotationZ = rotation)
                            )
                        }
                    }
                }
            }
        }
    )
}

/**
 * Splits a second count into whole minutes and leftover seconds. Minutes are not padded or capped
 * at 59.
 */
fun convertSecondsToMinutes(seconds: Int): String {
    val minutes = seconds / 60
    val remainingSeconds = seconds % 60
    // Only the seconds field is zero-padded to two digits. For example, 125 gives 2 and 5, so
    // "2:05", and 3600 gives "60:00".
    return String.format("%d:%02d", minutes, remainingSeconds)
}

@Preview
@Composable
fun CompactOtpScreenPreview() {
    // No color is passed, so this preview shows only the back arrow and the default bookmark
    // button. The "Hello" title is not drawn.
    DrUPSCTheme {
        CustomTopBar(
            title = "Hello",
            style = MaterialTheme.typography.headlineLarge,
            isButtonIconVisible = true,
            onButtonClicked = {},
            isBackNavigation = true,
            onBackNavigation = {},
        )
    }
}
