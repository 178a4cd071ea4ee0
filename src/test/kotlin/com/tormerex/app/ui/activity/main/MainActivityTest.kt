/*
 * Covers the main screen in three test classes. MainActivityTest checks tab switching and
 * highlighting, and that the GPS listener registered at start is removed when the screen is
 * destroyed. MainTabsTest signs in one fixed number and builds main lazily, so a test can seed the
 * backend before the screen loads. Its tests cover the home slider and the request result, the
 * menu rows, the wallet balance and user card, sign-out, and paging and confirming alerts.
 * ForcedLogoutTest removes the token on the backend before opening main, which leads to the login
 * screen and an empty token store.
 */
package com.tormerex.app.ui.activity.main

import android.Manifest
import android.app.Activity
import android.app.Application
import android.location.LocationManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.tormerex.app.R
import com.tormerex.app.freshStart
import com.tormerex.app.idleUntil
import com.tormerex.app.signIn
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.denzcoskun.imageslider.ImageSlider
import com.tormerex.app.datastore.TokenStore
import com.tormerex.app.startedScreen
import com.tormerex.app.ui.activity.archive.DeliveryArchiveActivity
import com.tormerex.app.ui.activity.charge.ChargeActivity
import com.tormerex.app.ui.activity.design.DesignActivity
import com.tormerex.app.ui.activity.login.LoginActivity
import com.tormerex.app.ui.activity.map.MapActivity
import com.tormerex.app.ui.activity.profile.ProfileActivity
import com.tormerex.app.ui.activity.request.RequestActivity
import com.tormerex.app.ui.activity.wallet.TransactionsActivity
import com.tormerex.app.ui.view.XButton
import com.tormerex.app.ui.view.XUserCard
import com.tormerex.app.ui.view.XWalletBalance
import com.tormerex.backend.Backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val backend = freshStart()

    private fun open(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Test
    fun tabsSwitchAndHighlight() {
        signIn()
        val main = open()
        val pager = main.findViewById<ViewPager2>(R.id.viewPager)
        main.findViewById<View>(R.id.navTab4).performClick()
        // navTab4 is the fourth tab, which is pager index 3.
        idleUntil { pager.currentItem == 3 }
        // The selected tab's text takes darkgray, and the other tabs keep menu_color.
        val selected = main.getColor(R.color.darkgray)
        assertEquals(selected, main.findViewById<TextView>(R.id.textTab4).currentTextColor)
        assertEquals(main.getColor(R.color.menu_color), main.findViewById<TextView>(R.id.textTab1).currentTextColor)
    }

    @Test
    fun aLocationRequestWithNoFixEndsWithTheScreen() {
        signIn()
        // The permission is granted before the screen is built, so it can register for GPS updates
        // when it starts.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        val gps = shadowOf(screen.get().getSystemService(LocationManager::class.java))
        assertEquals(1, gps.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size)
        screen.destroy()
        // Destroying the screen removes its GPS listener, so no update request outlives it.
        assertEquals(0, gps.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size)
    }
}

