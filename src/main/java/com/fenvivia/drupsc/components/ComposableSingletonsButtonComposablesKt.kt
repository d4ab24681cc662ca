/*
 * Holds two composable lambdas as mutable properties of an internal object, so code elsewhere in
 * the module can read them or swap either one. The first fills a button row with a fixed-size play
 * icon. The second stacks the package's button composables in a column aligned to the top and
 * start. A 10 dp spacer separates each button, and every click handler is an empty lambda, so the
 * column only shows how the buttons look.
 */
package com.fenvivia.drupsc.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.fenvivia.drupsc.R
import com.fenvivia.drupsc.ui.theme.yellowGray40

@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletonsButtonComposablesKt {
  // OutlinedButton content: the play icon
  internal var lambda1: @Composable (RowScope.() -> Unit) =
      @Composable {
        // The icon is not square, 14 dp wide by 18 dp tall, and its content description gives
        // screen readers the word "Play".
        Icon(
            ImageVector.vectorResource(id = R.drawable.module_play_icon),
            contentDescription = "Play",
            modifier = Modifier.size(width = 14.dp, height = 18.dp),
        )
      }

  // Column showing each of the button composables
  internal var lambda2: @Composable (() -> Unit) =
      @Composable {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
          Spacer(Modifier.height(10.dp))
          // Only this button gets an explicit 177 by 49 dp box; it uses yellowGray40 for both text
          // and shadow and takes the theme's titleLarge style.
          ButtonComposable2(
              modifier = Modifier.width(177.dp).height(49.dp),
              onClick = {},
              text = "FEATURES ",
              textColor = yellowGray40,
              shadowColor = yellowGray40,
              textStyle = MaterialTheme.typography.titleLarge,
          )
          Spacer(Modifier.height(10.dp))
          PlayButtonComposable(onClick = {})
          Spacer(Modifier.height(10.dp))
          // This first call passes only onClick, so it shows the function's declared defaults; the
          // two later calls override the text and icon, and one also sets font size and style.
          NavigateButtonComposable(onClick = {})
          Spacer(Modifier.height(10.dp))
          CircularPlayButton(onClick = {})
          Spacer(Modifier.height(10.dp))
          NavigateButtonComposable(
              onClick = {},
              text = "PRACTICE SHEET",
              iconId = R.drawable.download_icon,
              textFontSize = 10.sp,
              textStyle =
                  MaterialTheme.typography.headlineMedium,
          )
          Spacer(Modifier.height(10.dp))
          NavigateButtonComposable(
              onClick = {},
              text = "RESUME",
              iconId = R.drawable.play_icon,
          )
          Spacer(Modifier.height(10.dp))
          // ContactButton and MaterialButton are both forced into 100 dp squares, so their
          // contents must fit that fixed box.
          ContactButton(
              iconId = R.drawable.whatsapp_icon,
              text = "Whatsapp",
              onClick = {},
              modifier = Modifier.size(100.dp),
          )
          Spacer(Modifier.height(10.dp))
          MaterialButton(
              text = "Study Material",
              icon = R.drawable.outline_bar_chart_24,
              onClick = {},
              fontSize = 2.dp,
              modifier = Modifier.size(100.dp),
          )
          Spacer(Modifier.height(10.dp))
          ViewButtonComposable(onClick = {}, text = "View")
        }
      }
}
