/*
 * Shows the HOTS items, each an image with its description, from HotsViewModel. A network check
 * decides between a retry prompt and the content; once connected, a one-time effect asks the view
 * model to fetch. The screen then watches the view model's loading flag and list state, showing a
 * spinner, an empty label, or the items. Compact and medium windows get a swipeable card deck that
 * refills itself; expanded windows get a scrolling column of fixed-height cards. Both layouts draw
 * each entry with HotsItem.
 */
package com.fenvivia.drupsc.screens.compact.mainsection

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.layout.ContentScale
import coil.compose.rememberAsyncImagePainter
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.aghajari.compose.lazyswipecards.LazySwipeCards
import com.fenvivia.drupsc.R
import com.fenvivia.drupsc.components.ConnectToInternet
import com.fenvivia.drupsc.components.LabelText
import com.fenvivia.drupsc.components.LoadingIndicator
import com.fenvivia.drupsc.data.model.ImageData
import com.fenvivia.drupsc.screens.WindowSizeClass
import com.fenvivia.drupsc.screens.rememberWindowSizeClass
import com.fenvivia.drupsc.ui.theme.DrUPSCTheme
import com.fenvivia.drupsc.viewmodels.HotsViewModel

@Composable
fun HotsScreen(
    navController: NavHostController,
    viewModel: HotsViewModel = viewModel()
) {
    val context = LocalContext.current
    val wSC = rememberWindowSizeClass()

    // Remembered from the first check only. It is checked again only when the retry callback below
    // runs, so losing the network later does not send the screen back to the retry prompt.
    var isConnected by remember { mutableStateOf(viewModel.isNetworkAvailable(context)) }
    if (isConnected) {
        // Keyed on Unit, so the fetch starts once when this branch enters composition, not on
        // every recomposition.
        LaunchedEffect(Unit) {
            viewModel.fetchHotsListIfNeeded()
        }

        // Collecting the view model's state recomposes the screen whenever it emits a new list.
        val uiState by viewModel.getHotsUiState.collectAsState()
        val list = uiState.list as MutableList<ImageData>
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The observed value is null before the LiveData has a value, and comparing with true
            // treats that as not loading.
            if (viewModel.isLoading.observeAsState().value == true) {
                LoadingIndicator(Modifier.fillMaxSize())
            } else {
                if (list.isNotEmpty()) {
                    // Compact and Medium share the swipe deck. Expanded gets the scrolling list.
                    when (wSC) {
                        WindowSizeClass.Compact, WindowSizeClass.Medium -> {
                            // The deck remembers its own copy of this list on first composition,
                            // so later list updates from the view model do not reach it.
                            MyLazySwipeCards(
                                Modifier
                                    .fillMaxWidth()
                                    .fillMaxHeight(0.9F), list.toMutableList()
                            )
                        }

                        WindowSizeClass.Expanded -> {
                            ExpandedHotsList(
                                Modifier
                                    .fillMaxWidth()
                                    .fillMaxHeight(0.9F), list
                            )
                        }

                        else -> {

                        }
                    }
                } else {
                    // Shown only after loading has finished and the list is empty.
                    LabelText(text = "No items available")
                }
            }

        }
    } else {
        // The retry button checks the network again. On success, setting isConnected recomposes
        // into the connected branch, and that branch starts the fetch.
        ConnectToInternet {
            if (viewModel.isNetworkAvailable(context)) {
                isConnected = true
            } else {
                viewModel.showToast(context.getString(R.string.no_network), context)
            }
        }
    }
}

@Composable
fun ExpandedHotsList(modifier: Modifier = Modifier, initialList: List<ImageData>) {
    LazyColumn(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(16.dp),
        contentPadding = PaddingValues(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Items are built by index, and each card reads its entry through that index.
        items(initialList.size) { index ->
            ExpandedHotsListItem(initialList, index)
        }
    }
}

/** One HOTS card: the picture above its description. */
@Composable
fun HotsItem(imageUrl: String, description: String) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surface)
            .padding(12.dp)
    ) {
        // weight(1f) gives the image all the height left over after the spacer and the description
        // text.
        Image(
            painter = rememberAsyncImagePainter(imageUrl),
            contentDescription = description,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            contentScale = ContentScale.Fit
        )
        Spacer(Modifier.height(10.dp))
        LabelText(text = description, style = MaterialTheme.typography.bodyLarge)
    }
}

@Composable
fun ExpandedHotsListItem(list: List<ImageData>, index: Int) {
    // The fixed 480dp height gives HotsItem's fillMaxSize column a bounded height inside the
    // LazyColumn, which would otherwise offer unlimited vertical space.
    Box(modifier = Modifier
        .fillMaxWidth(0.6f)
        .height(480.dp)) {
        HotsItem(imageUrl = list[index].image, description = list[index].description)
    }
}

@Composable
fun MyLazySwipeCards(
    modifier: Modifier = Modifier,
    initialList: List<ImageData>
) {
    // The snapshot list is copied from initialList once and is not keyed. A different initialList
    // passed on a later recomposition is ignored.
    var list = remember { mutableStateListOf(*initialList.toTypedArray()) }
    LazySwipeCards(
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        translateSize = 4.dp,
        visibleItemCount = 2
    ) {

        // Each refill appends every item of initialList again, so the deck holds repeated copies
        // of the same entries.
        onSwiped { _, _ ->
            // Refill the deck with the original items so it never runs out
            if (list.size <= 1) {
                list.addAll(initialList)
            }
        }
        onSwiping { index, item, direction ->

        }
        // Cards come from the snapshot state list, so items added by the refill recompose the
        // deck.
        items(
            list
        ) { item ->
            HotsItem(
                imageUrl = item.image,
                description = item.description
            )
        }
    }
}

@Composable
@Preview(
    device = "spec:width=392dp,height=768dp,dpi=440",
    showSystemUi = true,
    showBackground = true
)
/**
 * Renders the full HotsScreen on a phone-sized device spec, using the default view model and a
 * fresh NavController.
 */
fun CompactLoginScreenPreview() {
    DrUPSCTheme {
        HotsScreen(rememberNavController())
    }
}

@Composable
@Preview(device = "spec:width=700dp,height=691dp,dpi=240", showSystemUi = false)
fun MediumLoginScreenPreview() {
    DrUPSCTheme {
        HotsScreen(rememberNavController())
    }
}

@Composable
@Preview(device = "spec:width=1920dp,height=870dp,dpi=240", showSystemUi = true)
fun ExpandedLoginScreenPreview() {
    DrUPSCTheme {
        HotsScreen(rememberNavController())
    }
}
