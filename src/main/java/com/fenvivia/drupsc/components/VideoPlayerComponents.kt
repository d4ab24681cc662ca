/*
 * Builds a Compose overlay of video player controls for a Media3 ExoPlayer, plus helpers that list
 * the player's video qualities and format times. PlayerControls is the entry point. It either
 * shows an unavailable message or fades in a dimmed layer with a title, centre playback buttons, a
 * bottom seek bar and three popup menus (More, speed and quality). Player readings arrive as
 * lambdas that each composable reads and keys in remember. The caller owns the menu-open flags as
 * MutableState, and every menu click writes back to them. getVideoQualities produces the (track
 * index, height label) pairs that feed the quality menu, findQualityGroupIndex maps a chosen pair
 * back to a group index for onQualitySelected, and formatMinSec renders millisecond counts as the
 * time text under the seek bar.
 */
package com.fenvivia.drupsc.components

import androidx.annotation.OptIn
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForwardIos
import androidx.compose.material.icons.filled.FastForward
import androidx.compose.material.icons.filled.Fullscreen
import androidx.compose.material.icons.filled.FullscreenExit
import androidx.compose.material.icons.filled.Replay
import androidx.compose.material.icons.filled.RestartAlt
import androidx.compose.material.icons.filled.Speed
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.TrackGroupArray
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import com.fenvivia.drupsc.R
import com.fenvivia.drupsc.ui.theme.pink10
import com.fenvivia.drupsc.ui.theme.white
import java.util.concurrent.TimeUnit

/**
 * Lists every video-typed track the selector has mapped, as a pair of the track's index inside its
 * own group and a label built from its height. Example: one video renderer whose only group holds
 * tracks of heights 360, 720 and 1080 gives [(0,"360p"), (1,"720p"), (2,"1080p")]. The group index
 * is not kept, so two groups can produce pairs with the same first value. The list follows
 * renderer, then group, then track order.
 */
@OptIn(UnstableApi::class)
fun getVideoQualities(exoPlayer: ExoPlayer): List<Pair<Int, String>> {
    // The cast throws ClassCastException unless the player was built with a DefaultTrackSelector
    // or a subclass of it, because only that type exposes the mapped track info read next.
    val trackSelector = exoPlayer.trackSelector as DefaultTrackSelector
    // While the selector has no mapped info there is nothing to list, so the quality menu receives
    // an empty list instead of a failure.
    val mappedTrackInfo = trackSelector.currentMappedTrackInfo ?: return emptyList()

    val videoQualities = mutableListOf<Pair<Int, String>>()
    // The same index i is passed to the player's getRendererType and to the mapped info's
    // getTrackGroups, which relies on both counting renderers in the same order.
    for (i in 0 until mappedTrackInfo.rendererCount) {
        // Only renderers that report the video track type are scanned, so audio and text renderers
        // contribute nothing.
        if (exoPlayer.getRendererType(i) == C.TRACK_TYPE_VIDEO) {
            val trackGroups = mappedTrackInfo.getTrackGroups(i)
            for (j in 0 until trackGroups.length) {
                val trackGroup = trackGroups[j]
                for (k in 0 until trackGroup.length) {
                    val format = trackGroup.getFormat(k)
                    // A null sample type makes the safe call yield null, which is not equal to
                    // true, so such tracks are skipped along with any non-video types.
                    if (format.sampleMimeType?.startsWith("video") == true) {
                        // The label uses only the height, so two 720-line tracks at different
                        // bitrates add two identical "720p" entries to the menu.
                        videoQualities.add(Pair(k, "${format.height}p"))
                    }
                }
            }
        }
    }
    // A new list is built on every call, so callers get the mapping as it stood at the moment of
    // the call.
    return videoQualities
}

// Returns the first group whose track at the pair's index carries the pair's label, or 0.
@OptIn(UnstableApi::class)
private fun findQualityGroupIndex(trackGroups: TrackGroupArray, quality: Pair<Int, String>): Int {
    // Groups are tried in order and the first match wins, so when several groups hold a track with
    // the same index and height, the earliest group is returned. Example: with groups [360, 720]
    // and [480, 1080, 1440], the pair (2, "1440p") skips group 0 because index 2 is past its two
    // tracks, and the function returns 1.
    for (j in 0 until trackGroups.length) {
        val group = trackGroups[j]
        // The length test comes first, so getFormat is only called with an index inside the group.
        if (quality.first < group.length && "${group.getFormat(quality.first).height}p" == quality.second) return j
    }
    // With no match, or with an empty array, the result is 0, the same value a match in the first
    // group gives.
    return 0
}

