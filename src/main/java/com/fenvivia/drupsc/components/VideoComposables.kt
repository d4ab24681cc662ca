/*
 * Compose building blocks for lecture screens: a PDF viewer with error and loading overlays, a
 * card that hosts the live-class chat in a WebView, a thumbnail panel for a live lecture that is
 * not streaming, and a tappable icon-and-caption option. None of them keeps state of its own.
 * PdfWebView reads the reader state's error and isLoaded on every recomposition. LiveStreamCard
 * hands its whole state object to a WebView factory.
 */
package com.fenvivia.drupsc.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import coil.compose.AsyncImage
import com.fenvivia.drupsc.screens.state.LiveStreamPlayerState
import com.fenvivia.drupsc.ui.theme.black
import com.fenvivia.drupsc.ui.theme.white
import com.rizzi.bouquet.VerticalPdfReader
import com.rizzi.bouquet.VerticalPdfReaderState

//PDF and lecture composables of the notes, current affairs and video screens

/**
 * Shows the PDF of the reader state, with a loader until it has loaded.
 */
@Composable
fun PdfWebView(pdfUrl: String, verticalPdfReaderState: VerticalPdfReaderState) {
    // The reader is drawn first and the overlay after it, so the error text or the loader sits on
    // top of the pages.
    Box(modifier = Modifier.fillMaxSize()) {
        // A new URL starts a new reader.
        key(pdfUrl) {
            VerticalPdfReader(state = verticalPdfReaderState, modifier = Modifier.fillMaxSize())
        }
        // The error is checked before isLoaded, so a failed load shows the message rather than the
        // loader.
        if (verticalPdfReaderState.error != null) {
            LabelText(modifier = Modifier.align(Alignment.Center), text = "Unable to load the PDF")
        } else if (!verticalPdfReaderState.isLoaded) {
            LoadingIndicator(Modifier.fillMaxSize())
        }
    }
}

/**
 * The live class chat; its page is built for the state's chat room.
 */
@Composable
fun LiveStreamCard(modifier: Modifier = Modifier, liveStreamPlayerState: LiveStreamPlayerState) {
    Card(modifier = modifier, shape = RoundedCornerShape(6.dp)) {
        // Keyed on the room, so a new room gets a new WebView.
        key(liveStreamPlayerState.chatRoomId) {
            // AndroidView runs the factory once per key, so the WebView is built from the state as
            // it is at that moment. Later changes to fields other than chatRoomId do not rebuild
            // it.
            AndroidView(
                factory = LiveStreamWebViewFactory(liveStreamPlayerState),
                modifier = Modifier.fillMaxSize()
            )
        }
    }
}

/**
 * A live lecture that is not streaming: its thumbnail under the server's status message and, when
 * given, the scheduled start.
 */
@Composable
fun LiveVideoThumbnail(
    thumbnailUrl: String,
    title: String,
    isLive: Boolean,
    statusDisplayMessage: String,
    scheduledAt: String?
) {
    // The box is a fixed 220 dp tall. The image fills it and the text panel is centred over it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(220.dp),
        contentAlignment = Alignment.Center
    ) {
        // Crop fills the box with no empty bands, so it trims the edges of images whose ratio
        // differs from the box.
        AsyncImage(
            model = thumbnailUrl,
            contentDescription = title,
            contentScale = ContentScale.Crop,
            modifier = Modifier.fillMaxSize()
        )
        // A 0.6-alpha black panel keeps the white text readable over any thumbnail.
        Column(
            modifier = Modifier
                .background(black.copy(alpha = 0.6f), RoundedCornerShape(6.dp))
                .padding(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The status message appears only for a live lecture. scheduledAt is handled on its
            // own below.
            if (isLive) {
                Text(text = statusDisplayMessage, color = white, textAlign = TextAlign.Center)
            }
            // The string is shown exactly as given, with no date formatting.
            scheduledAt?.let { Text(text = it, color = white, style = MaterialTheme.typography.bodySmall) }
        }
    }
}

/**
 * A tappable column with a 28 dp icon over a centred caption. The caption doubles as the icon's
 * content description. Because clickable comes before padding, the 8 dp padding is part of the tap
 * target.
 */
@Composable
fun VideoLectureOptions(text: String, iconRes: Int, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // vectorResource parses the id as vector XML, so iconRes must point to a vector drawable.
        Icon(
            imageVector = ImageVector.vectorResource(iconRes),
            contentDescription = text,
            modifier = Modifier.size(28.dp)
        )
        Text(text = text, style = MaterialTheme.typography.bodySmall, textAlign = TextAlign.Center)
    }
}
