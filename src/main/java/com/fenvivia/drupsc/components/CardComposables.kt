/*
 * Cards for courses, videos, purchases, tasks and the order summary, each laid out from the values
 * and callbacks its caller passes. Almost all of them start from edgedCard, which draws a black
 * layer with a 3dp inset clipped surface on top of it. Each caller's background, border and click
 * handler come after edgedCard, so they stay inside the rounded shape. Images come from URL
 * strings through Coil's AsyncImage, from drawable ids, from a Painter, or from a file in the
 * app's files directory. Taps go back to caller lambdas, except in PurchasesCardComposable, which
 * builds its own invoice download action. Remembered state lives only in PurchasesCardComposable,
 * the two task cards and DisplayImageFromInternalStorage.
 */
package com.fenvivia.drupsc.components

import android.graphics.BitmapFactory
import android.content.Context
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
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.fenvivia.drupsc.R
import com.fenvivia.drupsc.data.model.GetCourseListResponse
import com.fenvivia.drupsc.screens.compact.coursesection.daily_activity.HealthTask
import com.fenvivia.drupsc.screens.compact.coursesection.daily_activity.Task
import com.fenvivia.drupsc.ui.theme.black
import com.fenvivia.drupsc.ui.theme.green20
import com.fenvivia.drupsc.ui.theme.lightGray
import com.fenvivia.drupsc.ui.theme.red10
import com.fenvivia.drupsc.ui.theme.white
import com.fenvivia.drupsc.utils.AndroidDownloader
import java.io.File

//Generic card composables. Each card shows what its caller hands it; images come from URLs.

// The black layer behind a card shows 3dp at its end and bottom as an offset edge.
private fun Modifier.edgedCard(shape: Shape = RoundedCornerShape(6.dp)): Modifier =
    this.background(black, shape).padding(end = 3.dp, bottom = 3.dp).clip(shape)

/**
 * The image takes whatever height the title row leaves through weight(1f), so the caller's
 * modifier must give the card a bounded height; TopCourseCardComposable gives 300 by 220dp. A tap
 * on the card and a tap on the status button run the same onClick. When iconResId is null, the
 * button falls back to the navigation arrow drawable.
 */
@Composable
fun CourseCardComposable(
    courseTitle: String,
    modifier: Modifier = Modifier,
    imageUrl: String?,
    onClick: () -> Unit,
    statusText: String? = null,
    iconResId: Int? = null
) {
    // The caller's modifier comes first, so any size it sets includes the 3dp black edge. The
    // surface background and clickable follow edgedCard, so the colour and the ripple are clipped
    // to the rounded shape inside the edge.
    Column(
        modifier = modifier
            .edgedCard()
            .background(MaterialTheme.colorScheme.surface)
            .clickable(onClick = onClick)
    ) {
        AsyncImage(
            model = imageUrl,
            contentDescription = courseTitle,
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            CardTitleText(
                modifier = Modifier.weight(1f),
                text = courseTitle,
                style = MaterialTheme.typography.titleSmall
            )
            // The status button (e.g. RESUME) shows only when the caller names it.
            if (statusText != null) {
                NavigateButtonComposable(
                    onClick = onClick,
                    text = statusText,
                    iconId = iconResId ?: R.drawable.navigation_arrow,
                    textStyle = MaterialTheme.typography.headlineMedium
                )
            }
        }
    }
}

/**
 * The 8dp padding comes after the fixed 260 by 230dp size, so edgedCard gets 244 by 214dp. The
 * surface inside the 3dp edge is therefore 241 by 211dp. The image takes the height left after the
 * title and description.
 */
