/*
 * Renders the list of notifications for the course held in the view model's notification screen
 * state, and records how many there are in AppSession on every composition. NotificationScreen
 * collects that state, shows an empty-state view when the list is empty, and otherwise builds one
 * card per entry. Each card shows a date reformatted by getFormattedDate, a title beside an accent
 * bar sized from the title's measured height, and the HTML content in a web view.
 */
package com.fenvivia.drupsc.screens.coursesection

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.fenvivia.drupsc.components.CardTitleText
import com.fenvivia.drupsc.components.LabelText
import com.fenvivia.drupsc.components.NoNotificationAvailable
import com.fenvivia.drupsc.components.WebViewForNotification
import com.fenvivia.drupsc.data.model.LectureUpdateResponse
import com.fenvivia.drupsc.ui.theme.black
import com.fenvivia.drupsc.ui.theme.white
import com.fenvivia.drupsc.utils.AppSession
import com.fenvivia.drupsc.viewmodels.GetCoursesViewModel

import java.text.SimpleDateFormat
import java.util.Locale

@Composable
fun NotificationScreen(navController: NavHostController, viewModel: GetCoursesViewModel) {

    // collectAsState makes the screen recompose whenever notificationScreenState emits a new
    // value, so the stored count and the list stay in step with it.
    val state = viewModel.notificationScreenState.collectAsState()
    // The session key is the prefix plus this id. For example, course 12 gives "notification_12".
    val courseId = state.value.courseId
    // Store the current notification count for this course
    AppSession.putInt("notification_" + courseId, state.value.notifications.size)
    // An empty list still stores a count of 0 above before the empty-state view is shown.
    if (state.value.notifications.isEmpty()) NoNotificationAvailable() else
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.surface)
                .padding(8.dp)
        ) {
            LazyColumn(modifier = Modifier
                .fillMaxSize()
                .padding(8.dp)) {
                // Items are built by index, and every entry must be a
                // LectureUpdateResponse.Lecture because the casts below throw otherwise. Null
                // title, content or creation date become empty strings.
                items(state.value.notifications.size) {
                    val title = (state.value.notifications[it] as LectureUpdateResponse.Lecture).title ?: ""
                    val content = (state.value.notifications[it] as LectureUpdateResponse.Lecture).content ?: ""
                    val createdDate = (state.value.notifications[it] as LectureUpdateResponse.Lecture).createdAt ?: ""
                    NotificationCardComposable(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(8.dp),
                        title = title,
                        descriptionText = content,
                        createdDate = createdDate
                    )
                }
            }
        }
}

/**
 * Reads a year-month-day prefix and rewrites it as a full month name, a comma, the day, a comma
 * and the year, in the default locale. SimpleDateFormat.parse stops after the pattern, so trailing
 * time text is ignored. Input it cannot read, such as an empty string, throws and yields null.
 */
fun getFormattedDate(createdDate: String): String? {
    return try {
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val desiredFormat = SimpleDateFormat("MMMM,dd,yyyy", Locale.getDefault())
        val date = sdf.parse(createdDate)
        date?.let { desiredFormat.format(it) }
    } catch (e: Exception) {
        null
    }
}

@Composable
fun NotificationCardComposable(
    modifier: Modifier,
    title: String,
    descriptionText: String,
    createdDate: String,
) {

    // Measured height of the title text, used to size the divider beside it
    var textHeight by remember { mutableStateOf(0) }

    // The inner column pads 2dp on the end and bottom before painting white. That leaves a 2dp
    // strip of this black container visible on the right and bottom edges.
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(2.dp),
        colors = CardDefaults.cardColors(containerColor = black),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp),
        border = BorderStroke(width = 0.5.dp, black)
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    start = 0.dp,
                    top = 0.dp,
                    end = 2.dp,
                    bottom = 2.dp
                )
                .background(white)
                .padding(8.dp),
        ) {
            Spacer(modifier = Modifier.height(10.dp))
            // An unreadable date leaves this label empty rather than showing the raw string.
            LabelText(
                text = getFormattedDate(createdDate) ?: "",
                style = MaterialTheme.typography.bodyLarge.copy(fontSize = 11.sp)
            )
            Spacer(modifier = Modifier.height(10.dp))
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                // textHeight starts at 0, so the bar has no height on the first frame. The title's
                // onGloballyPositioned then stores its height in pixels, which triggers a
                // recomposition. toDp converts that value with the current density, so 48 px at
                // density 2 gives 24dp.
                VerticalDivider(
                    modifier = Modifier
                        .clip(RoundedCornerShape(4.dp))
                        .height(with(LocalDensity.current) { textHeight.toDp() }),
                    thickness = 3.dp,
                    color = MaterialTheme.colorScheme.primary
                )
                Spacer(modifier = Modifier.width(10.dp))
                CardTitleText(
                    text = title,
                    style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Black),
                    modifier = Modifier.onGloballyPositioned { coordinates ->
                        textHeight = coordinates.size.height
                    }
                )
            }
            Spacer(modifier = Modifier.height(10.dp))
            // fillMaxHeight(0.9f) asks for 90% of the maximum height the column offers.
            WebViewForNotification(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(0.9f),
                htmlContent = descriptionText
            )
        }
    }
}
