/*
 * Builds the app's reusable Compose buttons and one small text card; the only state they hold is
 * the self-shrinking font size in ButtonComposable. Most of the buttons use the same layering. A
 * Box holds a backing layer and an OutlinedButton, one inset from the top-left and the other from
 * the bottom-right by the same amount, so the backing color shows only as a thin edge on the right
 * and bottom. Color and typography defaults are read from MaterialTheme each time a composable
 * runs, so callers need an enclosing theme, which the preview supplies with DrUPSCTheme. Clicks
 * are passed straight through as onClick.
 */
package com.fenvivia.drupsc.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.fenvivia.drupsc.R
import com.fenvivia.drupsc.screens.medium.ArrowForward
import com.fenvivia.drupsc.ui.theme.black
import com.fenvivia.drupsc.ui.theme.black40
import com.fenvivia.drupsc.ui.theme.white
import com.fenvivia.drupsc.ui.theme.yellow10
import com.fenvivia.drupsc.ui.theme.DrUPSCTheme

//Generic button composables
@Composable
fun NavigateButtonComposable(
    onClick: () -> Unit,
    text : String? = null,
    iconId: Int = R.drawable.navigation_arrow,
    iconTint : Color = MaterialTheme.colorScheme.onPrimaryContainer,
    iconHeight: Dp = 11.dp,
    iconWidth: Dp = 15.dp,
    buttonHeight : Dp = 33.dp,
    buttonWidth : Dp = 55.dp,
    backgroundColor: Color = MaterialTheme.colorScheme.primary,
    textFontSize : TextUnit = TextUnit.Unspecified,
    textStyle : TextStyle = LocalTextStyle.current,
    textColor : Color = MaterialTheme.colorScheme.onPrimaryContainer
) {
    // With the default buttonHeight the height bounds are equal, so the height is fixed at 33dp.
    // The width starts at buttonWidth (55dp by default) and grows with the label up to 154dp.
    // buttonColors gives this outlined button a filled container in backgroundColor, and the thin
    // black border stays.
    OutlinedButton(
        onClick = onClick,
        modifier = Modifier
            .heightIn(min = buttonHeight, max = 33.dp)
            .widthIn(min = buttonWidth, max = 154.dp),
        border = BorderStroke(0.5.dp, black),
        colors = ButtonDefaults.buttonColors(
            containerColor = backgroundColor,
        ),
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 0.dp),
    ) {
        // The icon is drawn at exactly iconWidth by iconHeight, 15 by 11dp by default. Vertical
        // content padding is zero, so the whole 33dp height is open to it.
        Icon(
            imageVector = ImageVector.vectorResource(id = iconId),
            contentDescription = stringResource(R.string.navigate),
            modifier = Modifier
                .size(width = iconWidth, height = iconHeight),
            tint = iconTint
        )
        // With text null only the icon is shown and no spacer is added. Any non-null label, even
        // an empty one, gets the 6dp gap and a Text.
        text?.let {
            Spacer(Modifier.width(6.dp))
            Text(
                text = text,
                color = textColor,
                fontSize = textFontSize,
                fontWeight = FontWeight.Normal,
                style = textStyle,
            )
        }
    }
}

/**
 * An icon-and-label button with the offset edge. The caller's modifier sets the overall size,
 * since both inner layers fill the Box. textColor and shadowColor have no defaults and must be
 * passed.
 */