@Composable
fun CourseCardComposable2(
    courseTitle: String,
    courseDescription: String,
    imageUrl: String,
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .size(260.dp, 230.dp)
            .padding(8.dp)
            .edgedCard()
            .background(MaterialTheme.colorScheme.surface)
            .clickable(onClick = onClick)
    ) {
        AsyncImage(
            model = imageUrl,
            contentDescription = courseTitle,
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        )
        CardTitleText(
            modifier = Modifier.padding(start = 8.dp, top = 4.dp, end = 8.dp),
            text = courseTitle,
            style = MaterialTheme.typography.titleSmall
        )
        LabelText(modifier = Modifier.padding(start = 8.dp, bottom = 6.dp), text = courseDescription)
    }
}

/**
 * A course list card: tapping it opens the course (onClick2), FEATURES opens the feature dialog
 * (courseClick) and ENROLL starts the purchase (enrollClick).
 */
@Composable
fun CourseCardComposable3(
    courseTitle: String,
    coursePrice: String,
    courseThumbnail: String,
    discountPercent: Double,
    priceAfterDiscount: String,
    onClick2: () -> Unit,
    courseClick: () -> Unit,
    enrollClick: () -> Unit
) {
    // The width fills the parent, and the thumbnail height is fixed at 180dp, so the card's height
    // comes from its content. A tap anywhere outside the two buttons runs onClick2.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp)
            .edgedCard()
            .background(MaterialTheme.colorScheme.surface)
            .clickable(onClick = onClick2)
    ) {
        AsyncImage(
            model = courseThumbnail,
            contentDescription = courseTitle,
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .fillMaxWidth()
                .height(180.dp)
        )
        Column(modifier = Modifier.padding(8.dp)) {
            CardTitleText(text = courseTitle, style = MaterialTheme.typography.titleSmall)
            // With a discount the old price is shown next to the discounted one.
            if (discountPercent > 0.0) {
                // toInt truncates, so a discountPercent of 12.9 shows as 12% OFF. coursePrice is
                // printed exactly as passed, so its currency format comes from the caller.
                LabelText(text = "$coursePrice  (${discountPercent.toInt()}% OFF)", color = lightGray)
                LabelText(text = priceAfterDiscount, style = MaterialTheme.typography.bodyLarge)
            } else {
                LabelText(text = coursePrice, style = MaterialTheme.typography.bodyLarge)
            }
            Spacer(Modifier.height(8.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedButton(onClick = courseClick, border = BorderStroke(1.dp, black), content = cardLambda1)
                // The ENROLL button is fixed at 130 by 45dp and sits 8dp after the features
                // button.
                ButtonComposable2(
                    modifier = Modifier.size(130.dp, 45.dp),
                    onClick = enrollClick,
                    text = "ENROLL",
                    textColor = black,
                    shadowColor = black,
                    textStyle = MaterialTheme.typography.titleSmall
                )
            }
        }
    }
}

/**
 * Wraps CourseCardComposable at a fixed 300 by 220dp, with 8dp padding outside the edge.
 * statusText is left null, so no status button appears and only the card tap runs onclick.
 */
@Composable
fun TopCourseCardComposable(
    courseTitle: String,
    onclick: () -> Unit,
    imageUrl: String
) {
    CourseCardComposable(
        courseTitle = courseTitle,
        modifier = Modifier
            .size(300.dp, 220.dp)
            .padding(8.dp),
        imageUrl = imageUrl,
        onClick = onclick
    )
}

/**
 * A row with the text and a play button; the button content is the module play icon.
 */
@Composable
fun ModuleCardComposable(
    modifier: Modifier = Modifier,
    color: Color,
    onClick: () -> Unit,
    text: String
) {
    // The background comes before the 8dp padding, so the colour fills up to the edge and the text
    // sits 8dp inside it. The text takes the width the button leaves.
    Row(
        modifier = modifier
            .edgedCard()
            .background(color)
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        LabelText(modifier = Modifier.weight(1f), text = text, style = MaterialTheme.typography.bodyLarge)
        OutlinedButton(
            onClick = onClick,
            border = BorderStroke(1.dp, black),
            content = ComposableSingletonsButtonComposablesKt.lambda1
        )
    }
}

/**
 * A course category tile of height itemCardHeight; cursive sets the title in italics.
 */
