/*
 * Single activity that prepares local storage, the session, push messaging and a notification
 * channel, then holds the splash screen until a token check supplies the first destination. Only
 * then does it set the Compose content, which shows either a forced-update screen or the app's
 * navigation host. The same activity receives Razorpay checkout results and passes them to the
 * payment view model that the navigation host also uses. When the device turns to portrait, it
 * also locks the screen to portrait.
 */
package com.fenvivia.drupsc

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.Log

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.imePadding
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.navigation.compose.rememberNavController

import com.fenvivia.drupsc.components.UpdateAvailableScreen
import com.fenvivia.drupsc.data.database.db.VideoDatabase
import com.fenvivia.drupsc.data.model.PaymentStatusRequest
import com.fenvivia.drupsc.navigation.AppNavHost
import com.fenvivia.drupsc.ui.theme.DrUPSCTheme
import com.fenvivia.drupsc.utils.AppSession
import com.fenvivia.drupsc.utils.CacheUtils
import com.fenvivia.drupsc.viewmodels.MainActivityViewModel
import com.fenvivia.drupsc.viewmodels.PaymentGatewayViewModel
import com.google.firebase.messaging.FirebaseMessaging
import com.razorpay.Checkout
import com.razorpay.PaymentData
import com.razorpay.PaymentResultWithDataListener

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MainActivity : ComponentActivity(), PaymentResultWithDataListener {

    private val viewModel: MainActivityViewModel by viewModels()
    /**
     * Scoped to this activity and passed into AppNavHost, so payment screens and the payment
     * callbacks below share one instance.
     */
    private val paymentViewModel: PaymentGatewayViewModel by viewModels()
    private val TAG = "DR_UPSC"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        VideoDatabase.getInstance(this)
        // Must run before the payment callbacks, because onPaymentSuccess reads order_id from
        // AppSession.
        AppSession.initialize(this)
        CacheUtils.createDirectory(this, "downloads")
        CacheUtils.createDirectory(this, "thumbnail")
        // Its result reaches the UI through requiredUpdate, which is read inside setContent below.
        viewModel.checkUpdate()
        FirebaseMessaging.getInstance().isAutoInitEnabled = true
        createNotificationChannel()
        val splashScreen = installSplashScreen()
        requestNotificationPermission()
        // Captured by the splash condition; the splash stays visible while this is false, and only
        // the token callback sets it to true.
        var contentReady = false
        splashScreen.setKeepOnScreenCondition { !contentReady }
        // The callback delivers the first start destination, and content is set only inside it, so
        // nothing renders before the check finishes.
        viewModel.checkTokenValidityAndNavigate(this){ startDest ->
                setContent {
                    DrUPSCTheme{
                        val updateScreen by viewModel.requiredUpdate.collectAsState()
                        // When true, the update screen replaces all navigation, and the nav
                        // controller is not created.
                        if(updateScreen){
                            UpdateAvailableScreen()
                        }else{
                            val navController = rememberNavController()
                            // startDest serves as the initial value until the LiveData emits; any
                            // later emission changes the host's start destination.
                            val startDestination by viewModel.startDestination.observeAsState(startDest)

                            AppNavHost(
                                modifier = Modifier.imePadding(),
                                navController = navController,
                                paymentGatewayViewModel = paymentViewModel,
                                startDestination = startDestination
                            )
                        }
                    }
                }
                // Let the splash go only after setContent, so no blank frame shows between the
                // splash and the first screen.
                contentReady = true
        }
    }

    private fun requestNotificationPermission(){
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices skip the
        // request.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.POST_NOTIFICATIONS), 0)
        }
    }

    private fun createNotificationChannel(){
        // Notification channels exist from API 26; creating a channel with an existing ID leaves
        // that channel in place.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            val CHANNEL_ID = "dr_upsc_channel"
            val channel = NotificationChannel(CHANNEL_ID, "Dr UPSC Notifications", NotificationManager.IMPORTANCE_HIGH)
            val notificationManager: NotificationManager = getSystemService(NotificationManager::class.java)!!
            notificationManager.createNotificationChannel(channel)
        }
    }

    private var fromPayment = false

    override fun onPaymentSuccess(p0: String?, p1: PaymentData?) {
        // p1 is asserted non-null, and order_id must already be stored in AppSession, so the
        // server can check the signature and payment ID for that order.
        paymentViewModel.paymentStatusCheck(PaymentStatusRequest(AppSession.getString("order_id"), p1!!.signature.toString(), p1.paymentId.toString()))
        fromPayment = true
        Checkout.clearUserData(this)
    }

    override fun onPaymentError(p0: Int, p1: String?, p2: PaymentData?) {
        Log.d(TAG, "onPaymentError P0: $p0,$p1")
        // Hides the payment loader, because no status check follows a failed checkout.
        paymentViewModel.updatePaymentLoader(false)
        Checkout.clearUserData(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        when {
            newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE -> {
                // landscape is left as is
            }
            // Once portrait is reported, the activity stays portrait; landscape leaves
            // requestedOrientation unchanged.
            newConfig.orientation == Configuration.ORIENTATION_PORTRAIT -> {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
    }
}