@Composable
fun AddButtonComposable(
    modifier: Modifier,
    onClick: () -> Unit,
    text: String,
    iconId: Int = R.drawable.navigation_arrow,
    iconTint : Color = MaterialTheme.colorScheme.onPrimaryContainer,
    iconHeight: Dp = 25.dp,
    iconWidth: Dp = 20.dp,
    textColor : Color,
    backgroundColor: Color = MaterialTheme.colorScheme.primary,
    shadowColor : Color,
    textStyle: TextStyle = MaterialTheme.typography.displayMedium,
) {
    // Take a 100 by 50dp Box. The backing layer covers x 3..100 and y 3..50, while the button
    // covers x 0..97 and y 0..47. That leaves a 3dp strip of shadowColor with 6dp rounded corners,
    // visible along the right and bottom only.
    Box(modifier = modifier) {
        // Offset layer behind the button that acts as its drop shadow
        Column(modifier = Modifier
            .fillMaxSize()
            .padding(start = 3.dp, top = 3.dp)
            .shadow(
                elevation = 5.dp,
                shape = RoundedCornerShape(6.dp)
            )
            .background(shadowColor, RoundedCornerShape(6.dp))
        ) {
        }

        // The button's border also uses shadowColor, so the border and the exposed backing strip
        // read as one outline.
        OutlinedButton(
            onClick = onClick,
            modifier = Modifier
                .fillMaxSize()
                .padding(end = 3.dp, bottom = 3.dp),
            shape = RoundedCornerShape(6.dp),
            border = BorderStroke(1.dp, shadowColor),
            colors = ButtonDefaults.buttonColors(
                containerColor = backgroundColor,
            ),
            contentPadding = PaddingValues(8.dp),
        ) {
            // Vertical centering lines up the middle of the label with the middle of the icon,
            // whichever of the two is taller.
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    imageVector = ImageVector.vectorResource(id = iconId),
                    contentDescription = stringResource(R.string.navigate),
                    modifier = Modifier
                        .size(width = iconWidth, height = iconHeight),
                    tint = iconTint
                )
                Spacer(Modifier.width(6.dp))
                Text(
                    text = text,
                    color = textColor,
                    fontWeight = FontWeight.Normal,
                    style = textStyle
                )
            }
        }
    }
}

/**
 * A round icon-only button fixed at 33 by 33dp. Min equals max in both directions, so its size
 * cannot change. The 1dp content padding leaves room for the 15 by 11dp icon.
 */
@Composable
fun CircularNavigationButton(
    onClick: () -> Unit,
    iconId: Int = R.drawable.navigation_arrow
) {
    OutlinedButton(
        onClick = onClick,
        modifier = Modifier
            .heightIn(min = 33.dp, max = 33.dp)
            .widthIn(min = 33.dp, max = 33.dp),
        shape = CircleShape,
        colors = ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.colorScheme.primary,
        ),
        contentPadding = PaddingValues(1.dp),
    ) {
        Icon(
            imageVector = ImageVector.vectorResource(id = iconId),
            contentDescription = stringResource(R.string.navigate),
            modifier = Modifier
                .size(width = 15.dp, height = 11.dp),
            tint = MaterialTheme.colorScheme.onPrimaryContainer
        )
    }
}

/**
 * The app's main action button: primary background, black text and a black offset edge, as in
 * ButtonComposable2. verticalPadding adds space above and below the button, outside its size.
 */
@Composable
fun ButtonComposable(
    modifier: Modifier,
    onClick: () -> Unit,
    text: String,
    style: TextStyle = MaterialTheme.typography.displayMedium,
    verticalPadding: Dp = 0.dp
) {
    // The padding is applied before the caller's modifier, so it sits outside any size the caller
    // sets. For example, a height of 50dp with verticalPadding 8dp takes 66dp of layout, while the
    // two button layers still fill 50dp.
    Box(modifier = Modifier.padding(vertical = verticalPadding).then(modifier)) {
        // Offset layer behind the button that acts as its drop shadow
        Column(modifier = Modifier
            .fillMaxSize()
            .padding(start = 3.dp, top = 3.dp)
            .shadow(
                elevation = 5.dp,
                shape = RoundedCornerShape(6.dp)
            )
            .background(black)
        ) {
        }

        // The button fills the same Box as the black layer but stops 3dp short at the end and
        // bottom, leaving the black strip visible there. Its own border is black as well.
        OutlinedButton(
            onClick = onClick,
            modifier = Modifier
                .fillMaxSize()
                .padding(end = 3.dp, bottom = 3.dp),
            shape = RoundedCornerShape(6.dp),
            border = BorderStroke(1.dp, black),
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.primary,
            ),
            contentPadding = PaddingValues(8.dp),
        ) {
            // One line, shrunk to the button's width when the font draws it wider
            var fontSize by remember(text, style) { mutableStateOf(style.fontSize) }
            // softWrap is false, so multiParagraph.width is the width the unwrapped text needs,
            // while size.width is capped at the space available. Their ratio is the scale that
            // makes the label fit: a 24sp label needing 300px in a 240px slot becomes 24 × 0.8 =
            // 19.2sp. Writing the state causes a new layout, and each layout that still overflows
            // shrinks the size again. The remember keys restart from style.fontSize whenever text
            // or style changes.
            Text(
                text = text,
                color = black,
                style = style.copy(fontSize = fontSize),
                softWrap = false,
                onTextLayout = { if (it.didOverflowWidth) fontSize *= it.size.width / it.multiParagraph.width }
            )
        }
    }
}

