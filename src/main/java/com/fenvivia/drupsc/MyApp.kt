package com.fenvivia.drupsc

import android.app.Application

/**
 * The app's Application. The ViewModel factories read it from the creation extras and cast to it.
 */
class MyApp : Application()
