/*
 * Exercises the requests tab of MainActivity against the test backend. It covers how a delivery
 * card shows status, price, driver, vehicle and addresses, and how socket pushes update the list,
 * switch the pager and play sounds. It also covers cancelling, wallet payment, the online map and
 * contacting the driver. Deliveries are created with orderTaxi() and stepped forward with
 * backend.advance. Tests that wait for a push call listening() first, so the app's socket is
 * subscribed before the backend sends. closeDialogsAndMap runs after each test and clears dialogs
 * and the cached map view so they don't carry into the next one.
 */
package com.tormerex.app.ui.fragment.delivery

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.facebook.shimmer.ShimmerFrameLayout
import com.tormerex.app.R
import com.tormerex.app.events.ShareEvents
import com.tormerex.app.freshStart
import com.tormerex.app.idleUntil
import com.tormerex.app.nextStarted
import com.tormerex.app.signIn
import com.tormerex.app.ui.activity.main.MainActivity
import com.tormerex.app.ui.view.XDeliveryForm
import com.tormerex.app.ui.view.XDialog
import com.tormerex.app.ui.view.XLabelStatus
import com.tormerex.app.ui.view.XMapNeshan
import com.tormerex.backend.Backend
import com.tormerex.backend.advance
import com.tormerex.backend.moveDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.neshan.common.model.LatLng
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DeliveryFragmentTest {
    private val backend = freshStart()
    /**
     * The mobile is "0912600" followed by the backend's user count padded to four digits; with 3
     * users it is "09126000003".
     */
    private val token = signIn("0912600%04d".format(backend.users.size))
    /**
     * Resolves the token to its backend user under the backend's lock.
     */
    private val user = synchronized(backend) { backend.users[backend.tokens[token]]!! }
    /**
     * Created before any activity, so the player listener sees every sound the screens play.
     */
    private val sounds = Sounds()
    /**
     * Set by requests() or directly by a test; reading it before either throws.
     */
    private lateinit var main: MainActivity

    /** Opens the main screen on the requests tab and returns its list, once it shows [count] cards. */
    private fun requests(count: Int): RecyclerView {
        // Each call builds a new activity and replaces main.
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The second bottom tab holds the delivery list.
        main.findViewById<View>(R.id.navTab2).performClick()
        val list = main.findViewById<RecyclerView>(R.id.recyclerMissions)
        idleUntil { list.adapter!!.itemCount == count }
        return list
    }

    /** Waits until the app's socket listens to this user's deliveries. */
    private fun listening() = idleUntil {
        // True once some socket belongs to this user and is subscribed to the "user-mission"
        // channel.
        synchronized(backend) { backend.sockets.any { it.userId == user.id && "user-mission" in it.channels } }
    }

    /** Closes what the test left open and drops the map kept for the process, as a new start would. */
    @After
    fun closeDialogsAndMap() {
        // Dismisses the top dialog repeatedly until the call reports that nothing was dismissed.
        while (XDialog.dismissTopDialog()) continue
        XMapNeshan.NeshanMapCache.mapView = null
    }

    /**
     * Two advances take a new order past the driver search to a running delivery with a driver,
     * matching the two status steps seen in driverAccepting….
     */
    private fun running(): String = orderTaxi().also { backend.advance(it); backend.advance(it) }

    /**
     * Reads the backend's record for the id under its lock; first throws if the id is unknown.
     */
    private fun delivery(id: String) = synchronized(backend) { backend.deliveries.first { it.id == id } }

    /**
     * Looks a child up inside a named section, because ids such as user_name and tvAddress repeat
     * in several sections of a card.
     */
    private fun View.label(section: Int, label: Int) = findViewById<View>(section).findViewById<XLabelStatus>(label).text

    private fun View.text(section: Int, text: Int) = findViewById<View>(section).findViewById<TextView>(text).text.toString()

    private fun View.button(id: Int) = findViewById<View>(id)

    @Test
    fun listShowsARunningDeliveryWithItsDriverPriceAndAddresses() {
        val id = running()
        val card = requests(1).cardAt(0)
        assertEquals("در حال انجام", card.label(R.id.xDeliveryStatus, R.id.labelStatus))
        assertEquals(delivery(id).code, card.label(R.id.xDeliveryStatus, R.id.labelCode))
        assertEquals("تاکسی", card.label(R.id.xDeliveryStatus, R.id.serviceType))
        // The price is formatted with the default locale's thousands grouping and followed by the
        // currency word.
        assertEquals("%,d ریال".format(delivery(id).price), card.text(R.id.xDeliveryPrice, R.id.tvAmount))
        assertEquals("پرداخت نشده", card.label(R.id.xDeliveryPrice, R.id.tvStatus))
        assertEquals("علی رضایی", card.text(R.id.xDriver, R.id.user_name))
        assertEquals("سمند سفید", card.text(R.id.xDeliveryVehicleInfo, R.id.tvTitle))
        // The four plate parts are read in left-code, letter, number, region order and joined with
        // spaces.
        assertEquals("۱۲ ب ۳۴۵ ۱۱", listOf(R.id.tvLeftCode, R.id.tvLetter, R.id.tvNumber, R.id.tvRegion)
            .joinToString(" ") { card.text(R.id.iranPlateView, it) })
        assertEquals("میدان آزادی", card.text(R.id.addressOrigin, R.id.tvAddress))
        assertEquals("میدان ونک", card.text(R.id.layoutDestinations, R.id.tvAddress))
        assertEquals("بدون توقف", card.label(R.id.xDeliveryDetail, R.id.stopTime))
        assertEquals("سرویس رفت", card.label(R.id.xDeliveryDetail, R.id.taxiReturn))
        assertEquals(View.VISIBLE, card.button(R.id.btnPayment).visibility)
        assertEquals(View.VISIBLE, card.button(R.id.btnMap).visibility)
    }

    @Test
    fun loadingShowsTheShimmerThenAnEmptyListThatReloadsOnRequest() {
        lateinit var loading: View
        // The loading view is checked while the backend's lock is held, so a backend answer that
        // needs that lock can't finish the first load before the check.
        synchronized(backend) {
            main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            loading = main.findViewById(R.id.loadingLayout)
            assertEquals(View.VISIBLE, loading.visibility)
            // Robolectric keeps the window hidden, which pauses the shimmer's animation; the shimmer is shown.
            assertTrue(main.findViewById<ShimmerFrameLayout>(R.id.shimmerLayout).isShown)
        }
        val empty = main.findViewById<View>(R.id.emptyLayout)
        // With no deliveries, loading ends in the empty layout.
        idleUntil { empty.visibility == View.VISIBLE }
        assertEquals(View.GONE, loading.visibility)

        // The order is placed after the empty list is shown, so only the reload button can bring
        // it in.
        orderTaxi()
        main.findViewById<View>(R.id.newRequestButton).performClick()
        val list = main.findViewById<RecyclerView>(R.id.recyclerMissions)
        idleUntil { list.adapter!!.itemCount == 1 }
        assertEquals(View.VISIBLE, list.visibility)
        assertEquals(View.GONE, empty.visibility)
    }

    @Test
    fun aFailedLoadSaysWhyAndKeepsTheList() {
        orderTaxi()
        val list = requests(1)
        // Going offline before reloading makes the load fail.
        backend.offline = true
        main.findViewById<View>(R.id.newRequestButton).performClick()
        idleUntil { ShadowToast.getTextOfLatestToast()?.startsWith("خطای اتصال") == true }
        // The failed reload leaves the one card already shown in place.
        assertEquals(1, list.adapter!!.itemCount)
    }

    @Test
    fun aNewDeliveryJoinsTheListWithItsSoundAndTheTabShown() {
        // The activity starts before anything is ordered, so the new card can only arrive by a
        // socket push.
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val pager = main.findViewById<ViewPager2>(R.id.viewPager)
        val list = main.findViewById<RecyclerView>(R.id.recyclerMissions)
        listening()
        val id = orderTaxi()
        // The push switches the pager to the requests page at index 1.
        idleUntil { pager.currentItem == 1 }
        idleUntil { list.adapter!!.itemCount == 1 }
        assertEquals(delivery(id).code, list.cardAt(0).label(R.id.xDeliveryStatus, R.id.labelCode))
        assertTrue(sounds.played(R.raw.traccept))
    }

    @Test
    fun driverAcceptingRefreshesTheCardPlaysTheSoundAndSwitchesToTheTab() {
        // Ordered before the activity starts, so the card comes from the first load and the pager
        // stays on page 0.
        val id = orderTaxi()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val pager = main.findViewById<ViewPager2>(R.id.viewPager)
        val list = main.findViewById<RecyclerView>(R.id.recyclerMissions)
        idleUntil { list.adapter!!.itemCount == 1 }
        listening()
        assertEquals(0, pager.currentItem)

        // The first advance only changes the status shown; the second also switches the pager,
        // fills in the driver and plays the driver-accept sound.
        backend.advance(id)
        idleUntil { list.cardAt(0).label(R.id.xDeliveryStatus, R.id.labelStatus) == "در جستجوی راننده" }
        backend.advance(id)
        idleUntil { pager.currentItem == 1 }
        idleUntil { list.cardAt(0).label(R.id.xDeliveryStatus, R.id.labelStatus) == "در حال انجام" }
        assertEquals("علی رضایی", list.cardAt(0).text(R.id.xDriver, R.id.user_name))
        assertTrue(sounds.played(R.raw.draccept))
    }

    @Test
    fun cancelEndsTheDelivery() {
        val id = orderTaxi()
        val list = requests(1)
        listening()
        list.cardAt(0).button(R.id.btnCancel).performClick()
        // Cancelling from the card ends the delivery in the backend with step "fin" and finish
        // reason "f2", then removes the card and plays the cancel sound.
        idleUntil { delivery(id).step == "fin" }
        assertEquals("f2", delivery(id).finishReason)
        idleUntil { list.adapter!!.itemCount == 0 }
        assertTrue(sounds.played(R.raw.cancel))
    }

    @Test
    fun theSocketStatusFollowsTheConnection() {
        // Opens the tab with no deliveries only to start the app and its socket.
        requests(0)
        listening()
        assertTrue(ShareEvents.statusFlow.value.websocketConnected)
        // Closes every server-side socket with close code 1000; the app's status flag must then
        // drop to false.
        synchronized(backend) { backend.sockets.forEach { it.webSocket.close(1000, null) } }
        idleUntil { !ShareEvents.statusFlow.value.websocketConnected }
    }

    @Test
    fun payFromTheWallet() {
        val id = running()
        // The wallet is credited with exactly the price, so a successful payment leaves a balance
        // of 0.
        synchronized(backend) { backend.ledger += Backend.Entry(backend.newId(), user.id, "شارژ", delivery(id).price, backend.now()) }
        val list = requests(1)
        listening()
        list.cardAt(0).button(R.id.btnPayment).performClick()
        idleUntil { delivery(id).paid }
        assertEquals(0L, synchronized(backend) { backend.balance(user) })
        // After payment the price section reads as paid and the pay button is hidden.
        idleUntil { list.cardAt(0).label(R.id.xDeliveryPrice, R.id.tvStatus) == "پرداخت شده" }
        assertEquals(View.GONE, list.cardAt(0).button(R.id.btnPayment).visibility)
    }

    @Test
    fun payWithoutEnoughBalanceIsRefused() {
        val id = running()
        // The credit is 1,000 short of the price, so the payment is refused and the balance stays
        // at price − 1,000.
        synchronized(backend) { backend.ledger += Backend.Entry(backend.newId(), user.id, "شارژ", delivery(id).price - 1000, backend.now()) }
        val list = requests(1)
        list.cardAt(0).button(R.id.btnPayment).performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == "موجودی کافی نیست" }
        assertFalse(delivery(id).paid)
        assertEquals(delivery(id).price - 1000, synchronized(backend) { backend.balance(user) })
    }

    @Test
    fun onlineMapFollowsTheDriver() {
        val id = running()
        val list = requests(1)
        listening()
        list.cardAt(0).button(R.id.btnMap).performClick()
        val map = main.findViewById<XMapNeshan>(R.id.xMapNeshan)
        // The car marker starts at the running delivery's driver position in the backend.
        assertEquals(LatLng(35.701, 51.341), map.carMarker!!.latLng)
        backend.moveDriver(id, 35.72, 51.36)
        idleUntil { map.carMarker!!.latLng == LatLng(35.72, 51.36) }
        // Moving the driver back checks that later updates are followed too, not only the first
        // one.
        backend.moveDriver(id, 35.701, 51.341)
        idleUntil { map.carMarker!!.latLng == LatLng(35.701, 51.341) }
    }

    @Test
    fun theOnlineMapDrawnAgainKeepsOneRouteAndTheCarAndLetsGoOfTheMapOnClose() {
        running()
        val list = requests(1)
        list.cardAt(0).button(R.id.btnMap).performClick()
        // Lets the map open fully, so a close is not undone by the opening animation.
        shadowOf(Looper.getMainLooper()).idle()
        val map = main.findViewById<XMapNeshan>(R.id.xMapNeshan)
        // The map view kept for the process, which the online map draws on.
        val shared = XMapNeshan.NeshanMapCache.mapView!!
        // Refreshed data draws the same delivery on the same map again.
        val delivery = (list.adapter as DeliveryAdapter).currentList[0]
        // Drawing the same delivery a second time must leave a single route and keep the car
        // marker on the shared map.
        map.readyForOnlineVehicleTracking(delivery, delivery.driver?.location)
        assertEquals(1, shared.polylines.size)
        assertTrue(map.carMarker in shared.markers)
        XDialog.dismissTopDialog()
        idleUntil { !map.isAttachedToWindow }
        // After the dialog closes, the shared map view is removed from its parent, so it can be
        // attached again.
        assertNull(shared.parent)
    }

    @Test
    fun detailsShowTheWholeDelivery() {
        running()
        // The detail button opens an XDeliveryForm that shows the office as well as the driver,
        // and hides its own detail button.
        requests(1).cardAt(0).button(R.id.btnShowDetail).performClick()
        val form = main.findViewById<XDeliveryForm>(R.id.xDeliveryForm)
        assertEquals(View.VISIBLE, form.visibility)
        assertEquals("تاکسی سرویس آزادی", form.text(R.id.xOffice, R.id.user_name))
        assertEquals("علی رضایی", form.text(R.id.xDriver, R.id.user_name))
        assertEquals(View.GONE, form.button(R.id.btnShowDetail).visibility)
    }

    @Test
    fun callOrMessageTheDriver() {
        running()
        requests(1).cardAt(0).findViewById<View>(R.id.xDriver).performClick()
        // The driver dialog's call button is used only once its click listener is set.
        idleUntil { main.findViewById<View>(R.id.btnCall)?.hasOnClickListeners() == true }
        main.findViewById<View>(R.id.btnCall).performClick()
        // Without the permission, the first tap only requests CALL_PHONE.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(main).lastRequestedPermission.requestedPermissions.single())

        shadowOf(main.application).grantPermissions(Manifest.permission.CALL_PHONE)
        main.findViewById<View>(R.id.btnCall).performClick()
        // Reads started intents until the call intent; if the queue runs out first, first throws.
        val call = generateSequence { main.nextStarted() }.first { it.action == Intent.ACTION_CALL }
        assertEquals("tel:09351000001", call.dataString)
        main.findViewById<View>(R.id.btnSMS).performClick()
        val sms = main.nextStarted()!!
        assertEquals(Intent.ACTION_VIEW, sms.action)
        assertEquals("sms:09351000001", sms.dataString)
    }
}