/**
 * A text-only version of the offset-edge button with caller-chosen text, background and edge
 * colors. Text wraps by default here, because no single-line or shrink handling is applied.
 */
@Composable
fun ButtonComposable2(
    modifier: Modifier,
    onClick: () -> Unit,
    text: String,
    textColor : Color,
    backgroundColor: Color = MaterialTheme.colorScheme.primary,
    shadowColor : Color,
    textStyle: TextStyle = MaterialTheme.typography.displayMedium,
) {
    // Only the caller's modifier sizes this button. The two layers fill the Box, offset 3dp in
    // opposite directions as in AddButtonComposable.
    Box(modifier = modifier) {
        // Offset layer behind the button that acts as its drop shadow
        Column(modifier = Modifier
            .fillMaxSize()
            .padding(start = 3.dp, top = 3.dp)
            .shadow(
                elevation = 5.dp,
                shape = RoundedCornerShape(6.dp)
            )
            .background(shadowColor)
        ) {
        }

        OutlinedButton(
            onClick = onClick,
            modifier = Modifier
                .fillMaxSize()
                .padding(end = 3.dp, bottom = 3.dp),
            shape = RoundedCornerShape(6.dp),
            border = BorderStroke(1.dp, shadowColor),
            colors = ButtonDefaults.buttonColors(
                containerColor = backgroundColor,
            ),
            contentPadding = PaddingValues(8.dp),
        ) {
            Text(
                text = text,
                color = textColor,
                style = textStyle
            )
        }
    }
}

/**
 * An offset-edge button for dialog choices, with a bold title, an optional dimmer description and
 * a trailing arrow. Its shadow elevation is 4dp, where the other offset buttons use 5dp.
 */
@Composable
fun DialogButtonComposable(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    text: String,
    description: String? = null,
    textColor : Color,
    backgroundColor: Color = MaterialTheme.colorScheme.primary,
    shadowColor : Color,
    textStyle: TextStyle = MaterialTheme.typography.bodyMedium,
    descriptionStyle: TextStyle = MaterialTheme.typography.bodySmall,
) {
    Box(modifier = modifier) {
        // Offset layer behind the button that acts as its drop shadow
        Column(modifier = Modifier
            .fillMaxSize()
            .padding(start = 3.dp, top = 3.dp)
            .shadow(
                elevation = 4.dp,
                shape = RoundedCornerShape(6.dp)
            )
            .background(shadowColor)
        ) {
        }

        OutlinedButton(
            onClick = onClick,
            modifier = Modifier
                .fillMaxSize()
                .padding(end = 3.dp, bottom = 3.dp),
            shape = RoundedCornerShape(6.dp),
            border = BorderStroke(1.dp, shadowColor),
            colors = ButtonDefaults.buttonColors(
                containerColor = backgroundColor,
            ),
            contentPadding = PaddingValues(8.dp),
        ) {
            // fillMaxWidth makes the Row span the button's content area, so the arrow sits at the
            // far end.
            Row (
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The text column takes all the width left after the arrow is measured. Long
                // titles therefore wrap inside the column rather than pushing the arrow out.
                Column(modifier = Modifier.weight(1f)) {
                    // The copy forces Bold, replacing any weight in the passed textStyle while
                    // keeping its other attributes.
                    Text(
                        text = text,
                        color = textColor,
                        style = textStyle.copy(
                            fontWeight = FontWeight.Bold
                        )
                    )
                    // The description reuses textColor at 70% alpha. When it is null nothing is
                    // added, and the column holds only the title.
                    description?.let {
                        Text(
                            text = it,
                            color = textColor.copy(alpha = 0.7f),
                            style = descriptionStyle
                        )
                    }
                }
                // The arrow gets the same text and background colors, so it follows the label's
                // coloring.
                ArrowForward(textColor, backgroundColor)
            }
        }
    }
}

/**
 * A pill-shaped play button fixed at 69 by 48dp. The Box is clipped to a 24dp corner radius, half
 * its height, so its ends are fully round, and it is filled with black40.
 */
