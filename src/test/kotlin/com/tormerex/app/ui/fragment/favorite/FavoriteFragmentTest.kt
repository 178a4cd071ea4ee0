/*
 * Tests the favourites tab of MainActivity: adding, editing, deleting and paging saved places, and
 * leaving the map dialog by back or with a missing title. Favourites are placed straight into the
 * test backend with favourite(), the tab is opened with openTab(), and rows are read back through
 * rowTitles(). The map dialog is driven by moving the cached map view's camera. mapAt and moveMap
 * wait until the centre and the address shown by the dialog match what the backend's nearestPlace
 * gives.
 */
package com.tormerex.app.ui.fragment.favorite

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tormerex.app.R
import com.tormerex.app.datastore.SettingsDataStore
import com.tormerex.app.freshStart
import com.tormerex.app.idleUntil
import com.tormerex.app.signIn
import com.tormerex.app.ui.activity.main.MainActivity
import com.tormerex.app.ui.view.XEdit
import com.tormerex.app.ui.view.XMapAddress
import com.tormerex.app.ui.view.XMapNeshan
import com.tormerex.backend.Favourite
import com.tormerex.backend.nearestPlace
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.neshan.common.model.LatLng
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FavoriteFragmentTest {
    private val backend = freshStart()
    // A user of its own for each test, so favourites saved by one test stay out of the others.
    private val token = signIn("0912600%04d".format(++users))
    private val user = backend.users[backend.tokens[token]]!!
    /**
     * Built on first use and then reused for the rest of the test.
     */
    private val main by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }
    private lateinit var tab: View
    /**
     * Looked up again on each read, since tab is set only by openTab(); reading it before that
     * throws.
     */
    private val recycler get() = tab.findViewById<RecyclerView>(R.id.recyclerFavorites)

    /**
     * Builds the favourite under the backend's lock and stores the base address nearestPlace gives
     * for the point.
     */
    private fun favourite(name: String, lat: Double, lng: Double): Favourite = synchronized(backend) {
        Favourite(backend.newId(), user.id).also {
            it.name = name
            it.lat = lat
            it.lng = lng
            it.baseAddress = backend.nearestPlace(lat, lng).address
            backend.favourites += it
        }
    }

    /** Opens the favourites tab and waits for its first page. */
    private fun openTab() {
        main.findViewById<View>(R.id.navTab3).performClick()
        // Waits for a FavoriteFragment whose view exists, takes that view, then waits for its
        // loading layout to hide.
        idleUntil { main.supportFragmentManager.fragments.any { it is FavoriteFragment && it.view != null } }
        tab = main.supportFragmentManager.fragments.first { it is FavoriteFragment }.requireView()
        idleUntil { tab.findViewById<View>(R.id.loadingLayout).visibility == View.GONE }
    }

    /**
     * Positions that are not laid out are skipped, so the result lists only the visible rows, in
     * order.
     */
    private fun rowTitles(): List<String> = (0 until recycler.adapter!!.itemCount).mapNotNull {
        recycler.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(R.id.xTitle)?.text?.toString()
    }

    /**
     * Waits for the title to be visible, then taps the attached row showing it; first throws if
     * none does.
     */
    private fun tapRow(title: String) {
        idleUntil { title in rowTitles() }
        val row = (0 until recycler.childCount).map { recycler.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.xTitle).text.toString() == title }
        row.performClick()
    }

    /** The open map dialog, once the map has settled at [lat],[lng]. */
    private fun mapAt(lat: Double, lng: Double): XMapAddress {
        idleUntil { main.findViewById<XMapAddress>(R.id.xMapAddress) != null }
        val form = main.findViewById<XMapAddress>(R.id.xMapAddress)
        // Waits until the dialog's map is centred exactly on the given point.
        idleUntil { form.findViewById<XMapNeshan>(R.id.xMapNeshan).centerLatLng == LatLng(lat, lng) }
        return form
    }

    /** Drags the map to [lat],[lng] and waits for the address of the new centre. */
    private fun moveMap(form: XMapAddress, lat: Double, lng: Double) {
        // Moves the shared map's camera with a zero-length animation.
        XMapNeshan.NeshanMapCache.mapView!!.moveCamera(LatLng(lat, lng), 0f)
        // The expected address is taken from the backend's nearestPlace for the new centre.
        val address = synchronized(backend) { backend.nearestPlace(lat, lng).address }
        mapAt(lat, lng)
        idleUntil { form.findViewById<TextView>(R.id.fav_baseAddress).text.toString() == address }
    }

    private fun click(root: View, id: Int) {
        val view = root.findViewById<View>(id)
        // A click before the listener is attached would do nothing, so this waits for it.
        idleUntil { view.hasOnClickListeners() }
        view.performClick()
    }

    /**
     * single throws unless exactly one stored favourite has the id.
     */
    private fun stored(id: String?): Favourite = synchronized(backend) { backend.favourites.single { it.id == id } }

    @Test
    fun addAFavourite() {
        // The stored last location is where a new favourite's map opens, as mapAt checks below.
        runBlocking { SettingsDataStore.setLastLocationLatLng(main, 35.7009, 51.3912) }
        openTab()
        tab.findViewById<View>(R.id.newRequestButton).performClick()
        val form = mapAt(35.7009, 51.3912)
        moveMap(form, 35.7575, 51.4098)
        form.findViewById<XEdit>(R.id.fav_xTitle).setText("محل کار")
        click(form, R.id.btnSaveFavorite)
        idleUntil { rowTitles() == listOf("محل کار") }
        // Saving closes the map dialog.
        assertFalse(form.isAttachedToWindow)
        val saved = synchronized(backend) { backend.favourites.single { it.userId == user.id } }
        assertEquals("محل کار", saved.name)
        assertEquals(LatLng(35.7575, 51.4098), LatLng(saved.lat, saved.lng))
        assertEquals("منطقه ۳، ونک، میدان ونک", saved.baseAddress)
    }

    @Test
    fun editAFavourite() {
        val home = favourite("خانه", 35.8045, 51.4341)
        openTab()
        tapRow("خانه")
        val form = mapAt(35.8045, 51.4341)
        // An existing favourite opens with its title already filled in.
        assertEquals("خانه", form.findViewById<XEdit>(R.id.fav_xTitle).getText())
        moveMap(form, 35.7009, 51.3912)
        form.findViewById<XEdit>(R.id.fav_xTitle).setText("خانه جدید")
        click(form, R.id.btnSaveFavorite)
        idleUntil { rowTitles() == listOf("خانه جدید") }
        assertEquals("خانه جدید", stored(home.id).name)
        assertEquals(LatLng(35.7009, 51.3912), LatLng(stored(home.id).lat, stored(home.id).lng))
    }

    @Test
    fun deleteAFavourite() {
        val home = favourite("خانه", 35.8045, 51.4341)
        favourite("باشگاه", 35.6561, 51.3977)
        openTab()
        tapRow("خانه")
        click(mapAt(35.8045, 51.4341), R.id.btnRemoveFavorite)
        idleUntil { rowTitles() == listOf("باشگاه") }
        // The removed favourite stays in the backend marked inactive and drops out of the list.
        assertFalse(stored(home.id).active)
    }

    @Test
    fun backClosesTheMapWithoutSaving() {
        favourite("خانه", 35.8045, 51.4341)
        openTab()
        tapRow("خانه")
        val form = mapAt(35.8045, 51.4341)
        form.findViewById<XEdit>(R.id.fav_xTitle).setText("خانه جدید")
        // Going back discards the edited title; the row and the backend keep the old name.
        form.findViewById<View>(R.id.xReturnBack).performClick()
        idleUntil { !form.isAttachedToWindow }
        assertEquals(listOf("خانه"), rowTitles())
        assertEquals("خانه", synchronized(backend) { backend.favourites.single { it.userId == user.id }.name })
    }

    @Test
    fun listLoadsTheNextPageOnScroll() {
        (1..25).forEach { favourite("آدرس $it", 35.7 + it / 1000.0, 51.4) }
        openTab()
        // 20 rows come first; scrolling to the end loads the other 5.
        idleUntil { recycler.adapter!!.itemCount == 20 }
        recycler.scrollBy(0, 10_000)
        idleUntil { recycler.adapter!!.itemCount == 25 }
    }

    @Test
    fun savingWithoutATitleShowsTheRefusalAndKeepsTheMap() {
        runBlocking { SettingsDataStore.setLastLocationLatLng(main, 35.7009, 51.3912) }
        openTab()
        tab.findViewById<View>(R.id.newRequestButton).performClick()
        val form = mapAt(35.7009, 51.3912)
        // Saving without a title is refused with a toast; the map stays open, nothing is stored
        // and the empty layout still shows.
        click(form, R.id.btnSaveFavorite)
        idleUntil { ShadowToast.getTextOfLatestToast() == "عنوان آدرس را وارد کنید" }
        assertTrue(form.isShown)
        assertTrue(synchronized(backend) { backend.favourites.none { it.userId == user.id } })
        assertEquals(View.VISIBLE, tab.findViewById<View>(R.id.emptyLayout).visibility)
    }

    private companion object {
        /**
         * Shared by all instances in the process, so each test instance takes the next number.
         */
        var users = 0
    }
}
