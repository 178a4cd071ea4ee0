/*
 * Drives the delivery archive screen under Robolectric against a fresh backend, with a user signed
 * in when each test instance is built. Deliveries are created through orderTaxi, and finished()
 * also moves each one through three backend advance steps so it ends successfully. open() builds
 * the activity and returns it with its list, and the tests then wait on the list's adapter. The
 * tests check that finished deliveries are paged, that the empty view shows when only an
 * unfinished order exists, and that clone starts the request screen with the delivery id.
 */
package com.tormerex.app.ui.activity.archive

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tormerex.app.R
import com.tormerex.app.freshStart
import com.tormerex.app.idleUntil
import com.tormerex.app.nextStarted
import com.tormerex.app.signIn
import com.tormerex.app.ui.activity.request.RequestActivity
import com.tormerex.app.ui.fragment.delivery.cardAt
import com.tormerex.app.ui.fragment.delivery.orderTaxi
import com.tormerex.app.ui.view.XLabelStatus
import com.tormerex.backend.advance
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeliveryArchiveActivityTest {
    private val backend = freshStart()

    init {
        // The number is padded from the current user count, so it changes as users are added: with
        // 3 users it becomes 09127000003.
        signIn("0912700%04d".format(backend.users.size))
    }

    /** Orders a taxi and lets its transporter and driver take it to a successful end. */
    private fun finished(): String = orderTaxi().also { id -> repeat(3) { backend.advance(id) } }

    private fun open(): Pair<DeliveryArchiveActivity, RecyclerView> {
        val archive = Robolectric.buildActivity(DeliveryArchiveActivity::class.java).setup().get()
        return archive to archive.findViewById(R.id.recyclerView)
    }

    @Test
    fun finishedDeliveriesArePagedAsTheListScrolls() {
        repeat(30) { finished() }
        orderTaxi()
        val (_, list) = open()
        // The first page holds 24 of the 30 finished deliveries, and the unfinished order from the
        // line above is not counted.
        idleUntil { list.adapter!!.itemCount == 24 }
        val status = list.cardAt(0).findViewById<View>(R.id.xDeliveryFinStatus).findViewById<XLabelStatus>(R.id.labelStatus)
        assertEquals("با موفقیت انجام شد", status.text)
        // The count is checked again after reading the card, which shows that no second page
        // loaded before the scroll.
        assertEquals(24, list.adapter!!.itemCount)
        // Scrolling far past the end brings the last row into view and loads the next page, which
        // adds the remaining 6 rows to reach 30.
        list.scrollBy(0, 1_000_000)
        idleUntil { list.adapter!!.itemCount == 30 }
    }

    @Test
    fun anEmptyArchiveSaysSo() {
        // The only delivery is unfinished, so the archive has nothing to list.
        orderTaxi()
        val (archive, list) = open()
        idleUntil { archive.findViewById<View>(R.id.emptyView).visibility == View.VISIBLE }
        assertEquals(View.GONE, archive.findViewById<View>(R.id.loadingView).visibility)
        assertEquals(View.GONE, list.visibility)
    }

    @Test
    fun cloneOpensARequestWithTheDelivery() {
        val id = finished()
        val (archive, list) = open()
        idleUntil { list.adapter!!.itemCount == 1 }
        list.cardAt(0).findViewById<View>(R.id.btnCloneRerquest).performClick()
        // Started intents are read in order until one names a component, so any started intent
        // without a component is skipped.
        val request = generateSequence { archive.nextStarted() }.first { it.component != null }
        assertEquals(RequestActivity::class.java.name, request.component!!.className)
        assertEquals(id, request.getStringExtra("DELIVERY_ID"))
        // Cloning also closes the archive.
        assertTrue(archive.isFinishing)
    }
}
