/*
 * Shows the user's purchased courses as invoice cards, reading the invoice list and a loading flag
 * from GetCoursesViewModel. Two launched effects start the fetches: the course list whenever the
 * back stack entry changes, and the invoices once on entry. The window size class chooses between
 * a single LazyColumn on Compact and a fixed-column grid otherwise. Each invoice is matched to its
 * course through getCourseById, and an empty list shows a prompt linking to the COURSES route.
 */
package com.fenvivia.drupsc.screens.compact.profilesection

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.fenvivia.drupsc.R
import com.fenvivia.drupsc.components.PurchasesCardComposable
import com.fenvivia.drupsc.screens.WindowSizeClass
import com.fenvivia.drupsc.screens.compact.coursesection.NoCourseComposable
import com.fenvivia.drupsc.screens.rememberWindowSizeClass
import com.fenvivia.drupsc.viewmodels.GetCoursesViewModel

@Composable
fun MyPurchaseScreen(navController: NavHostController, viewModel: GetCoursesViewModel){
    // collectAsState turns the state flow into Compose state, so a new invoice list recomposes the
    // screen.
    val state = viewModel.courseInvoiceScreenState.collectAsState()
    // observeAsState yields null until the LiveData emits, which is why the check below compares
    // with true.
    val loading = viewModel.isLoading.observeAsState()
    val windowSize = rememberWindowSizeClass()

    // Grid column count, used when the window is not Compact
    var columnCount by remember { mutableIntStateOf(2) }
    // Both remembered values are overwritten by the when below before anything reads them, so
    // these initial values are never used for layout.
    var lazyColumn by remember {mutableStateOf(false)}

    // Reruns whenever the current back stack entry changes; whether a fetch actually happens is
    // left to the view model.
    LaunchedEffect(key1 = navController.currentBackStackEntry) {
        viewModel.fetchMyCourseListIfNeeded()
    }

    // Runs on every recomposition. Expanded gives three columns, Medium two, and Compact switches
    // to the list, leaving columnCount unchanged.
    when(windowSize) {
        WindowSizeClass.Compact -> lazyColumn = true
        WindowSizeClass.Medium -> {
            columnCount = 2
            lazyColumn = false
        }
        WindowSizeClass.Expanded -> {
            columnCount = 3
            lazyColumn = false
        }
    }

    // The Unit key means the invoices are requested once when the screen enters composition, not
    // on each recomposition.
    LaunchedEffect(key1 = Unit) {
        viewModel.getCourseInvoice()
    }

    // While loading, a centered spinner replaces all content, including the empty-state view.
    if (loading.value == true) {
        Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
            CircularProgressIndicator(color = MaterialTheme.colorScheme.primary)
        }
    } else {
        if (state.value.invoiceList.isNotEmpty()) {
            if (lazyColumn) {
                LazyColumn(modifier = Modifier
                    .fillMaxSize()
                    .padding(8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    items(state.value.invoiceList.size) { it ->
                        val data = state.value.invoiceList[it]
                        // If no course matches, the title and thumbnail are empty and the price
                        // shows only the rupee sign.
                        val course = viewModel.getCourseById(data.courseId)
                        PurchasesCardComposable(title = course?.title?:"", status = "Successful",
                            price = "₹ ${course?.price ?: ""}", thumbnail = course?.courseThumbnail?:"",
                            path = data.invoiceUrl ?: "",
                            modifier = Modifier
                                .width(350.dp)
                                .height(280.dp)
                                .padding(8.dp))
                    }
                }
            } else {
                // Shows the same cards as the list, in columnCount fixed columns.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(columnCount),
                    modifier = Modifier.fillMaxSize().padding(8.dp)
                ) {
                    items(state.value.invoiceList.size) { it ->
                        val data = state.value.invoiceList[it]
                        val course = viewModel.getCourseById(data.courseId)
                        PurchasesCardComposable(title = course?.title?:"", status = "Successful",
                            price = "₹${course?.price ?: ""}", thumbnail = course?.courseThumbnail?:"",
                            path = data.invoiceUrl ?: "",
                            modifier = Modifier
                                .width(350.dp)
                                .height(280.dp)
                                .padding(8.dp))
                    }
                }
            }
        }else{
            // Reached only when not loading and the invoice list is empty; tapping navigates to
            // "COURSES".
            NoCourseComposable(titleText = R.string.not_purchased, descriptionText = R.string.explore_our_courses,
                note = "Note: We currently do not have data available prior to November, but we are actively working on finding a Solution.",
                modifier = Modifier.verticalScroll(rememberScrollState()), onNavigate = {
                navController.navigate("COURSES")
                })
        }
    }
}