@Composable
fun PlayButtonComposable(
    onClick: () -> Unit
) {
    Box(modifier = Modifier
        .size(width = 69.dp, height = 48.dp)
        .clip(RoundedCornerShape(24.dp))
        .background(black40)
    ) {
        // The white button stops 1.5dp short of the right and bottom, where the black40 backing
        // shows as a thin edge.
        OutlinedButton(
            onClick = onClick,
            modifier = Modifier
                .fillMaxSize()
                .padding(end = 1.5.dp, bottom = 1.5.dp),
            border = BorderStroke(0.5.dp, black40),
            colors = ButtonDefaults.buttonColors(
                containerColor = Color.White,
            ),
        ) {
            Icon(
                imageVector = ImageVector.vectorResource(id = R.drawable.module_play_icon),
                contentDescription = stringResource(R.string.navigate),
                modifier = Modifier
                    .size(width = 13.dp, height = 13.dp),
                tint = MaterialTheme.colorScheme.onPrimaryContainer
            )
        }
    }
}

/**
 * A small text button fixed at 70 by 45dp, white with a thin black40 border.
 */
@Composable
fun ViewButtonComposable(
    onClick: () -> Unit,
    text : String
){
    // The modifier clips to a 24dp radius and paints white under the button itself. Zero content
    // padding gives the whole 70dp width to the label.
    OutlinedButton(
        onClick = onClick,
        modifier = Modifier
            .size(width = 70.dp, height = 45.dp)
            .clip(RoundedCornerShape(24.dp))
            .background(Color.White),
        border = BorderStroke(0.5.dp, black40),
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.White,
        ),
        contentPadding = PaddingValues(0.dp),
    ) {
        // Button content is laid out in a Row, which is why the label can take a vertical
        // alignment. titleSmall is kept, but its size is fixed at 14sp.
        Text(
            text = text,
            modifier = Modifier.align(Alignment.CenterVertically),
            color = Color.Black,
            style = MaterialTheme.typography.titleSmall.copy(
                fontSize = 14.sp
            ),
        )
    }
}

/**
 * A round 34dp button with an icon and a thin onSecondary edge. color sets the button's fill,
 * white by default, and the icon defaults to 10 by 13dp.
 */
@Composable
fun CircularPlayButton(
    onClick: () -> Unit,
    iconId: Int = R.drawable.arrow_forward,
    color: Color = white,
    iconHeight: Dp = 13.dp,
    iconWidth: Dp = 10.dp
) {
    // The Box is clipped to a circle and filled with onSecondary, so that color shows wherever the
    // button leaves space.
    Box(
        modifier = Modifier
            .heightIn(min = 34.dp, max = 34.dp)
            .widthIn(min = 34.dp, max = 34.dp)
            .clip(CircleShape)
            .background(MaterialTheme.colorScheme.onSecondary)
    ) {

        // The size bounds are applied before the padding, so the circular face is 32.7dp. That
        // leaves 1.3dp of the onSecondary backing visible on the right and bottom.
        OutlinedButton(
            onClick = onClick,
            modifier = Modifier
                .heightIn(min = 34.dp, max = 34.dp)
                .widthIn(min = 34.dp, max = 34.dp)
                .padding(end = 1.3.dp, bottom = 1.3.dp),
            shape = CircleShape,
            border = BorderStroke(0.5.dp, MaterialTheme.colorScheme.onSecondary),
            colors = ButtonDefaults.buttonColors(
                containerColor = color
            ),
            contentPadding = PaddingValues(1.dp),
        ) {
            Icon(
                imageVector = ImageVector.vectorResource(id = iconId),
                contentDescription = stringResource(R.string.navigate),
                modifier = Modifier
                    .size(width = iconWidth, height = iconHeight),
                tint = MaterialTheme.colorScheme.onPrimaryContainer
            )
        }
    }
}

/**
 * A contact tile showing an icon over a label, with a black border and a 1dp black edge on the
 * right and bottom. The caller's modifier sets its size.
 */
@Composable
fun ContactButton(
    modifier: Modifier,
    onClick: () -> Unit,
    text : String,
    iconId: Int,
    backgroundColor: Color = yellow10
){
    Box(modifier = modifier
    ) {
        // The outer column supplies the black backing and a 5dp shadow with 2dp corners.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .shadow(5.dp, RoundedCornerShape(2.dp))
                .background(black)
        ) {
            // This face is inset 1dp at the end and bottom. clickable comes before the background
            // and border, so the whole inset face responds to taps. Content is centered vertically
            // and kept at the start edge.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(end = 1.dp, bottom = 1.dp)
                    .clickable(onClick = onClick)
                    .background(backgroundColor)
                    .border(1.dp, black)
                    .clip(RoundedCornerShape(4.dp)),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                // The label doubles as the icon's content description, so accessibility services
                // announce the same words that are shown.
                Icon(
                    imageVector = ImageVector.vectorResource(id = iconId),
                    contentDescription = text,
                    modifier = Modifier
                        .padding(start = 8.dp, end = 8.dp)
                        .align(Alignment.Start)
                )
                Spacer(Modifier.height(15.dp))
                // A fixed 80dp width makes longer labels wrap onto more lines. The explicit 18sp
                // overrides the titleLarge size, and its other attributes stay.
                Text(
                    text = text,
                    modifier = Modifier
                        .width(80.dp)
                        .padding(start = 8.dp),
                    color = Color.Black,
                    fontSize = 18.sp,
                    style = MaterialTheme.typography.titleLarge
                )
            }
        }
    }
}