@Composable
fun CardCategoriesComposable(
    cardBackgroundColor: Color,
    title: String,
    description: String,
    imageResource: Int,
    itemCardHeight: Dp,
    imageClick: () -> Unit,
    contentColor: Color,
    fontColor: Color,
    cursive: Boolean,
    mainTextStyle: TextStyle,
    textSize: TextUnit
) {
    // The itemCardHeight includes the outer 8dp padding. The border comes after the background, so
    // the 1dp fontColor line sits inside the clipped shape. clickable comes before the inner
    // padding, so the whole tile, padding included, runs imageClick.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(itemCardHeight)
            .padding(8.dp)
            .edgedCard()
            .background(cardBackgroundColor)
            .border(1.dp, fontColor)
            .clickable(onClick = imageClick)
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = title,
                color = contentColor,
                style = mainTextStyle.copy(fontStyle = if (cursive) FontStyle.Italic else FontStyle.Normal)
            )
            // An explicit textSize overrides the size in bodyMedium; TextUnit.Unspecified keeps
            // the style's size.
            Text(text = description, color = contentColor, fontSize = textSize, style = MaterialTheme.typography.bodyMedium)
        }
        // The image fills the row's height, and its width follows the drawable's aspect ratio.
        Image(
            painter = painterResource(imageResource),
            contentDescription = title,
            modifier = Modifier.fillMaxHeight()
        )
    }
}

/**
 * question is a string resource id, resolved with stringResource. isExpanded only picks the arrow:
 * down when true, right otherwise. The card itself shows no answer.
 */
@Composable
fun FaqCard(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    isExpanded: Boolean,
    question: Int
) {
    Row(
        modifier = modifier
            .edgedCard(RoundedCornerShape(4.dp))
            .background(MaterialTheme.colorScheme.primaryContainer)
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        SubHeadingText(
            modifier = Modifier.weight(1f),
            text = stringResource(question),
            style = MaterialTheme.typography.bodyLarge
        )
        Icon(
            imageVector = if (isExpanded) Icons.Default.KeyboardArrowDown else Icons.AutoMirrored.Filled.KeyboardArrowRight,
            contentDescription = null
        )
    }
}

/**
 * The order summary: each course with its price when several are bought, then the discount, the
 * price and the total with GST. The pay button shows only when onPayClick is given.
 */
@Composable
fun BuyCourseCard2(
    modifier: Modifier = Modifier,
    discountPercent: Double,
    coursePrice: Double,
    courseAfterGST: Double,
    ifMultipleCourseSelected: Boolean,
    orderList: List<GetCourseListResponse.Course>,
    onPayClick: (() -> Unit)? = null
) {
    // Without multiple courses the list is skipped, and the card holds only the price rows and the
    // optional pay button.
    Column(
        modifier = modifier
            .edgedCard()
            .background(MaterialTheme.colorScheme.primaryContainer)
            .padding(8.dp)
    ) {
        if (ifMultipleCourseSelected) {
            // The list is capped at 200dp, and a longer order scrolls inside that height. Its
            // items come from BuyCourseListContent built over orderList.
            LazyColumn(modifier = Modifier.heightIn(max = 200.dp), content = BuyCourseListContent(orderList))
        }
        // toInt truncates, so 15.75 shows as 15%.
        PriceRow("Discount", "${discountPercent.toInt()}%")
        // The Doubles are printed with Kotlin's default toString, so 499.0 shows as ₹ 499.0 and
        // 1234.5 as ₹ 1234.5, with no grouping or fixed decimals.
        PriceRow("Price", "₹ $coursePrice")
        PriceRow("GST", "₹ $courseAfterGST")
        // When onPayClick is null there is no spacer and no button, so the card ends at the GST
        // row.
        onPayClick?.let {
            Spacer(Modifier.height(8.dp))
            ButtonComposable(modifier = Modifier.fillMaxWidth().height(67.dp), onClick = it, text = "PAY")
        }
    }
}