/**
 * Top-level overlay. The three menu flags are the caller's MutableState: this code reads them and
 * menu clicks write them, so menu state lives with the caller across recompositions. Speed and
 * quality choices leave only through onPlayBackSpeed and onQualitySelected; applying them to the
 * player is up to those callbacks. isVisible gates the whole layer, while showVideoNotAvailable
 * replaces it.
 */
@OptIn(UnstableApi::class)
@Composable
fun PlayerControls(
    modifier: Modifier = Modifier,
    statusBarPadding: Dp,
    isVisible: () -> Boolean,
    showVideoNotAvailable: Boolean = false,
    isVideoLive: Boolean? = false,
    isPlaying: () -> Boolean,
    isFullScreen: Boolean,
    isLoading: Boolean,
    title: () -> String,
    fontSize: TextUnit = 12.sp,
    onReplayClick: () -> Unit,
    onRestartClick: () -> Unit,
    onForwardClick: () -> Unit,
    onPauseToggle: () -> Unit,
    totalDuration: () -> Long,
    currentTime: () -> Long,
    bufferedPercentage: () -> Int,
    playbackState: () -> Int,
    onSeekChanged: (Float) -> Unit,
    onToggleFullScreen: () -> Unit,
    onPlayBackSpeed: (Float) -> Unit,
    isExpanded: MutableState<Boolean>,
    isPlayBackSpeedClicked: MutableState<Boolean>,
    onQualitySelected: (TrackGroupArray, Int, Int) -> Unit,
    availableQualities: List<Pair<Int, String>>,
    trackGroups: TrackGroupArray,
    isQualityMenuClicked: MutableState<Boolean>,
){

    // When this flag is set, a centred message replaces all the controls, and no menu or callback
    // can be reached, whatever the menu flags hold.
    if(showVideoNotAvailable == true){
        Box(
            modifier = modifier,
            contentAlignment = Alignment.Center,
        ){
            Text(
                text = "Video not available",
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }else{
        // isVisible() is read during composition and used as the remember key, so the stored value
        // is recomputed whenever the lambda returns a different Boolean.
        val isControlVisible = remember(isVisible()) { isVisible() }
        // Labels of the currently selected playback speed and quality
        var playBackSpeed = remember { mutableStateOf("Normal") }
        // Both labels are remembered inside this else branch. They survive the controls being
        // hidden through isVisible, but they reset to "Normal" and "Auto" if the unavailable
        // message is shown and later removed. They only reflect picks made in these menus.
        var qualityType =  remember { mutableStateOf("Auto") }


        // The whole layer fades in and out with the visibility flag, menus included. Open menus
        // are not cleared when it hides, so they come back with it.
        AnimatedVisibility(
            visible = isControlVisible,
            modifier = modifier,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // Box stacks its children in call order, so the menu panels declared later draw above
            // the title, centre buttons and seek bar. The top padding by statusBarPadding applies
            // only in fullscreen.
            Box(
                modifier = Modifier
                    .background(
                        color = Color.Black.copy(alpha = 0.4f)
                    )
                    .then(
                        if (isFullScreen) Modifier.padding(top = statusBarPadding) else Modifier
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                // video title
                TopControl(
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .fillMaxWidth(),
                    title = title,
                    titleFontSize = fontSize
                )

                //Center controls (only view when user pressured control area)
                CenterControls(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .fillMaxWidth(),
                    isPlaying = isPlaying,
                    playbackState = playbackState,
                    onReplayClick = onReplayClick,
                    onRestartClick = onRestartClick,
                    onPauseToggle = onPauseToggle,
                    onForwardClick = onForwardClick,
                    isLoading = isLoading
                )

                // bottom controls: seek bar, time and buttons
                BottomControls(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .animateEnterExit(
                            enter = slideInVertically(initialOffsetY = { fullHeight: Int -> fullHeight }),
                            exit = slideOutVertically(targetOffsetY = { fullHeight: Int -> fullHeight })
                        ),
                    totalDuration = totalDuration,
                    fontSize = fontSize,
                    currentTime = currentTime,
                    isVideoLive = isVideoLive,
                    bufferedPercentage = bufferedPercentage,
                    onToggleFullScreen = onToggleFullScreen,
                    isFullScreen = isFullScreen,
                    isExpanded = isExpanded,
                    onSeekChanged = onSeekChanged,
                )


                // Playback speed menu list
                if (isPlayBackSpeedClicked.value) {
                    // The speed panel and the quality panel use identical geometry: 30% width and
                    // 60% height in fullscreen, otherwise 50% and 80%. Both are anchored to the
                    // bottom-right corner with 16dp end and 45dp bottom padding.
                    Column(
                        modifier = if (isFullScreen) {
                            Modifier
                                .fillMaxWidth(0.3f) // Set the width of the menu
                                .fillMaxHeight(0.6f) // Set the height of the menu
                                .align(Alignment.BottomEnd) // Align the menu to the bottom end
                                .padding(end = 16.dp, bottom = 45.dp)
                                .clip(RoundedCornerShape(8.dp)) // Optional: Rounded corners
                                .background(Color.Black.copy(alpha = 0.8f)) // Semi-transparent background
                        } else {
                            Modifier
                                .fillMaxWidth(0.5f) // Set the width of the menu
                                .fillMaxHeight(0.8f) // Set the height of the menu
                                .align(Alignment.BottomEnd) // Align the menu to the bottom end
                                .padding(end = 16.dp, bottom = 45.dp)
                                .clip(RoundedCornerShape(8.dp)) // Optional: Rounded corners
                                .background(Color.Black.copy(alpha = 0.8f)) // Semi-transparent background
                        },
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The panel's content is a lazy list of plain text rows; the surrounding
                        // Column supplies only size, clipping and background.
                        LazyColumn{
                            // Each speed is printed through Float's toString, so 1.0f appears as
                            // "1.0" and 2.0f as "2.0". That same text becomes the label in the
                            // More panel, which reads "Normal" only before the first pick.
                            items(listOf(0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 2.0f)) { speed -> // Display playback speed options
                                Text(
                                    text = "$speed",
                                    modifier = Modifier
                                        .clickable {
                                            // A click reports the speed, stores its text as the
                                            // label and clears both this panel's flag and
                                            // isExpanded, so the user lands back on the bare
                                            // controls.
                                            onPlayBackSpeed(speed) // Apply selected speed
                                            playBackSpeed.value = "$speed"
                                            isPlayBackSpeedClicked.value = false
                                            isExpanded.value = false
                                        }
                                )
                            }
                        }

                    }
                }


                // Quality menu list
                if (isQualityMenuClicked.value) {
                    // This panel has the same geometry as the speed panel. If both flags are true,
                    // this one is drawn over it.
                    Column(
                        modifier = if (isFullScreen) {
                            Modifier
                                .fillMaxWidth(0.3f) // Set the width of the menu
                                .fillMaxHeight(0.6f) // Set the height of the menu
                                .align(Alignment.BottomEnd) // Align the menu to the bottom end
                                .padding(end = 16.dp, bottom = 45.dp)
                                .clip(RoundedCornerShape(8.dp)) // Optional: Rounded corners
                                .background(Color.Black.copy(alpha = 0.8f)) // Semi-transparent background
                        } else {
                            Modifier
                                .fillMaxWidth(0.5f) // Set the width of the menu
                                .fillMaxHeight(0.8f) // Set the height of the menu
                                .align(Alignment.BottomEnd) // Align the menu to the bottom end
                                .padding(end = 16.dp, bottom = 45.dp)
                                .clip(RoundedCornerShape(8.dp)) // Optional: Rounded corners
                                .background(Color.Black.copy(alpha = 0.8f)) // Semi-transparent background
                        },
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        LazyColumn {
                            // Rows come straight from availableQualities. With an empty list the
                            // panel still opens as a dark box with nothing to pick.
                            items(availableQualities) { quality -> // Display available video qualities
                                Text(
                                    text = quality.second,
                                    modifier = Modifier
                                        .clickable {
                                            // The pair's first value is a track index within its
                                            // own group, as getVideoQualities builds it. The group
                                            // is found in trackGroups by that index and the label,
                                            // falling back to group 0.
                                            onQualitySelected(trackGroups, findQualityGroupIndex(trackGroups, quality), quality.first) // Apply selected quality
                                            // The More panel's quality label becomes the chosen
                                            // height text, for example "720p"; it reads "Auto"
                                            // until the first pick.
                                            qualityType.value = quality.second
                                            isQualityMenuClicked.value = false
                                            isExpanded.value = false
                                        }
                                )
                            }
                        }
                    }
                }


                // More menu list
                if (isExpanded.value) {
                    // The More panel is shorter (40% height in fullscreen, 60% otherwise) and sits
                    // 50dp up. Because it is declared after the other two panels, it draws over
                    // them when several flags are true.
                    Column(
                        modifier = if (isFullScreen) {
                            Modifier
                                .fillMaxWidth(0.3f) // Set the width of the menu
                                .fillMaxHeight(0.4f) // Set the height of the menu
                                .align(Alignment.BottomEnd) // Align the menu to the bottom end
                                .padding(end = 16.dp, bottom = 50.dp)
                                .clip(RoundedCornerShape(8.dp)) // Optional: Rounded corners
                                .background(Color.Black.copy(alpha = 0.8f)) // Semi-transparent background
                        } else {
                            Modifier
                                .fillMaxWidth(0.5f) // Set the width of the menu
                                .fillMaxHeight(0.6f) // Set the height of the menu
                                .align(Alignment.BottomEnd) // Align the menu to the bottom end
                                .padding(end = 16.dp, bottom = 50.dp)
                                .clip(RoundedCornerShape(8.dp)) // Optional: Rounded corners
                                .background(Color.Black.copy(alpha = 0.8f)) // Semi-transparent background
                        },
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Each row flips its submenu flag rather than setting it, so clicking a
                        // row whose submenu is already open closes that submenu. Both rows also
                        // clear isExpanded, so the More panel closes on either choice.
                        Row(
                            modifier = Modifier
                                .padding(8.dp)
                                .clickable(
                                    enabled = true,
                                    onClick = {
                                        // Toggle the playback speed menu and close this menu
                                        isPlayBackSpeedClicked.value = !isPlayBackSpeedClicked.value
                                        isExpanded.value = false
                                    }
                                ),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Center,
                        ) {
                            Text(
                                "Speed",
                                color = Color.White,
                                style = MaterialTheme.typography.headlineMedium
                            )
                            // The weighted spacer takes the free width and pushes the current
                            // label and the arrow to the row's right edge.
                            Spacer(Modifier.weight(1f))
                            // Shows the speed label, for example "(Normal)" before any pick and
                            // "(1.5)" after choosing 1.5.
                            Text(
                                "(${playBackSpeed.value})",
                                color = Color.White,
                                style = MaterialTheme.typography.headlineSmall
                            )
                            Spacer(Modifier.width(2.dp))
                            Icon(
                                imageVector = Icons.AutoMirrored.Filled.ArrowForwardIos,
                                contentDescription = "arrow forward",
                                tint = white
                            )
                        }
                        Row(
                            modifier = Modifier
                                .padding(8.dp)
                                .clickable(
                                    enabled = true,
                                    onClick = {
                                        // Toggle the quality menu and close this menu
                                        isQualityMenuClicked.value = !isQualityMenuClicked.value
                                        isExpanded.value = false
                                    }
                                ),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Center,
                        ) {
                            Text(
                                "Quality",
                                color = Color.White,
                                style = MaterialTheme.typography.headlineMedium
                            )
                            Spacer(Modifier.weight(1f))
                            // Shows the quality label, for example "(Auto)" at first and "(720p)"
                            // after picking that row.
                            Text(
                                "(${qualityType.value})",
                                color = Color.White,
                                style = MaterialTheme.typography.headlineSmall
                            )
                            Spacer(Modifier.width(2.dp))
                            Icon(
                                imageVector = Icons.AutoMirrored.Filled.ArrowForwardIos,
                                contentDescription = "arrow forward",
                                tint = white
                            )
                        }

                    }
                }


            }
        }

    }

}

/**
 * Shows the title at the top-left with 16dp padding in the accent colour. The lambda is called on
 * each composition, and the remembered copy is rebuilt only when the returned string changes.
 */
@Composable
private fun TopControl(
    modifier: Modifier = Modifier,
    title: () -> String,
    titleFontSize: TextUnit = 12.sp
){
    val getTitle = remember(title()) { title() }
    // Video title on top
    Text(
        text = getTitle,
        modifier = modifier
            .padding(16.dp),
        color = pink10,
        style = MaterialTheme.typography.bodySmall.copy(
            fontSize = titleFontSize
        ),
    )
}


/**
 * Draws a row with replay on the left, a middle slot and forward on the right. isLoading takes
 * priority: while it is true the middle slot is a spinner, so neither restart nor pause can be
 * pressed, but replay and forward stay active.
 */
@Composable
private fun CenterControls(
    modifier: Modifier = Modifier,
    isPlaying: () -> Boolean,
    playbackState: () -> Int,
    onReplayClick: () -> Unit,
    onRestartClick: () -> Unit,
    onPauseToggle: () -> Unit,
    onForwardClick: () -> Unit,
    isLoading: Boolean = false
){
    // Both readings are keyed on their current values, so the middle icon switches as soon as
    // either lambda returns a new value.
    val isPlaying = remember(isPlaying()) { isPlaying() }
    val playBackState = remember(playbackState()) { playbackState() }
    // Center controls: Replay, Play/Pause and Forward
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top,
    ) {
        // The left button always calls onReplayClick. In the ended state the middle button shows
        // the same Replay icon but calls onRestartClick instead.
        IconButton(
            onClick = onReplayClick,
            modifier = Modifier.size(40.dp),
        ) {
            Icon(
                imageVector = Icons.Default.Replay,
                contentDescription = null,
            )
        }

        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.size(40.dp),
                color = pink10,
            )

        } else {
            // Player.STATE_ENDED is Media3's state for playback that has reached its end. Only in
            // that state is the play/pause toggle replaced by the restart button.
            if (playBackState == Player.STATE_ENDED) {
                IconButton(
                    onClick = {
                        onRestartClick()
                    },
                    modifier = Modifier
                        .size(35.dp)
                        .clip(CircleShape)
                        .background(pink10),
                ) {
                    Icon(
                        imageVector = Icons.Default.Replay,
                        contentDescription = null
                    )
                }
            } else {
                IconButton(
                    onClick = {
                        onPauseToggle()
                    },
                    modifier = Modifier
                        .size(35.dp)
                        .clip(CircleShape)
                        .background(pink10)
                ) {

                    // The branches are checked in order, so a playing player always shows the
                    // pause icon, and the comparison with 11 is reached only when not playing.
                    // Every remaining case shows the play icon.
                    val icon: ImageVector = when {
                        isPlaying -> ImageVector.vectorResource(R.drawable.pause_icon)
                        playBackState == 11 -> Icons.Default.RestartAlt
                        else -> ImageVector.vectorResource(R.drawable.play_icon)
                    }

                    Icon(
                        imageVector = icon,
                        contentDescription = "Play/Pause",
                        modifier = androidx.compose.ui.Modifier.size(20.dp),
                        tint = white,
                    )
                }
            }
        }

        // Forward only calls onForwardClick; how far to skip is left to the caller.
        IconButton(
            onClick = onForwardClick,
            modifier = Modifier.size(40.dp)
        ) {
            Icon(imageVector = Icons.Default.FastForward, contentDescription = null)
        }

    }

    // This spacer follows the Row, so it is placed in the caller's layout rather than inside the
    // row of buttons.
    Spacer(modifier = Modifier.height(30.dp))

}

