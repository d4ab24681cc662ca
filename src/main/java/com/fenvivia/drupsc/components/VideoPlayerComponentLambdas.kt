/*
 * Holds four composable icon contents for video player controls: replay five seconds, restart,
 * forward ten seconds and settings. None handles clicks, so callers attach behaviour and pass
 * these lambdas in as icon slots.
 */
package com.fenvivia.drupsc.components

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Forward10
import androidx.compose.material.icons.filled.Replay5
import androidx.compose.material.icons.filled.RestartAlt
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.fenvivia.drupsc.R
import com.fenvivia.drupsc.ui.theme.pink10
import com.fenvivia.drupsc.ui.theme.white

/**
 * Videoplayer kontroller komponentleri
 */
// Geri sarma ikonu (5 saniye)
val lambda1: @Composable (() -> Unit) =
    @Composable {
        // fillMaxSize makes the icon take its container's bounds, so the caller sets its size.
        Icon(
            Icons.Default.Replay5, // Material Icons Replay5
            contentDescription = "Replay 5 seconds",
            modifier = Modifier.fillMaxSize(),
            tint = pink10
        )
    }

// Yeniden başlatma ikonu
val lambda2: @Composable (() -> Unit) = @Composable {
    // The white tint sets restart apart from the pink seek icons.
    Icon(
        Icons.Default.RestartAlt, // Material Icons RestartAlt
        contentDescription = "Restart",
        modifier = Modifier.fillMaxSize(),
        tint = white
    )
}

// İleri sarma ikonu (10 saniye)
val lambda3: @Composable (() -> Unit) = @Composable {
    // Matches the replay icon's size and pink10 tint, so both seek buttons look alike.
    Icon(
        Icons.Default.Forward10, // Material Icons Forward10
        contentDescription = "Forward 10 seconds",
        modifier = Modifier.fillMaxSize(),
        tint = pink10
    )
}

// Video ayarları ikonu
val lambda4: @Composable (() -> Unit) = @Composable {
    // Without fillMaxSize this icon keeps Icon's default size, and its description is read from
    // resources during composition rather than fixed English text.
    Icon(
        Icons.Default.Settings,
        contentDescription = stringResource(R.string.video_settings),
        tint = white
    )
}