/**
 * The weighted Spacer pushes the value to the right edge, whatever the length of the label.
 */
@Composable
private fun PriceRow(label: String, value: String) {
    // The rows are padded 16dp at the sides and 4dp above and below.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 4.dp)
    ) {
        SubHeadingText(text = label, color = MaterialTheme.colorScheme.onSecondary, style = MaterialTheme.typography.bodyLarge)
        Spacer(modifier = Modifier.weight(1f))
        SubHeadingText(text = value, color = MaterialTheme.colorScheme.onSecondary, style = MaterialTheme.typography.bodyLarge)
    }
}

/**
 * The image takes 40 percent of the row's width and the text column 60 percent. No click handler
 * is set, so the card is display only.
 */
@Composable
fun CourseCard(
    coursePath: String,
    courseTitle: String,
    courseDescription: String,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .edgedCard()
            .background(MaterialTheme.colorScheme.surface)
    ) {
        AsyncImage(
            model = coursePath,
            contentDescription = courseTitle,
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .fillMaxHeight()
                .weight(0.4f)
        )
        Column(
            modifier = Modifier
                .weight(0.6f)
                .padding(8.dp)
        ) {
            CardTitleText(text = courseTitle, style = MaterialTheme.typography.titleSmall)
            LabelText(text = courseDescription, style = MaterialTheme.typography.bodySmall)
        }
    }
}

/**
 * A recommended course; tapping it adds it to or removes it from the order, and a tick marks the
 * courses in the order.
 */
@Composable
fun RecommendedCourseCard(
    modifier: Modifier = Modifier,
    courseImage: String,
    courseTitle: String,
    desc: String,
    price: String,
    isInOrderList: Boolean,
    toggleOrder: () -> Unit
) {
    // Any tap on the card runs toggleOrder. The card keeps no state of its own, so the tick
    // changes only when the caller passes a new isInOrderList.
    Column(
        modifier = modifier
            .edgedCard()
            .background(MaterialTheme.colorScheme.surface)
            .clickable(onClick = toggleOrder)
    ) {
        Box {
            AsyncImage(
                model = courseImage,
                contentDescription = courseTitle,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(150.dp)
            )
            // Placed after the image inside the Box, so the tick is drawn over the thumbnail's top
            // end corner.
            if (isInOrderList) {
                Icon(
                    imageVector = Icons.Default.CheckCircle,
                    contentDescription = "Added",
                    tint = green20,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(8.dp)
                )
            }
        }
        Column(modifier = Modifier.padding(8.dp)) {
            CardTitleText(text = courseTitle, style = MaterialTheme.typography.titleSmall)
            LabelText(text = desc, style = MaterialTheme.typography.bodySmall)
            Spacer(Modifier.height(4.dp))
            LabelText(text = price, style = MaterialTheme.typography.bodyLarge)
        }
    }
}

/**
 * A question with its answer; collapsed cards cut the answer to two lines, and the header row
 * toggles.
 */
@Composable
fun DoubtCard(
    modifier: Modifier = Modifier,
    isAnswer: Boolean,
    question: String,
    isQuestion: Boolean = false,
    answer: String,
    toggleExpand: () -> Unit,
    timestamp: String,
    timeSpent: String,
    isExpanded: Boolean
) {
    // Only the header row toggles; a tap on the answer text does nothing.
    Column(
        modifier = modifier
            .edgedCard()
            .background(MaterialTheme.colorScheme.surface)
            .padding(12.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = toggleExpand),
            verticalAlignment = Alignment.CenterVertically
        ) {
            LabelText(
                modifier = Modifier.weight(1f),
                text = if (isQuestion) "Q. $question" else question,
                style = MaterialTheme.typography.bodyLarge
            )
            Icon(
                imageVector = if (isExpanded) Icons.Default.KeyboardArrowDown else Icons.AutoMirrored.Filled.KeyboardArrowRight,
                contentDescription = null
            )
        }
        // trim drops the space left when one part is empty, so a timestamp of "10:30" with an
        // empty timeSpent shows as "10:30".
        LabelText(text = "$timestamp $timeSpent".trim(), color = lightGray, style = MaterialTheme.typography.bodySmall)
        Spacer(Modifier.height(8.dp))
        // When isAnswer is false the answer string is ignored, and the red PENDING SOLUTION label
        // takes its place.
        if (isAnswer) {
            Text(
                text = answer,
                style = MaterialTheme.typography.bodyMedium,
                maxLines = if (isExpanded) Int.MAX_VALUE else 2,
                overflow = TextOverflow.Ellipsis
            )
        } else {
            LabelText(text = "PENDING SOLUTION", color = red10, style = MaterialTheme.typography.bodySmall)
        }
    }
}

