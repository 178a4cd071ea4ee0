package com.tormerex.app.ui.activity.design

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tormerex.app.R
import com.tormerex.app.freshStart
import com.tormerex.app.idleUntil
import com.tormerex.app.startedScreen
import com.tormerex.app.ui.activity.splash.SplashActivity
import com.tormerex.app.ui.view.HeaderView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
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
}
