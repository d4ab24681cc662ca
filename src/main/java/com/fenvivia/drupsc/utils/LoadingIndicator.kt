package com.fenvivia.drupsc.utils

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Paint
import android.graphics.Rect
import android.os.Build
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.BlurEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.fenvivia.drupsc.ui.theme.DrUPSCTheme
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.BufferedReader
import java.io.InputStream
import kotlin.math.roundToInt

private const val ANIMATION_DURATION = 1000

/**
 * A Composable function that displays a text with a blurred animation.
 *
 * This function animates each character of the provided text with a blurring effect,
 * creating a visual effect where the text appears to sharpen and blur again.
 * The start of each character's animation is offset according to its position
 * in the string, so the blur travels across the text.
 * The blur is applied to each character through a graphicsLayer render effect,
 * and for SDK versions <= 32, a rectangle-based blur is additionally drawn over the content.
 *
 * @param text The text to animate.
 * @param modifier Modifier for the text composable.
 */
@Composable
fun BlurredAnimatedText(
    text: String,
    modifier: Modifier = Modifier,
) {
    // Holds one state per character, so blurList[idx] lines up with text.withIndex() below. Spaces
    // get a fixed 0 that never animates.
    val blurList: List<State<Float>> = text.mapIndexed { idx, c ->
        if (c == ' ') {
            remember { mutableFloatStateOf(0f) }
        } else {
            val blurValue = rememberInfiniteTransition("infinite transition $idx")
            // Runs from 10 down to 1 in 1000 ms, then reverses back to 10, so each cycle is 2000
            // ms.
            blurValue.animateFloat(
                initialValue = 10f,
                targetValue = 1f,
                animationSpec = infiniteRepeatable(
                    animation = tween(
                        durationMillis = ANIMATION_DURATION,
                        easing = LinearEasing
                    ),
                    repeatMode = RepeatMode.Reverse,
                    initialStartOffset = StartOffset(
                        offsetMillis = ANIMATION_DURATION / text.length * idx,
                    )
                ),
                label = "blur animation"
            )
        }
    }

    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        for ((idx, c) in text.withIndex()) {
            Text(
                text = c.toString(),
                modifier = Modifier
                    .graphicsLayer {
                        if (c != ' ') {
                            blurList[idx].value.let {
                                renderEffect = BlurEffect(it, it)
                            }
                        }
                    }
                    .then(
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                            // The radius is read through a lambda inside drawWithCache, so the
                            // state is read during drawing rather than during composition. The
                            // float is rounded, so 4.6 becomes 5.
                            Modifier.fullContentBlur(blurRadius = { blurList[idx].value.roundToInt() })
                        } else {
                            Modifier
                        }
                    ),
                color = Color.Black
            )
        }
    }
}

/**
 * A Modifier that draws a blurred rectangle over the content of a Composable.
 *
 * The content is drawn first, then a rectangle covering the content bounds is drawn
 * on the native canvas with a paint that uses a BlurMaskFilter of the given radius.
 *
 * Note: This Modifier is only applied for SDK versions <= 32.
 *
 * @param blurRadius A lambda that returns the blur radius in pixels.
 * @param color The color to use for the blur. (Default is Color.Black)
 */
private fun Modifier.fullContentBlur(
    blurRadius: () -> Int,
    color: Color = Color.Black
): Modifier =
    this.drawWithCache {
        val value = blurRadius()
        val paint = Paint()
        paint.isAntiAlias = true
        paint.color = color.toArgb()
        // A radius of 0 leaves the paint without a mask filter, because BlurMaskFilter rejects a
        // non-positive radius. Spaces supply 0, and animated characters round to 1 through 10.
        if (value > 0) {
            paint.maskFilter = BlurMaskFilter(value.toFloat(), BlurMaskFilter.Blur.NORMAL)
        }
        onDrawWithContent {
            drawContent()
            drawIntoCanvas {
                // save and restore are paired so the native draw leaves no canvas state behind for
                // later drawing.
                it.save()
                // Fractional pixel sizes are truncated, so the rectangle can fall up to one pixel
                // short of the layout bounds.
                val rect = Rect(0, 0, size.width.toInt(), size.height.toInt())
                it.nativeCanvas.drawRect(rect, paint)
                it.restore()
            }
        }
    }

/**
 * A Composable function that displays a pulse animation.
 *
 * This function creates a circular outline that pulses outwards, creating a visual
 * effect similar to ripples. The animation continuously scales the outline and
 * fades it out before resetting.
 *
 * @param modifier Modifier for the outline composable.
 * @param color The color of the outline. Defaults to the primary color from MaterialTheme.
 */
@Composable
fun PulseAnimation(modifier: Modifier = Modifier, color: Color = MaterialTheme.colorScheme.primary) {
    val pulseTransition = rememberInfiniteTransition(label = "infinite transition")
    val progress by pulseTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 1000,
            )
        ),
        label = "progress animation"
    )
    Box(
        modifier = modifier
            .size(60.dp)
            .graphicsLayer {
                // At progress 0.25 the ring is at a quarter of 60 dp with alpha 0.75. The default
                // restart mode jumps back to 0 instead of shrinking.
                scaleX = progress
                scaleY = progress
                alpha = 1 - progress
            }
            .border(
                width = 5.dp,
                color = color,
                shape = CircleShape
            )
    )
}

/**
 * A Composable function that displays a loading animation with a random quote.
 *
 * This function shows a pulse animation and a random quote loaded from a JSON file.
 * The pulse animation is placed above the quote text, providing visual feedback
 * that the app is loading content.
 */
@Composable
fun LoadingAnimation() {
    val context = LocalContext.current
    // The quote is kept across recompositions and is picked again only when LoadingAnimation
    // enters composition anew. The asset is read on the composing thread.
    val quote = remember { loadRandomQuote(context, "QuotesData.json") }
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        PulseAnimation(Modifier, MaterialTheme.colorScheme.tertiary)

        Spacer(Modifier.height(20.dp))

        Text(
            text = quote.quote,
            style = MaterialTheme.typography.bodyMedium.copy(
                textAlign = TextAlign.Center
            ),
        )

        Text(
            text = " - ${quote.author}",
            color = MaterialTheme.colorScheme.tertiary
        )
    }
}

/**
 * Loads a random quote from a JSON file in the assets folder.
 *
 * This function reads a JSON file from the assets folder, parses it into a list of Quote objects,
 * and then returns a random quote from that list.
 *
 * @param context The context used to access the assets folder.
 * @param fileName The name of the JSON file to load.
 * @return A random Quote object from the parsed list.
 */
fun loadRandomQuote(context: Context, fileName: String): Quote {
    val inputStream: InputStream = context.assets.open(fileName)
    val bufferedReader: BufferedReader = inputStream.bufferedReader()
    // use closes the reader and the asset stream under it, even when reading fails.
    val jsonString: String = bufferedReader.use { it.readText() }
    // The anonymous TypeToken subclass keeps List<Quote> at runtime. Without it, erasure would
    // leave Gson building maps instead of Quote objects.
    val listQuoteType = object : TypeToken<List<Quote>>() {}.type
    val quoteList: List<Quote> = Gson().fromJson(jsonString, listQuoteType)
    // An empty JSON array makes random() throw NoSuchElementException. A missing asset already
    // fails earlier, at open, with an IOException.
    return quoteList.random()
}

@Preview(showBackground = true)
@Composable
private fun PulseAnimationPreview() {
    DrUPSCTheme { }
}
