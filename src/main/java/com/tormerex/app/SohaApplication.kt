/*
 * Stores the application context in a static once onCreate runs, for code that has no Context of
 * its own.
 */
package com.tormerex.app

import android.app.Application
import android.content.Context

class SohaApplication : Application() {

    companion object {
        lateinit var appContext: Context
            private set
    }

    override fun onCreate() {
        super.onCreate()
        appContext = applicationContext
    }
}
