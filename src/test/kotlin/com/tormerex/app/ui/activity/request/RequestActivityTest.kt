/*
 * Drives the delivery request screen through a full request. It picks the origin and destinations
 * on the map dialog, chooses the service and vehicle types, and reorders destinations. It then
 * fills sender and receiver details and extra options, chooses a transporter, accepts the price
 * and checks what the backend stored. Dialogs show up under the activity's content root, so
 * views() flattens that tree and top() takes the last match, the view in the topmost dialog. tap()
 * drains the main looper before clicking. Tests that change the backend's transporters or vehicle
 * types put the saved lists back in finally blocks.
 */
package com.tormerex.app.ui.activity.request

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.fasterxml.jackson.databind.JsonNode
import com.tormerex.app.R
import com.tormerex.app.freshStart
import com.tormerex.app.idleUntil
import com.tormerex.app.signIn
import com.tormerex.app.ui.view.XEdit
import com.tormerex.app.ui.view.XLabelStatus
import com.tormerex.app.ui.view.XMapNeshan
import com.tormerex.app.ui.view.XSelect
import com.tormerex.app.ui.view.XSqButton
import com.tormerex.app.ui.view.adapter.TransporterAdapter
import com.tormerex.backend.Delivery
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.neshan.common.model.LatLng
import org.neshan.mapsdk.MapView
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RequestActivityTest {
    private val backend = freshStart()
    private val token = signIn("09125555555")
    private val user = backend.users[backend.tokens[token]]!!

    private fun open(intent: Intent? = null): RequestActivity {
        val screen = Robolectric.buildActivity(RequestActivity::class.java, intent).setup().get()
        // open returns only once the address row shows text, which marks the form as loaded.
        idleUntil { screen.findViewById<TextView>(R.id.tvAddress).text.isNotEmpty() }
        return screen
    }

    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** The last view with this id on screen: the one in the top dialog when a dialog is open. */
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> Activity.top(id: Int): T = views(findViewById(android.R.id.content)).last { it.id == id } as T

    private fun Activity.text(id: Int): String = top<TextView>(id).text.toString()

    /** Taps the view as a person would: once what is pending on screen has run. */
    private fun Activity.tap(id: Int) {
        shadowOf(Looper.getMainLooper()).idle()
        // performClick returns true only when a click listener ran, so the assertion fails on a
        // view that has none.
        assertTrue(top<View>(id).performClick())
    }

    /** On the open map dialog: moves the map to the point, waits for its address, confirms it. */
    private fun Activity.pickOnMap(lat: Double, lng: Double, title: String) {
        val map = top<XMapNeshan>(R.id.xMapNeshan)
        // The map must report a center before the camera is moved.
        idleUntil { map.centerLatLng != null }
        views(map).filterIsInstance<MapView>().single().moveCamera(LatLng(lat, lng), 0f)
        val address = top<TextView>(R.id.txtAddress)
        // The map is confirmed only once its center equals the point and the looked-up address
        // shows the expected title.
        idleUntil { map.centerLatLng == LatLng(lat, lng) && address.text.contains(title) && address.isShown }
        tap(R.id.btnConfirm)
        // The dialog counts as closed when no XMapNeshan remains under the content root.
        idleUntil { views(findViewById(android.R.id.content)).none { it is XMapNeshan } }
    }

    private fun Activity.pickOriginAndDestinations(secondDestination: Boolean = false) {
        tap(R.id.addressOrigin)
        pickOnMap(35.6997, 51.3380, "میدان آزادی")
        tap(R.id.addressDest)
        pickOnMap(35.7575, 51.4098, "میدان ونک")
        // Without the flag, the request has one destination.
        if (!secondDestination) return
        tap(R.id.btnNewDest)
        pickOnMap(35.6561, 51.3977, "راه آهن")
    }

    /** Picks the named entry from the sheet of the XSelect. */
    private fun Activity.choose(select: Int, name: String) {
        tap(select)
        // The row is searched again on each call, because the sheet's list fills in after it
        // opens.
        fun row() = views(ShadowDialog.getLatestDialog().window!!.decorView).firstOrNull { it is TextView && it.text == name }
        idleUntil { row() != null }
        row()!!.performClick()
    }

    /** Drags the row at [from] by its handle down by [rows] row heights and lets go. */
    private fun RecyclerView.drag(from: Int, rows: Float) {
        // The wait lasts until the row after the dragged one exists, so there is a row to drop
        // past.
        idleUntil { findViewHolderForAdapterPosition(from + 1) != null }
        val row = findViewHolderForAdapterPosition(from)!!.itemView
        val handle = row.findViewById<View>(R.id.btnDrag)
        // The handle's center is found by adding the row's offset in the list to the handle's
        // offset in the row.
        val x = row.left + handle.left + handle.width / 2f
        val y = row.top + handle.top + handle.height / 2f
        // Four equal moves: with 100 px rows and rows 1.5, the moves reach 37.5, 75, 112.5 and 150
        // px, and the release comes at 150.
        val moves = (1..4).map { MotionEvent.ACTION_MOVE to row.height * rows * it / 4 }
        (listOf(MotionEvent.ACTION_DOWN to 0f) + moves + (MotionEvent.ACTION_UP to row.height * rows))
            .forEach { (action, dy) -> dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y + dy, 0)) }
    }

    private fun Activity.addressRows(): List<String> =
        views(findViewById(R.id.viewDrAddressBox)).filter { it.id == R.id.tvAddress }.map { (it as TextView).text.toString() }

    private fun Activity.title(box: Int): String = findViewById<View>(box).findViewById<XLabelStatus>(R.id.deliveryDetailTitle).text

    /**
     * The last delivery stored for this user is the newest one.
     */
    private fun newestDelivery(): Delivery = synchronized(backend) { backend.deliveries.last { it.userId == user.id } }

    @Test
    fun requestWithTwoDestinationsIsPricedAcceptedAndStored() {
        val screen = open()
        screen.pickOriginAndDestinations(secondDestination = true)
        assertEquals("2", screen.text(R.id.destCount))
        screen.tap(R.id.btnPeyk)
        screen.choose(R.id.xServiceVehicleType, "موتور با باکس")

        // In the list of destinations the first one is dragged below the second.
        screen.tap(R.id.addressDest)
        screen.top<RecyclerView>(R.id.recyclerView).drag(0, 1.5f)
        screen.tap(R.id.btnOk)
        // After the drag, the first destination row holds the rail station stop that was picked
        // second.
        assertEquals("منطقه ۱۱، راه آهن، راه آهن", screen.addressRows()[1])

        screen.tap(R.id.deliveryCompleteInfo)
        val people = listOf("سارا" to "09121000001", "مینا" to "09121000002", "رضا" to "09121000003")
        // Name and phone fields come in view order, origin first, so person i goes to the i-th
        // stop in the reordered list.
        val fields = views(screen.top(R.id.addressListBox)).filterIsInstance<XEdit>()
        people.forEachIndexed { i, (name, mobile) ->
            fields.filter { it.id == R.id.etName }[i].text = name
            fields.filter { it.id == R.id.etPhone }[i].text = mobile
        }
        screen.tap(R.id.btnOk)
        // After the details are saved, the box shows its sender and receiver title.
        assertEquals("مشخصات فرستنده/گیرنده", screen.title(R.id.deliveryCompleteInfo))

        screen.tap(R.id.deliveryDetailList)
        screen.choose(R.id.xWaitTimeSelect, "توقف بین 5 تا 10 دقیقه")
        screen.top<Switch>(R.id.swtichReturnBack).performClick()
        screen.tap(R.id.btnOk)
        // Two extra options were set, the wait time and the return switch.
        assertEquals("جزییات درخواست : 2 مورد", screen.title(R.id.deliveryDetailList))

        // Two transporters serve peyk2, nearest first; the farther one is chosen.
        screen.tap(R.id.btnCreateRequest)
        // The transporter list counts as shown once a RecyclerView with a TransporterAdapter
        // exists.
        idleUntil { views(screen.findViewById(android.R.id.content)).any { it is RecyclerView && it.adapter is TransporterAdapter } }
        val list = screen.top<RecyclerView>(R.id.recyclerView)
        idleUntil { list.findViewHolderForAdapterPosition(1) != null }
        assertEquals(2, list.adapter!!.itemCount)
        val second = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("پیک شمال", second.findViewById<TextView>(R.id.tvName).text.toString())
        second.performClick()

        val price = screen.findViewById<XLabelStatus>(R.id.xLabelPrice)
        idleUntil { price.text.startsWith("هزینه سرویس") }
        assertEquals("پیک شمال", screen.text(R.id.user_name))
        screen.tap(R.id.btnAcceptPrice)
        idleUntil { screen.isFinishing }

        // Accepting the price finishes the screen with RESULT_OK and the same result message that
        // main reacts to.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("new-delivery-ok", shadowOf(screen).resultIntent.getStringExtra("result_message"))
        val stored = newestDelivery()
        // The stored delivery has step findtr, transporter t3, service peyk2 and vehicle box.
        assertEquals(listOf("findtr", "t3", "peyk2", "box"), listOf(stored.step, stored.transporterId, stored.serviceType, stored.vehicleType))
        // The label is the stored price with grouped digits and the service cost prefix.
        assertEquals("هزینه سرویس : %,d ریال".format(stored.price), price.text)
        val stops = stored.body.get("toLocations")
        // Stops are stored in the dragged order: the stop at 35.6561 comes first with the second
        // person's number.
        assertEquals(listOf(35.6561 to "09121000002", 35.7575 to "09121000003"), stops.map { it.get("lat").asDouble() to it.get("personMobile").asText() })
        assertEquals("سارا", stored.body.get("from").get("personName").asText())
        val content = stored.body.get("content")
        // The chosen wait option is stored as 10 minutes, and the switch sets shouldReturn to
        // true.
        assertEquals(10 to true, content.get("waitingTimeMin").asInt() to content.get("shouldReturn").asBoolean())
    }

    @Test
    fun noTransporterForTheServiceShowsTheMessage() {
        val screen = open()
        screen.pickOriginAndDestinations()
        // The delivery count is taken first so the test can show that no draft was added.
        val drafts = synchronized(backend) { backend.deliveries.size }
        // All transporters serving taxi are removed, leaving none for the service in this test,
        // where no service button is tapped.
        val all = synchronized(backend) { backend.transporters.toList().also { backend.transporters.removeAll { "taxi" in it.serviceTypes } } }
        try {
            screen.tap(R.id.btnCreateRequest)
            idleUntil { ShadowToast.getTextOfLatestToast() == "سرویس دهنده ای یافت نشد !" }
        } finally {
            // The saved transporter list is put back whether or not the wait succeeded.
            synchronized(backend) { backend.transporters.clear(); backend.transporters.addAll(all) }
        }
        assertFalse(views(screen.findViewById(android.R.id.content)).any { it.id == R.id.recyclerView })
        // No draft is stored when no transporter is found.
        assertEquals(drafts, synchronized(backend) { backend.deliveries.size })
    }

    @Test
    fun continuingWithoutAddressesShowsTheBackendsMessage() {
        val screen = open()
        screen.tap(R.id.btnCreateRequest)
        idleUntil { ShadowToast.getTextOfLatestToast() == "مبدا و مقصد را روی نقشه مشخص کنید" }
        assertFalse(views(screen.findViewById(android.R.id.content)).any { it.id == R.id.recyclerView })
    }

    @Test
    fun cloneFillsTheFormFromTheDelivery() {
        fun stop(address: String, lat: Double, lng: Double, person: String, mobile: String) =
            mapOf("baseAddress" to address, "address" to address, "lat" to lat, "lng" to lng, "personName" to person, "personMobile" to mobile)
        // The body is built as JSON through the backend's mapper, in the same shape that stored
        // deliveries carry.
        val body = backend.mapper.valueToTree<JsonNode>(mapOf(
            "serviceType" to "vanet2", "serviceVehicleType" to "truck", "version" to 3,
            "from" to stop("آزادی", 35.6997, 51.3380, "سارا", "09121000001"),
            "toLocations" to listOf(stop("ونک", 35.7575, 51.4098, "مینا", "09121000002"), stop("راه آهن", 35.6561, 51.3977, "رضا", "09121000003")),
            "content" to mapOf("waitingTimeMin" to 60, "assistanceCount" to 2, "glassLoad" to true),
        ))
        // The delivery is added straight to the backend under this user's id.
        val old = Delivery(backend.newId(), user.id, "000900", body).also { synchronized(backend) { backend.deliveries += it } }

        // DELIVERY_ID is the same extra the archive's clone button sends.
        val screen = open(Intent(ApplicationProvider.getApplicationContext(), RequestActivity::class.java).putExtra("DELIVERY_ID", old.id))
        // The rows show the origin and the first destination, while the count shows both
        // destinations.
        assertEquals(listOf("آزادی", "ونک"), screen.addressRows())
        assertEquals("2", screen.text(R.id.destCount))
        assertTrue(screen.top<XSqButton>(R.id.btnVanet).isChecked)
        assertEquals("truck", screen.top<XSelect>(R.id.xServiceVehicleType).getSelectedItem()?.id)
        // The content holds three options, which gives the count of 3.
        assertEquals("جزییات درخواست : 3 مورد", screen.title(R.id.deliveryDetailList))
        assertTrue(screen.findViewById<View>(R.id.deliveryCompleteInfo).isShown)
        assertEquals("مشخصات فرستنده/گیرنده", screen.title(R.id.deliveryCompleteInfo))

        // Only one transporter serves vanet2, so it is picked and priced without asking.
        screen.tap(R.id.btnCreateRequest)
        val price = screen.findViewById<XLabelStatus>(R.id.xLabelPrice)
        idleUntil { price.text.startsWith("هزینه سرویس") }
        assertEquals("باربری جنوب", screen.text(R.id.user_name))
        val draft = newestDelivery()
        // t4 is the only transporter serving vanet2, and the draft keeps the cloned truck vehicle
        // type.
        assertEquals("t4" to "truck", draft.transporterId to draft.vehicleType)
        assertEquals("سارا", draft.body.get("from").get("personName").asText())
        assertEquals("هزینه سرویس : %,d ریال".format(draft.price), price.text)
    }

    @Test
    fun aServiceWithNoVehicleTypesIsChosenWithNone() {
        val kept = synchronized(backend) { backend.vehicleTypes.toList() }
        // Only vehicle types for taxi are kept, so peyk and vanet have none.
        synchronized(backend) { backend.vehicleTypes.removeAll { it.serviceType != "taxi" } }
        try {
            val screen = open()
            screen.tap(R.id.btnPeyk)
            assertTrue(screen.top<XSqButton>(R.id.btnPeyk).isChecked)
            screen.tap(R.id.btnVanet)
            // Each service button still becomes checked even though its service has no vehicle
            // types.
            assertTrue(screen.top<XSqButton>(R.id.btnVanet).isChecked)
        } finally {
            synchronized(backend) { backend.vehicleTypes.clear(); backend.vehicleTypes += kept }
        }
    }

}
