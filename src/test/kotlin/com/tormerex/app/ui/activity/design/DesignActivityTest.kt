/*
 * Exercises the design screen's header back button, a material bottom sheet, and an overlay window
 * added once the overlay permission is granted. It also drives XDialog bottom sheets with back
 * keys, outside taps and drags. sheet() shows an XDialog at the bottom holding a 200 px view and
 * waits until that view is laid out. drag() sends a down, a move and an up to the view's parent,
 * then lets one second of main-looper time pass so the sheet can settle. After each test,
 * closeDialogs keeps calling XDialog.dismissTopDialog while it returns true.
 */
package com.tormerex.app.ui.activity.design

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tormerex.app.R
import com.tormerex.app.freshStart
import com.tormerex.app.idleUntil
import com.tormerex.app.startedScreen
import com.tormerex.app.ui.activity.splash.SplashActivity
import com.tormerex.app.ui.view.HeaderView
import com.tormerex.app.ui.view.XDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DesignActivityTest {
    private val backend = freshStart()
    private val design = Robolectric.buildActivity(DesignActivity::class.java).setup().get()

    @After
    fun closeDialogs() {
        while (XDialog.dismissTopDialog()) continue
    }

    /** A bottom sheet holding a 200 px tall view, which is returned; it shows once laid out. */
    private fun sheet(dialog: XDialog = XDialog(design).setHeightPercent(0f)): View {
        val content = View(design).apply { layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 200) }
        dialog.setContent(content).setGravity(XDialog.GravityType.BOTTOM).setDismissOnTouchOutside(true).show()
        idleUntil { content.isLaidOut }
        return content
    }

    /**
     * The direct parent of the content is what the tests drag and measure as the sheet.
     */
    private val View.container get() = parent as View

    /** Drags the sheet of [content] from y 1000 to [toY] and lets go. */
    private fun drag(content: View, toY: Float) {
        // All three events share one time, used both as their down time and as their event time.
        val t = SystemClock.uptimeMillis()
        // The drag distance is toY minus 1000: 1100 pulls down by 100, 900 pushes up by 100 and
        // 1010 moves down by only 10.
        listOf(MotionEvent.ACTION_DOWN to 1000f, MotionEvent.ACTION_MOVE to toY, MotionEvent.ACTION_UP to toY).forEach { (action, y) ->
            content.container.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10f, y, 0))
        }
        // idleFor advances the looper clock, so delayed work that follows the release runs before
        // the caller checks the result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    fun headerBackGoesToTheSplashScreen() {
        design.findViewById<HeaderView>(R.id.headerView).findViewById<View>(R.id.btnBack).performClick()
        assertEquals(SplashActivity::class.java.name, design.startedScreen())
    }

    @Test
    fun bottomSheetShowsAndItsCloseButtonHidesIt() {
        // showCustomDialog shows a BottomSheetDialog, which is fetched as the latest dialog.
        design.showCustomDialog(design)
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        assertTrue(sheet.isShowing)
        val close = sheet.findViewById<View>(R.id.btnClose)!!
        // The close button is clicked only after it has been laid out inside the sheet.
        idleUntil { close.isLaidOut }
        close.performClick()
        idleUntil { !sheet.isShowing }
    }

    @Test
    fun theOverlayShowsOnceAllowedAndItsButtonClosesIt() {
        // The window manager shadow lists the views added as separate windows, which is where the
        // overlay appears.
        val windows = Shadow.extract<ShadowWindowManagerImpl>(design.getSystemService(WindowManager::class.java))
        assertFalse(design.checkOverlayPermission(design))
        ShadowSettings.setCanDrawOverlays(true)
        // The permission screen's result is fed back as RESULT_OK now that overlays are allowed,
        // and the screen adds its LinearLayout overlay in response.
        shadowOf(design).receiveResult(shadowOf(design).nextStartedActivity, Activity.RESULT_OK, null)
        assertTrue(windows.views.any { it is LinearLayout })

        val before = windows.views.size
        design.showOverlayMessage2(design)
        val overlay = windows.views.last() as LinearLayout
        // The child at index 1 of the second overlay is its button, and clicking it removes that
        // window and starts the design screen again.
        overlay.getChildAt(1).performClick()
        assertEquals(before, windows.views.size)
        assertEquals(DesignActivity::class.java.name, design.startedScreen())
    }

    @Test
    fun backAndDragsLeaveASheetThatIsNotCancelable() {
        val dialog = XDialog(design).setHeightPercent(0f).setCancelable(false)
        val content = sheet(dialog)
        try {
            design.onBackPressedDispatcher.onBackPressed()
            // A drag of 100 px down, which closes a cancelable sheet in the last test, must leave
            // this sheet shown.
            drag(content, 1100f)
            assertTrue(content.isAttachedToWindow)
            assertFalse(design.isFinishing)
        } finally {
            // The sheet is dismissed even if an assertion fails.
            dialog.dismiss()
        }
    }

    @Test
    fun backClosesTheTopSheetAndGoesToTheScreenOnceNoneIsLeft() {
        val dialog = XDialog(design).setHeightPercent(0f)
        var content = sheet(dialog)
        // A second back reaching the closing sheet finds no dialog left.
        XDialog.addEventAgain()
        // Two back key-ups go to the sheet, and the first one closes it.
        repeat(2) { content.container.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)) }
        idleUntil { !content.isAttachedToWindow }
        // Shown again and closed by a tap outside, it leaves the next back to the screen.
        content = sheet(dialog)
        // root is the container's grandparent, and the child just before the container's parent is
        // tapped as the area outside the sheet.
        val root = content.container.parent.parent as ViewGroup
        root.getChildAt(root.indexOfChild(content.container.parent as View) - 1).performClick()
        idleUntil { !content.isAttachedToWindow }
        // With no sheet left, back reaches the activity and finishes it.
        design.onBackPressedDispatcher.onBackPressed()
        assertTrue(design.isFinishing)
    }

    @Test
    fun aSheetTakesItsHeightAndDragsSpringBackGrowOrClose() {
        val half = sheet(XDialog(design).setHeightPercent(0.5f))
        // A height percent of 0.5 makes the container half the display height.
        idleUntil { half.container.height == design.resources.displayMetrics.heightPixels / 2 }

        val content = sheet()
        // A 10 px pull down is too small to close the sheet.
        drag(content, 1010f)
        assertTrue(content.isAttachedToWindow)
        drag(content, 900f)
        // Pushing up by 100 px grows the container from its 200 px content to 300.
        idleUntil { content.container.height == 300 }
        drag(content, 1100f)
        // Pulling down by 100 px closes the sheet.
        idleUntil { !content.isAttachedToWindow }
    }
}