@RunWith(RobolectricTestRunner::class)
class MainTabsTest {
    private val backend = freshStart()
    private val token = signIn("09124444444")
    private val user = backend.users[backend.tokens[token]]!!
    /**
     * lazy delays building the screen until first use, after the ledger entry is added in
     * menuShowsTheProfileAndCredit.
     */
    private val main by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }

    private fun started() = main.startedScreen()

    @Test
    fun homeShowsTheSlidesAndOpensARequest() {
        val slider = main.findViewById<ImageSlider>(R.id.imageSlider)
        // The backend serves three slides, and their image URLs are built on its base URL.
        idleUntil { slider.slides.size == 3 }
        assertEquals("${backend.baseUrl}img/slide-1.png", slider.slides[0].imageUrl)
        val pages = slider.viewPager.getChildAt(0) as RecyclerView
        // The wait lasts until the first page's image has loaded into its ImageView.
        idleUntil { (pages.findViewHolderForAdapterPosition(0)?.itemView as? ImageView)?.drawable != null }
        main.findViewById<View>(R.id.xMenuTaxiRequest).performClick()
        // The request screen is started for a result, which the test then feeds back.
        val request = shadowOf(main).nextStartedActivityForResult
        assertEquals(RequestActivity::class.java.name, request.intent.component!!.className)
        // The accepted request's result moves the main screen to the requests tab.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("result_message", "new-delivery-ok"))
        // The requests tab is pager index 1.
        idleUntil { main.findViewById<ViewPager2>(R.id.viewPager).currentItem == 1 }
    }

    @Test
    fun eachMenuRowOpensItsScreen() {
        val rows = mapOf(
            R.id.menuProfile to ProfileActivity::class, R.id.menuCharge to ChargeActivity::class,
            R.id.menuTransactions to TransactionsActivity::class, R.id.menuDeliveryArchive to DeliveryArchiveActivity::class,
            R.id.menuDesign to DesignActivity::class, R.id.menuMap to MapActivity::class,
        )
        rows.forEach { (row, screen) ->
            started()
            main.findViewById<View>(row).performClick()
            assertEquals(screen.java.name, started())
        }
        // The wallet's own charge button also leads to the charge screen.
        main.findViewById<XWalletBalance>(R.id.walletBalance).findViewById<View>(R.id.btnCharge).performClick()
        idleUntil { started() == ChargeActivity::class.java.name }
    }

    @Test
    fun menuShowsTheProfileAndCredit() {
        // A ledger entry of 250_000 for this user must appear in the balance as 250,000.
        synchronized(backend) { backend.ledger += Backend.Entry("e1", user.id, "شارژ", 250_000, 0) }
        val balance = main.findViewById<XWalletBalance>(R.id.walletBalance).findViewById<TextView>(R.id.textValue)
        idleUntil { balance.text.contains("250,000") }
        // The user card shows the signed-in mobile number.
        assertEquals("09124444444", main.findViewById<XUserCard>(R.id.userCard).findViewById<TextView>(R.id.user_details).text.toString())
    }

    @Test
    fun signOutReturnsToLoginWithTheTokenGone() {
        main.findViewById<View>(R.id.menuSignout).performClick()
        idleUntil { main.isFinishing }
        assertEquals(LoginActivity::class.java.name, started())
        idleUntil { TokenStore(main).getToken() == null }
        // Signing out also removes the token on the backend, not only in local storage.
        assertNull(backend.tokens[token])
    }

    @Test
    fun alertsPageAndMarkOneSeen() {
        // 24 messages are added, and the list then shows 20 rows on its first page and reaches 25
        // after scrolling.
        repeat(24) { synchronized(backend) { backend.send(user, "پیام $it", "متن پیام $it") } }
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        screen.get().findViewById<View>(R.id.navTab4).performClick()
        val recycler = screen.get().findViewById<RecyclerView>(R.id.recycler)
        idleUntil { recycler.adapter!!.itemCount == 20 }
        recycler.scrollBy(0, 10_000)
        idleUntil { recycler.adapter!!.itemCount == 25 }
        shadowOf(Looper.getMainLooper()).idle()
        // After the scroll, the list no longer starts at its first row.
        assertTrue((recycler.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() > 0)

        recycler.scrollToPosition(0)
        idleUntil { recycler.findViewHolderForAdapterPosition(0) != null }
        // Row 0 holds the newest message, which is the one whose needsConfirm must clear.
        val first = recycler.findViewHolderForAdapterPosition(0)!!.itemView
        val seen = first.findViewById<XButton>(R.id.btnSeen)
        seen.performClick()
        // The button hides at once, before the backend is known to have confirmed.
        assertEquals(View.GONE, seen.visibility)
        val newest = backend.messages.filter { it.userId == user.id }.maxByOrNull { it.time }!!
        idleUntil { !newest.needsConfirm }

        // Turned, the screen draws the row again from the kept list: still no button.
        screen.recreate()
        screen.get().findViewById<View>(R.id.navTab4).performClick()
        val turned = screen.get().findViewById<RecyclerView>(R.id.recycler)
        idleUntil { turned.findViewHolderForAdapterPosition(0) != null }
        assertEquals(View.GONE, turned.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<XButton>(R.id.btnSeen).visibility)
    }
}

@RunWith(RobolectricTestRunner::class)
class ForcedLogoutTest {
    @Test
    fun unknownTokenOnProfileLogsOut() {
        val backend = freshStart()
        val token = signIn()
        // The token is removed under the lock, so the app's stored token is unknown to the backend
        // when the screen loads.
        synchronized(backend) { backend.tokens.remove(token) }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { main.isFinishing }
        assertEquals(LoginActivity::class.java.name, main.startedScreen())
        idleUntil { TokenStore(main).getToken() == null }
    }
}
