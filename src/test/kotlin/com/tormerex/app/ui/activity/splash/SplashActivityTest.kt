/*
 * Drives SplashActivity against the test backend from freshStart and checks where it sends the
 * user. It covers both targets: LoginActivity without a token and MainActivity after signIn(). It
 * also covers the update dialog shown when the backend demands a newer version, and the error
 * dialog whose retry button loads again. Each test launches the activity, waits until it is
 * finishing, then inspects the intent it started.
 */
package com.tormerex.app.ui.activity.splash

import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import com.tormerex.app.freshStart
import com.tormerex.app.idleUntil
import com.tormerex.app.nextStarted
import com.tormerex.app.signIn
import com.tormerex.app.ui.activity.login.LoginActivity
import com.tormerex.app.ui.activity.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    /**
     * JUnit builds a new instance for each test, so each test gets the backend returned by its own
     * freshStart() call.
     */
    private val backend = freshStart()

    private fun launch() = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    private fun shownDialog(): AlertDialog {
        // Waits until the most recently created dialog is an AlertDialog that is showing, so
        // callers can press its buttons.
        idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    @Test
    fun withoutTokenGoesToLogin() {
        val splash = launch()
        idleUntil { splash.isFinishing }
        assertEquals(LoginActivity::class.java.name, splash.nextStarted()!!.component!!.className)
    }

    @Test
    fun withTokenGoesToMain() {
        signIn()
        val splash = launch()
        idleUntil { splash.isFinishing }
        assertEquals(MainActivity::class.java.name, splash.nextStarted()!!.component!!.className)
    }

    @Test
    fun oldVersionOffersTheNewOne() {
        // Raising the backend's minimum version to 2 is what this test relies on to make the
        // splash offer an update.
        backend.minVersionId = 2
        val splash = launch()
        shownDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { splash.isFinishing }
        val intent = splash.nextStarted()!!
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The expected link is the backend's base URL followed by the download path for version 2.
        assertEquals("${backend.baseUrl}download/app-2.apk", intent.dataString)
    }

    @Test
    fun backendDownShowsErrorAndRetries() {
        // With the backend offline, the splash shows an error dialog instead of moving on.
        backend.offline = true
        val splash = launch()
        val dialog = shownDialog()
        // Only the start of the message is checked: the connection-error prefix.
        assertTrue(dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.startsWith("خطای اتصال"))
        // The backend is brought back before the positive button is pressed, so the retry
        // succeeds; with no token the splash then opens LoginActivity.
        backend.offline = false
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { splash.isFinishing }
        assertEquals(LoginActivity::class.java.name, splash.nextStarted()!!.component!!.className)
    }
}
