/*
 * Draws a leaderboard screen from lists written into the code: three top entries as icon cards, a
 * fixed card for the current user, then a scrolling list of the remaining ranks. Each top entry
 * carries a prize key that getResourceIdForPrize turns into a drawable ID. The remaining entries
 * go through AllRanksCard, which numbers them after the top entries. The preview wraps the screen
 * in the app theme with its own nav controller.
 */
package com.fenvivia.drupsc.screens.compact.testify

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.fenvivia.drupsc.R
import com.fenvivia.drupsc.components.LeaderboardCardWithIcon
import com.fenvivia.drupsc.screens.compact.coursesection.CourseScreenTopBar
import com.fenvivia.drupsc.ui.theme.DrUPSCTheme
import kotlin.random.Random

/**
 * The only use of navController is to hand it to the top bar; all data shown comes from the local
 * lists below.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LeaderboardScreen(
    navController: NavHostController
) {
    // Each Triple is (points, username, prize key), and the forEach destructuring below depends on
    // this order.
    val leaderboardData = listOf(
        Triple(1200, "Alex Reed", "prize_1"),
        Triple(800, "Robin Vale", "prize_2"),
        Triple(600, "Kim", "prize_3")
    )

    // Unlike the top entries, each Pair puts the name first and the points second, and the
    // destructuring in the list items reads them in that order.
    val allRanksData = listOf(
        Pair("Nora Bell", 559),
        Pair("Liam Ford", 530),
        Pair("Maya Cole", 510),
        Pair("Owen Hart", 500),
        Pair("Zara Lane", 480),
        Pair("Eli Stone", 450)
    )

    // Highest point value on the leaderboard
    val maxPoints = 1200

    Scaffold(topBar = {
        CourseScreenTopBar(
            title = "Leaderboard",
            navController = navController
        )
    }) {
        // `it` is the padding that Scaffold passes in; applying it keeps the column from sitting
        // under the top bar.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(it),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Loop through leaderboardData
            leaderboardData.forEach { (points, username, prize) ->
                LeaderboardCardWithIcon(
                    points = points,
                    username = username,
                    maxPoints = maxPoints,
                    icon = getResourceIdForPrize(prize)
                )
                // A spacer follows every top card, the last one included, so the gap before the
                // user's card is 2 dp plus the 8 dp spacer below.
                Spacer(modifier = Modifier.height(2.dp))
            }

            Spacer(modifier = Modifier.height(8.dp))

            // The user's own card shows a fixed 600 points and the coins icon; neither value comes
            // from the lists.
            LeaderboardCardWithIcon(
                points = 600,
                username = "You",
                maxPoints = maxPoints,
                icon = R.drawable.coins
            )

            Spacer(modifier = Modifier.height(16.dp))

            Text("ALL RANKS", color = Color.Black, style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold))

            Spacer(modifier = Modifier.height(8.dp))

            // LazyColumn for the rest of the scrollable content
            LazyColumn(
                modifier = Modifier.fillMaxSize()
            ) {
                // This items overload takes a count, so index runs from 0 to 5 for the six
                // entries.
                items(allRanksData.size) { index ->
                    val (username, points) = allRanksData[index]
                    // The rank continues after the top entries. For example, index 0 gives 3 + 0 +
                    // 1 = 4, so "Nora Bell" shows RANK 4, and index 5 gives RANK 9.
                    AllRanksCard(username, points, leaderboardData.size + index + 1)
                    Spacer(modifier = Modifier.height(8.dp))
                }
            }
        }
    }
}

@Composable
fun AllRanksCard(rankName: String, points: Int, rank: Int) {


    // The name is split on single spaces and the first letter of at most two words is kept,
    // uppercased. Empty pieces from repeated spaces give null and are dropped. "Nora Bell" gives
    // "NB", while "Kim" gives just "K".
    val initials = rankName.split(" ")
        .take(2)
        .mapNotNull { word -> word.firstOrNull()?.uppercaseChar() }
        .joinToString("")

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        val bgColor = listOf(
            Color(0xFFEAC8F5), // Lavender
            Color(0xFF9CCEE9), // Light Blue
            Color(0xFFFDC500), // Yellow
            Color(0xFF386CB1)  // Blue
        )

        // remember keeps the random pick, from 0 to 3, across recompositions so the circle colour
        // does not change on every redraw. A card that leaves composition, as off-screen lazy
        // items can, picks a new colour when it comes back.
        val bgRandomIndex = remember { mutableStateOf(Random.nextInt(bgColor.size)) } // Random index for background color
        Box(
            modifier = Modifier
                .height(40.dp)
                .width(45.dp)
                .clip(CircleShape)
                .background(bgColor[bgRandomIndex.value]),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = initials,
                color = Color(0xFF444444),
                style = MaterialTheme.typography.headlineLarge.copy(fontWeight = FontWeight.Bold)
            )
        }

        Spacer(modifier = Modifier.width(8.dp))

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "RANK $rank",
                color = Color.Black,
                style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold)
            )

            Text(
                text = "- $rankName",
                color = Color.Gray,
                style = MaterialTheme.typography.bodyLarge
            )
        }

        // The weighted spacer takes all leftover width in the row, which pushes the coin and
        // points group to the right edge.
        Spacer(modifier = Modifier.weight(1f))

        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
            Icon(
                painter = painterResource(id = R.drawable.coins),
                contentDescription = "Coin Icon",
                tint = Color(0xFFFFC107) // Yellowish tint
            )
            Spacer(modifier = Modifier.width(4.dp))
            Text(
                text = "$points pts",
                color = Color.Black,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}

// Helper function to map prize name to drawable resource ID
fun getResourceIdForPrize(prizeName: String): Int {
    // The match is exact, so any other key, including a different case, gets the fallback
    // drawable.
    return when (prizeName) {
        "prize_1" -> R.drawable.prize_1
        "prize_2" -> R.drawable.prize_2
        "prize_3" -> R.drawable.prize_3
        else -> R.drawable.points_icon // Default icon
    }
}

/**
 * The controller created here only fills the screen's required parameter, so the preview can
 * render.
 */
@Preview(name = "Full Screen Preview")
@Composable
fun LeaderboardScreenPreview() {
    DrUPSCTheme {
        val navController = rememberNavController()

        LeaderboardScreen(
            navController = navController
        )
    }

}