/**
 * Stacks two sliders in one Box. The first is disabled and shows the buffered percentage on a 0 to
 * 100 scale. The second is interactive, with a range of 0 to totalDuration in the same units as
 * currentTime. Below them, a row shows elapsed and total time (or a LIVE badge), then the More
 * toggle and the fullscreen toggle.
 */
@Composable
private fun BottomControls(
    modifier: Modifier = Modifier,
    totalDuration: () -> Long,
    fontSize: TextUnit = 12.sp,
    currentTime: () -> Long,
    isVideoLive: Boolean? = false,
    bufferedPercentage: () -> Int,
    onToggleFullScreen: () -> Unit,
    isFullScreen: Boolean,
    isExpanded: MutableState<Boolean>,
    onSeekChanged: (Float) -> Unit,
){

    //Position Slider and Text Column
    Column(
        modifier = modifier
            .padding(bottom = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {


        //position slider
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {

            // These locals shadow the lambda parameters, so inside this Box the names refer to the
            // remembered values. Outside it, the time texts call currentTime() and totalDuration()
            // again.
            val totalDuration = remember(totalDuration()) { totalDuration() }
            val newCurrentTime = remember(currentTime()) { currentTime() }
            // With a buffered value of 40, the grey track of the disabled slider fills 40% of the
            // way, with no visible thumb because the disabled thumb is transparent. The playback
            // slider sends each dragged Float straight to onSeekChanged; for example, with a total
            // of 120000, dragging to the middle sends 60000f, and nothing converts it back to Long
            // here.
            val bufferedPercentage = remember(bufferedPercentage()) { bufferedPercentage() }

            // buffered value (display only)
            Slider(
                value = bufferedPercentage.toFloat(),
                onValueChange = {},
                enabled = false,
                valueRange = 0f..100f,
                steps = 0,
                colors = SliderDefaults.colors(
                    disabledThumbColor = Color.Transparent,
                    disabledActiveTrackColor = Color.Gray
                ),
            )

            // actual video playback position
            Slider(
                value = newCurrentTime.toFloat(),
                onValueChange = onSeekChanged,
                modifier = Modifier.fillMaxWidth(),
                valueRange = 0f..totalDuration.toFloat(),
                colors = SliderDefaults.colors(
                    thumbColor = pink10,
                    activeTrackColor = pink10,
                    activeTickColor = pink10
                )
            )

        }

        // text indicator of position in seconds
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Goes through formatMinSec, so a position of exactly 0 shows "..." rather than
            // "00:00".
            Text(
                text = currentTime().formatMinSec(),
                modifier = Modifier.padding(start = 8.dp, end = 2.dp),
                color = white,
                style = MaterialTheme.typography.bodySmall.copy(
                    fontSize = fontSize
                )
            )
            Text(
                text = "/",
                color = white,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.bodySmall.copy(
                    fontSize = fontSize
                )
            )
            // isVideoLive is nullable, and only an explicit true shows the LIVE badge; null and
            // false both show the total duration.
            if(isVideoLive != true){
                Text(
                    text = totalDuration().formatMinSec(),
                    modifier = Modifier.padding(start = 2.dp),
                    color = white,
                    style = MaterialTheme.typography.bodySmall.copy(
                        fontSize = fontSize
                    )
                )
            } else{
                // The badge is an 8dp red dot followed by "LIVE" and takes the place of the total;
                // the elapsed time still appears before the slash.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Spacer(modifier = Modifier.width(6.dp))
                    Box(
                        modifier = Modifier
                            .size(8.dp)
                            .clip(CircleShape)
                            .background(Color.Red)
                    )

                    Spacer(modifier = Modifier.width(4.dp))

                    Text(
                        text = "LIVE",
                        color = white,
                        style = MaterialTheme.typography.bodySmall.copy(
                            fontSize = fontSize
                        )
                    )
                }
            }

            // The weighted spacer pushes the two buttons to the row's right end. The first button,
            // with the Speed icon, flips isExpanded, which opens or closes the More panel that
            // PlayerControls draws.
            Spacer(modifier = Modifier.weight(1f))

            // more option button
            IconButton(
                onClick = { isExpanded.value = !isExpanded.value },
                modifier = Modifier
                    .size(width = 50.dp, height = 30.dp)
                    .padding(end = 8.dp),
            ) {
                Icon(
                    imageVector = Icons.Default.Speed,
                    contentDescription = null
                )
            }


            // Fullscreen toggle button
            IconButton(
                onClick = { onToggleFullScreen() },
                modifier = Modifier
                    .size(width = 50.dp, height = 30.dp)
                    .padding(end = 8.dp),
            ) {
                // The icon follows isFullScreen as passed in. The button only calls
                // onToggleFullScreen, so the icon changes only once the caller recomposes with the
                // new value.
                Icon(
                    imageVector = if (isFullScreen) Icons.Default.FullscreenExit else Icons.Default.Fullscreen,
                    contentDescription = "Enter/Exit fullscreen",
                    tint = white
                )
            }
        }
    }
}

/**
 * Formats a millisecond count; integer division drops the sub-second part. Exactly 0 gives "...",
 * while 1 to 999 give "00:00". Example: 65000 is 65 seconds, giving "01:05". Example: 3725000 is
 * 3725 seconds, which gives hours 1, minutes 62 mod 60 = 2 and seconds 5, so the result is
 * "01:02:05".
 */
fun Long.formatMinSec(): String {
    return if (this == 0L) {
        // Return a placeholder string when the time is 0
        "..."
    } else {
        // Calculate total seconds from milliseconds
        val totalSeconds = this / 1000
        // Calculate hours, minutes, and seconds
        val hours = TimeUnit.SECONDS.toHours(totalSeconds)
        // The modulo removes the whole hours, which the long form prints separately.
        val minutes = TimeUnit.SECONDS.toMinutes(totalSeconds) % 60
        val seconds = totalSeconds % 60
        // Hours appear only from 3600 seconds up, so the text grows from two fields to three at
        // the one-hour mark.
        if (hours > 0) {
            // Format the time as HH:mm:ss
            String.format("%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            // %02d pads each field to two digits, so 5 seconds prints as "05".
            String.format("%02d:%02d", minutes, seconds)
        }
    }

}
