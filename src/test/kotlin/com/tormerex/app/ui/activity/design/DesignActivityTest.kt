package com.tormerex.app.ui.activity.design

import android.app.Activity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tormerex.app.R
import com.tormerex.app.freshStart
import com.tormerex.app.idleUntil
import com.tormerex.app.startedScreen
import com.tormerex.app.ui.activity.splash.SplashActivity
import com.tormerex.app.ui.view.HeaderView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DesignActivityTest {
    private val backend = freshStart()
    private val design = Robolectric.buildActivity(DesignActivity::class.java).setup().get()

    @Test
    fun headerBackGoesToTheSplashScreen() {
        design.findViewById<HeaderView>(R.id.headerView).findViewById<View>(R.id.btnBack).performClick()
        assertEquals(SplashActivity::class.java.name, design.startedScreen())
    }

    @Test
    fun bottomSheetShowsAndItsCloseButtonHidesIt() {
        design.showCustomDialog(design)
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        assertTrue(sheet.isShowing)
        val close = sheet.findViewById<View>(R.id.btnClose)!!
        idleUntil { close.isLaidOut }
        close.performClick()
        idleUntil { !sheet.isShowing }
    }

    @Test
    fun theOverlayShowsOnceAllowedAndItsButtonClosesIt() {
        val windows = Shadow.extract<ShadowWindowManagerImpl>(design.getSystemService(WindowManager::class.java))
        assertFalse(design.checkOverlayPermission(design))
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(design).receiveResult(shadowOf(design).nextStartedActivity, Activity.RESULT_OK, null)
        assertTrue(windows.views.any { it is LinearLayout })

        val before = windows.views.size
        design.showOverlayMessage2(design)
        val overlay = windows.views.last() as LinearLayout
        overlay.getChildAt(1).performClick()
        assertEquals(before, windows.views.size)
        assertEquals(DesignActivity::class.java.name, design.startedScreen())
    }
}
