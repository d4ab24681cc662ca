package com.fenvivia.drupsc.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fenvivia.drupsc.ui.theme.black

//Generic loading composables
@Composable
fun LoadingIndicator(modifier: Modifier = Modifier) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = MaterialTheme.colorScheme.tertiary)
    }
}

/**
 * A full-screen overlay drawn over the content; its empty click handler keeps taps from reaching
 * the screen below while loading.
 */
@Composable
fun LoadingIndicator2() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(black.copy(alpha = 0.3f))
            .clickable(onClick = LoadingIndicatorEmptyAction),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(color = MaterialTheme.colorScheme.primary)
    }
}

/**
 * With clickable true the loader takes the taps, so the content under it cannot be used.
 */
@Composable
fun Loader(modifier: Modifier = Modifier, clickable: Boolean = false) {
    Box(
        modifier = modifier.then(if (clickable) Modifier.clickable(onClick = NoOpClick) else Modifier),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(modifier = Modifier.size(48.dp), color = MaterialTheme.colorScheme.primary)
    }
}
