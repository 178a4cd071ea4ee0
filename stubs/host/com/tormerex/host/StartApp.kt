// Stand-in for a device: starts the backend stand-in, opens the app at its launcher activity under
// Robolectric, follows the screens it starts, and prints the screen it reached and what it shows.
package com.tormerex.host

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.tormerex.app.config.AppConfig
import com.tormerex.app.ui.activity.splash.SplashActivity
import com.tormerex.backend.Backend
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import kotlin.system.exitProcess

@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val backend = Backend().start()
        AppConfig.BASE_URL = backend.baseUrl
        AppConfig.WS_URL = backend.wsUrl
        println("Backend stand-in at ${backend.baseUrl}")

        var activity: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        while (true) {
            val next = waitForNext(activity) ?: break
            @Suppress("UNCHECKED_CAST")
            val screen = Class.forName(next.component!!.className) as Class<out Activity>
            println("${activity.javaClass.simpleName} -> ${screen.simpleName}")
            // Robolectric leaves the previous activity resumed here, whereas a device pauses and
            // stops it when the next one starts.
            activity = Robolectric.buildActivity(screen, next).setup().get()
        }
        println("Screen: ${activity.javaClass.simpleName}")
        shown(activity.window.decorView).forEach { println("  $it") }
    }

    /** Runs the app for up to ten seconds, or until the activity starts another one. */
    private fun waitForNext(activity: Activity): Intent? {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS)
            // Intents without a component are skipped, whereas a device would resolve them to a
            // matching activity.
            shadowOf(activity).nextStartedActivity?.let { if (it.component != null) return it }
            Thread.sleep(5)
        }
        return null
    }

    private fun shown(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is EditText -> listOf("[${view.text.ifEmpty { view.hint ?: "" }}]")
        view is TextView -> listOfNotNull(view.text.toString().trim().takeIf { it.isNotEmpty() })
        view is ViewGroup -> (0 until view.childCount).flatMap { shown(view.getChildAt(it)) }
        else -> emptyList()
    }
}

fun main() {
    System.setProperty("robolectric.usePreinstrumentedJars", "false")
    val result = JUnitCore.runClasses(StartApp::class.java)
    result.failures.forEach { println(it.trace) }
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}