/**
 * A tile like ContactButton, with a 2dp inset, caller-set colors and no border. fontSize arrives
 * as a Dp and only its number is reused as sp, so 14.dp gives 14sp text.
 */
@Composable
fun MaterialButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    text: String,
    textColor: Color = black,
    icon: Int,
    iconTint: Color = black,
    fontSize : Dp,
    background: Color = MaterialTheme.colorScheme.tertiaryContainer
) {
    Box(modifier = modifier
    ) {
        // This outer column carries only the 5dp shadow with 6dp corners. Unlike ContactButton, it
        // paints no backing color.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .shadow(5.dp, RoundedCornerShape(6.dp))
        ) {
            // The face stops 2dp short at the end and bottom. It is clipped to 6dp corners before
            // its background is painted, so the fill is rounded.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(end = 2.dp, bottom = 2.dp)
                    .clickable(onClick = onClick)
                    .clip(RoundedCornerShape(6.dp))
                    .background(background),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Icon(
                    imageVector = ImageVector.vectorResource(id = icon),
                    contentDescription = text,
                    modifier = Modifier
                        .padding(start = 8.dp, end = 8.dp)
                        .align(Alignment.Start),
                    tint = iconTint
                )
                Spacer(Modifier.height(5.dp))
                // As in ContactButton, the label wraps within 80dp, and titleSmall supplies
                // everything except the size.
                Text(
                    text = text,
                    modifier = Modifier
                        .width(80.dp)
                        .padding(start = 8.dp),
                    color = textColor,
                    fontSize = fontSize.value.sp,
                    style = MaterialTheme.typography.titleSmall
                )
            }
        }
    }
}

/**
 * Three lines of one dialog entry; the preview below fills them with a label, a title and a
 * question.
 */
data class DialogContents(val label: String, val title: String, val description: String)

/**
 * A short card: the type entry with its date above, then the weight entry in one row.
 */
@Composable
fun ShortDialogComposable(
    type: DialogContents,
    productDate: String,
    weight: DialogContents
) {
    /**
     * The card fills the available width on the theme's surface color with 16dp inner padding. Its
     * first three lines come from type and its final row from weight.
     */
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface)
            .padding(16.dp)
    ) {
        // The label and date are joined by one space, so the preview shows its label followed by
        // "20-09-23" on a single line.
        Text(text = "${type.label} $productDate", style = MaterialTheme.typography.bodySmall)
        Text(text = type.title, style = MaterialTheme.typography.titleMedium)
        Text(text = type.description, style = MaterialTheme.typography.bodyMedium)
        Spacer(modifier = Modifier.height(8.dp))
        // The weight row places label, title and description side by side with 6dp gaps. An empty
        // description still adds its Text and the gap before it, as with the preview's weight
        // entry.
        Row {
            Text(text = weight.label, style = MaterialTheme.typography.bodyLarge)
            Spacer(modifier = Modifier.width(6.dp))
            Text(text = weight.title, style = MaterialTheme.typography.bodyMedium)
            Spacer(modifier = Modifier.width(6.dp))
            Text(text = weight.description, style = MaterialTheme.typography.bodyMedium)
        }
    }
}

/**
 * The preview renders the card, not a button, inside the app theme, with a background and the
 * system UI frame shown.
 */
@Preview(showBackground = true, showSystemUi = true)
@Composable
fun ButtonComposablePreview(){
    DrUPSCTheme {
        ShortDialogComposable(
            type = DialogContents(
                "on this date was published",
                "The recently released ISRO chandrayaan 3 launch timeline",
                "what challenges will aeroSpace face in the future ?"
            ),
            productDate = "20-09-23",
            weight = DialogContents(
                "3.5",
                "medium",
                ""
            )
        )
    }
}