/**
 * The thumbnail takes the height left after the bar, title and duration, so the caller's modifier
 * must bound the height. With the default progress of 0 the bar shows empty.
 */
@Composable
fun VideoCard2(
    modifier: Modifier = Modifier,
    videoTitle: String,
    videoThumbnailUrl: String,
    videoDuration: String = "",
    fontSize: TextUnit = TextUnit.Unspecified,
    progress: Float = 0f,
    onClick: () -> Unit
) {
    Column(
        modifier = modifier
            .edgedCard()
            .background(MaterialTheme.colorScheme.surface)
            .clickable(onClick = onClick)
    ) {
        AsyncImage(
            model = videoThumbnailUrl,
            contentDescription = videoTitle,
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        )
        // The watched share of the video, from 0 to 1
        LinearProgressIndicator(progress = { progress }, modifier = Modifier.fillMaxWidth())
        CardTitleText(
            modifier = Modifier.padding(start = 8.dp, top = 4.dp, end = 8.dp),
            text = videoTitle,
            style = MaterialTheme.typography.titleSmall,
            fontSize = fontSize
        )
        // An empty videoDuration leaves out the duration line, so the title sits at the bottom.
        if (videoDuration.isNotEmpty()) {
            LabelText(modifier = Modifier.padding(start = 8.dp, bottom = 4.dp), text = videoDuration)
        }
    }
}

/**
 * A lecture card: a live lecture shows LIVE or its start time instead of the duration, and a
 * watched one a tick.
 */
