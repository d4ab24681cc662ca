// Stand-in for the swipe-cards library com.aghajari.compose.lazyswipecards, which no registry here
// serves. Only what the app calls: LazySwipeCards(modifier, shape, translateSize, visibleItemCount)
// { onSwiped {}; onSwiping {}; items(list) {} }. The list is the stack: its first item is the top
// card, the next visibleItemCount - 1 items lie under it, each translateSize lower. A horizontal
// drag moves the top card (onSwiping); let go past a third of the width, it leaves the screen, is
// removed from the list and onSwiped fires; otherwise it springs back.
package com.aghajari.compose.lazyswipecards

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import kotlin.math.abs

enum class SwipeDirection { Left, Right }

class LazySwipeCardsScope internal constructor() {
    internal var swiped: (Any?, SwipeDirection) -> Unit = { _, _ -> }
    internal var swiping: (Int, Any?, SwipeDirection) -> Unit = { _, _, _ -> }
    internal var cards: MutableList<Any?> = mutableListOf()
    internal var content: @Composable (Any?) -> Unit = {}

    fun onSwiped(action: (item: Any?, direction: SwipeDirection) -> Unit) {
        swiped = action
    }

    /** index is the dragged card's place in the list: the top card, 0. */
    fun onSwiping(action: (index: Int, item: Any?, direction: SwipeDirection) -> Unit) {
        swiping = action
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> items(items: MutableList<T>, itemContent: @Composable (item: T) -> Unit) {
        cards = items as MutableList<Any?>
        content = { itemContent(it as T) }
    }
}

@Composable
fun LazySwipeCards(
    modifier: Modifier = Modifier,
    shape: Shape = RectangleShape,
    translateSize: Dp = 0.dp,
    visibleItemCount: Int = 1,
    content: LazySwipeCardsScope.() -> Unit
) {
    val scope = LazySwipeCardsScope().apply(content)
    val current by rememberUpdatedState(scope)
    val offset = remember { Animatable(0f) }
    val coroutines = rememberCoroutineScope()
    val drag = Modifier.pointerInput(Unit) {
        fun direction(x: Float) = if (x > 0) SwipeDirection.Right else SwipeDirection.Left
        detectHorizontalDragGestures(
            onDragEnd = {
                coroutines.launch {
                    val x = offset.value
                    if (abs(x) > size.width / 3f && current.cards.isNotEmpty()) {
                        offset.animateTo(if (x > 0) size.width * 1.5f else -size.width * 1.5f)
                        val item = current.cards.removeAt(0)
                        offset.snapTo(0f)
                        current.swiped(item, direction(x))
                    } else {
                        offset.animateTo(0f)
                    }
                }
            },
            onDragCancel = { coroutines.launch { offset.animateTo(0f) } }
        ) { change, amount ->
            change.consume()
            val x = offset.value + amount
            coroutines.launch { offset.snapTo(x) }
            current.swiping(0, current.cards.firstOrNull(), direction(x))
        }
    }
    Box(modifier) {
        for (i in minOf(visibleItemCount, scope.cards.size) - 1 downTo 0) {
            Box(
                Modifier
                    .fillMaxSize()
                    .offset(y = translateSize * i)
                    .then(if (i == 0) drag.graphicsLayer { translationX = offset.value } else Modifier)
                    .clip(shape)
            ) {
                scope.content(scope.cards[i])
            }
        }
    }
}
