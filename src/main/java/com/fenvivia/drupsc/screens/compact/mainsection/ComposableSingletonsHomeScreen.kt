package com.fenvivia.drupsc.screens.compact.mainsection

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController
import com.fenvivia.drupsc.R
import com.fenvivia.drupsc.viewmodels.GetCoursesViewModel

object `ComposableSingletons$HomeScreenKt` {
    // Card content filled with the banner image
    internal val lambda_1: @Composable ColumnScope.() -> Unit = {
        Image(painter = painterResource(id = R.drawable.og_image), contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.FillBounds)
    }

    /**
     * Identical to lambda_1; FillBounds stretches each axis separately, so the image's aspect
     * ratio is not kept.
     */
    internal val lambda_2: @Composable ColumnScope.() -> Unit = {
        Image(painter = painterResource(id = R.drawable.og_image), contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.FillBounds)
    }

    /**
     * The view model is obtained through viewModel(), so the nearest ViewModelStoreOwner holds
     * it and each run of this lambda gets the same instance.
     */
    internal val lambda_3: @Composable () -> Unit = {
        HomeScreen(rememberNavController(), viewModel<GetCoursesViewModel>())
    }
}