@Composable
fun VideoCard3(
    modifier: Modifier = Modifier,
    title: String,
    thumbnailUrl: String,
    duration: String,
    onVideoClick: () -> Unit,
    playbackPercentage: Float,
    isVideoComplete: Boolean,
    isLive: Boolean,
    scheduledAt: String
) {
    // The thumbnail Box is weighted, so the caller's modifier must give a bounded height.
    // playbackPercentage is on a 0 to 100 scale, unlike VideoCard2's 0 to 1.
    Column(
        modifier = modifier
            .edgedCard()
            .background(MaterialTheme.colorScheme.surface)
            .clickable(onClick = onVideoClick)
    ) {
        Box(modifier = Modifier.weight(1f)) {
            AsyncImage(
                model = thumbnailUrl,
                contentDescription = title,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxSize()
            )
            // Drawn after the thumbnail in the Box, so the tick sits over its top end corner.
            if (isVideoComplete) {
                Icon(
                    imageVector = Icons.Default.CheckCircle,
                    contentDescription = "Completed",
                    tint = green20,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(4.dp)
                )
            }
        }
        // Dividing by 100 turns the percentage into the indicator's 0 to 1 range, so 45 becomes
        // 0.45.
        LinearProgressIndicator(progress = { playbackPercentage / 100f }, modifier = Modifier.fillMaxWidth())
        CardTitleText(
            modifier = Modifier.padding(start = 6.dp, top = 4.dp, end = 6.dp),
            text = title,
            style = MaterialTheme.typography.bodyLarge
        )
        LabelText(
            modifier = Modifier.padding(start = 6.dp, bottom = 4.dp),
            text = if (isLive) scheduledAt.ifEmpty { "LIVE" } else duration,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/**
 * The thumbnail takes the height the title leaves, so the caller's modifier must bound the card's
 * height.
 */
@Composable
fun FolderCard(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    title: String,
    thumbnail: String
) {
    Column(
        modifier = modifier
            .edgedCard()
            .background(MaterialTheme.colorScheme.primaryContainer)
            .clickable(onClick = onClick)
    ) {
        AsyncImage(
            model = thumbnail,
            contentDescription = title,
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        )
        CardTitleText(
            modifier = Modifier.padding(6.dp),
            text = title,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

/**
 * A profile tile: title and description over a gradient from gradientStart to gradientEnd of
 * gradientWidth x gradientHeight, with the image below.
 */
@Composable
fun SpaceByCardComposable(
    title: String,
    description: String,
    modifier: Modifier = Modifier,
    image: Painter,
    gradientStart: Color = white,
    gradientEnd: Color = white,
    endContentColor: Color,
    titleFontSize: TextUnit,
    descriptionFontSize: TextUnit,
    gradientWidth: Dp,
    gradientHeight: Dp,
    contentScale: ContentScale,
    paddingHeight: Dp = 8.dp
) {
    // endContentColor fills the area around the gradient block, the spacer gap and the image. With
    // the default white start and end, the gradient is plain white.
    Column(
        modifier = modifier
            .edgedCard()
            .background(endContentColor)
    ) {
        // The gradient block has the fixed gradientWidth by gradientHeight size, whatever the
        // card's width.
        Column(
            modifier = Modifier
                .size(gradientWidth, gradientHeight)
                .background(Brush.verticalGradient(listOf(gradientStart, gradientEnd)))
                .padding(8.dp)
        ) {
            Text(text = title, fontSize = titleFontSize, style = MaterialTheme.typography.titleMedium)
            Text(text = description, fontSize = descriptionFontSize, style = MaterialTheme.typography.headlineSmall)
        }
        Spacer(Modifier.height(paddingHeight))
        // fillMaxSize takes the space left below the gradient and the spacer, and contentScale
        // decides how the painter fits into it.
        Image(
            painter = image,
            contentDescription = title,
            contentScale = contentScale,
            modifier = Modifier.fillMaxSize()
        )
    }
}

@Composable
fun YearlyCard(
    year: String,
    title: String,
    language: String,
    onClick: () -> Unit,
    onDownloadClick: () -> Unit
) {
    // The card tap runs onClick, while the trailing button runs onDownloadClick on its own. The
    // height is fixed at 100dp, and 8dp of that is padding outside the edge.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(100.dp)
            .padding(8.dp)
            .edgedCard()
            .background(MaterialTheme.colorScheme.primaryContainer)
            .clickable(onClick = onClick)
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        HeadingText(text = year, style = MaterialTheme.typography.titleMedium)
        Spacer(Modifier.width(12.dp))
        Column(modifier = Modifier.weight(1f)) {
            LabelText(text = title, style = MaterialTheme.typography.bodyLarge)
            LabelText(text = language, color = lightGray, style = MaterialTheme.typography.bodySmall)
        }
        NavigateButtonComposable(onClick = onDownloadClick)
    }
}

@Composable
fun PrelimsCapsulesCard() {
    // Has no parameters or click handler, and only shows a fixed heading on the primary colour.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp)
            .edgedCard()
            .background(MaterialTheme.colorScheme.primary)
            .padding(16.dp)
    ) {
        HeadingText(text = "PRELIMS CAPSULES", style = MaterialTheme.typography.titleMedium)
    }
}

/**
 * A purchase with its status and price; the download button saves the invoice at path.
 */
@Composable
fun PurchasesCardComposable(
    title: String,
    status: String,
    price: String,
    thumbnail: String,
    path: String,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // Keyed on path and title, so a new invoice path builds a new action, while the context held
    // at first composition stays. The action owns the AndroidDownloader it is built with.
    val downloadInvoice = remember(path, title) {
        InvoiceDownloadAction(AndroidDownloader(context), path, title)
    }
    Column(
        modifier = modifier
            .edgedCard()
            .background(MaterialTheme.colorScheme.surface)
    ) {
        AsyncImage(
            model = thumbnail,
            contentDescription = title,
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        )
        Row(
            modifier = Modifier.padding(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(1f)) {
                CardTitleText(text = title, style = MaterialTheme.typography.titleSmall)
                LabelText(text = "$status  $price")
            }
            // Only this button starts the download; the rest of the card has no click handler.
            NavigateButtonComposable(onClick = downloadInvoice, iconId = R.drawable.download_icon)
        }
    }
}

@Composable
fun StudyMaterialCardComposable(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    cardColor: Color,
    cardTitle: String
) {
    // Only the trailing button runs onClick; the row itself isn't clickable.
    Row(
        modifier = modifier
            .edgedCard()
            .background(cardColor)
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        LabelText(modifier = Modifier.weight(1f), text = cardTitle, style = MaterialTheme.typography.bodyLarge)
        NavigateButtonComposable(onClick = onClick)
    }
}

@Composable
fun DailyTaskCard(currentMonth: String, dayOfMonth: String, cardWidth: Dp, cardHeight: Dp) {
    // The vertical padding comes before the size, so its 8dp lies outside cardWidth by cardHeight
    // and the card keeps exactly the size it is given.
    Column(
        modifier = Modifier
            .padding(vertical = 8.dp)
            .size(cardWidth, cardHeight)
            .edgedCard()
            .background(MaterialTheme.colorScheme.primary)
            .padding(12.dp),
        verticalArrangement = Arrangement.Center
    ) {
        HeadingText(text = dayOfMonth, style = MaterialTheme.typography.displayLarge)
        HeadingText(text = currentMonth, style = MaterialTheme.typography.titleMedium)
    }
}

/**
 * Ticking a task reports its title, the new state and its id.
 */
@Composable
fun MentalHealthTaskCard(
    mentalHealthString: String,
    tasks: List<HealthTask>,
    onTaskCompletionChange: (String, Boolean, Int) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp)
            .edgedCard()
            .background(MaterialTheme.colorScheme.surface)
            .padding(12.dp)
    ) {
        SubHeadingText(text = mentalHealthString, style = MaterialTheme.typography.titleSmall)
        tasks.forEach { task ->
            // Keyed on the task, so a new completion state from the caller replaces the local one.
            val isChecked = remember(task) { mutableStateOf(task.taskCompleted) }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Checkbox(
                    checked = isChecked.value,
                    onCheckedChange = MentalHealthTaskCheckChange(onTaskCompletionChange, task, isChecked)
                )
                LabelText(text = task.title)
            }
        }
    }
}

/**
 * Ticking an open task flips the local box and calls onClick with no arguments, so the caller must
 * know which task from its own closure. The state isn't keyed on task, so a later change to
 * task.isCompleted from the caller doesn't reach the box.
 */
@Composable
fun TaskCard(task: Task, onClick: () -> Unit) {
    // Seeded once from the list, as in TaskRow, so a tick shows at once.
    var checkedState by remember { mutableStateOf(task.isCompleted) }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .edgedCard()
            .background(task.backgroundColor)
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        LabelText(modifier = Modifier.weight(1f), text = task.title, style = MaterialTheme.typography.bodyLarge)
        // A done task can't be marked again.
        Checkbox(checked = checkedState, onCheckedChange = { if (!checkedState) { checkedState = it; onClick() } })
    }
}

@Composable
fun DailyCurrentAffairCard(curMonth: String, curDate: String, onClick: () -> Unit) {
    // Both the row and the trailing button run the same onClick.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp)
            .edgedCard()
            .background(MaterialTheme.colorScheme.primary)
            .clickable(onClick = onClick)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column {
            HeadingText(text = curDate, style = MaterialTheme.typography.displayLarge)
            HeadingText(text = curMonth, style = MaterialTheme.typography.titleMedium)
        }
        Spacer(Modifier.width(16.dp))
        SubHeadingText(
            modifier = Modifier.weight(1f),
            text = "TODAY'S CURRENT AFFAIRS",
            style = MaterialTheme.typography.titleSmall
        )
        NavigateButtonComposable(onClick = onClick)
    }
}

@Composable
fun DailyCACard(
    modifier: Modifier = Modifier,
    date: String,
    videoDuration: String,
    startTime: Int,
    videoProgressPercent: Int,
    videoId: Int,
    onClick: () -> Unit
) {
    // The weighted Spacer pushes the duration and the bar to the bottom, so the caller's modifier
    // must give a bounded height. Of the parameters, only date, videoDuration,
    // videoProgressPercent and onClick reach the layout.
    Column(
        modifier = modifier
            .edgedCard()
            .background(MaterialTheme.colorScheme.primaryContainer)
            .clickable(onClick = onClick)
            .padding(8.dp)
    ) {
        CardTitleText(text = date, style = MaterialTheme.typography.titleSmall)
        Spacer(Modifier.weight(1f))
        LabelText(text = videoDuration)
        // An Int divided by a Float gives a Float, so 37 becomes 0.37 with no integer truncation.
        LinearProgressIndicator(
            progress = { videoProgressPercent / 100f },
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/**
 * Shows the thumbnail saved for a download under files/thumbnail/<assetId>.jpg; nothing while the
 * file is missing.
 */
@Composable
fun DisplayImageFromInternalStorage(modifier: Modifier = Modifier, context: Context, assetId: Long) {
    // The existence check and the decode run once for each assetId. A thumbnail written after the
    // first composition appears only when assetId changes or the composable re-enters. decodeFile
    // returns null for an unreadable file, which then shows as nothing.
    val bitmap = remember(assetId) {
        val file = File(File(context.filesDir, "thumbnail"), "$assetId.jpg")
        if (file.exists()) BitmapFactory.decodeFile(file.absolutePath) else null
    }
    // The Box keeps the caller's size even when there is no bitmap, so the layout doesn't jump
    // once the image appears.
    Box(modifier = modifier) {
        bitmap?.let {
            Image(
                bitmap = it.asImageBitmap(),
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxSize()
            )
        }
    }
}

/**
 * A bar filled to progressIndicatorWidthFraction (0 to 1) with the percentage next to it.
 */
@Composable
fun ProgressBar(
    modifier: Modifier = Modifier,
    progressIndicatorWidthFraction: Float,
    progressIndicatorBackground: Color,
    progressIndicatorForeground: Color,
    progressIndicatorContentDescription: String,
    progressIndicatorHeightFraction: Float,
    progressLabelStyle: TextStyle,
    progressLabelTextColor: Color,
    progressIndicatorShape: Shape
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // The track's height is progressIndicatorHeightFraction of the row's height, and the
        // percentage label sits to the right of the track.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight(progressIndicatorHeightFraction)
                .clip(progressIndicatorShape)
                .background(progressIndicatorBackground)
                .semantics { contentDescription = progressIndicatorContentDescription }
        ) {
            // The clamp keeps the fill inside the track, so 1.3 draws full and -0.2 draws empty.
            Box(
                modifier = Modifier
                    .fillMaxWidth(progressIndicatorWidthFraction.coerceIn(0f, 1f))
                    .fillMaxHeight()
                    .background(progressIndicatorForeground)
            )
        }
        Spacer(Modifier.width(6.dp))
        // The label uses the unclamped value and truncates it. So 0.456 shows as 45%, and 1.3
        // shows as 130% beside a full bar.
        Text(
            text = "${(progressIndicatorWidthFraction * 100).toInt()}%",
            color = progressLabelTextColor,
            style = progressLabelStyle
        )
    }
}
