/*
 * Drives the address map dialog inside a Robolectric-built MainActivity against the backend
 * returned by freshStart, signed in as a new mobile number for each test instance. Each test calls
 * openMap first: it drops the cached map view, stores a last known location, opens
 * RequestSelectAddressMapDialog with a new view model, and waits until the map centre and address
 * text match that location. The chosen address comes back through the dialog's callback into
 * confirmed. The click, pick and openSearch helpers wait with idleUntil before acting, because
 * listeners and list rows appear only after the UI settles. Backend lists are changed inside
 * synchronized(backend), the same lock Backend.answer holds while serving requests.
 */
package com.tormerex.app.ui.view

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.tormerex.app.R
import com.tormerex.app.core.dto.Address2DTO
import com.tormerex.app.data.repository.GisRepository
import com.tormerex.app.datastore.SettingsDataStore
import com.tormerex.app.freshStart
import com.tormerex.app.idleUntil
import com.tormerex.app.signIn
import com.tormerex.app.ui.activity.main.MainActivity
import com.tormerex.app.ui.activity.map.XMapViewModelFactory
import com.tormerex.app.ui.dialog.GisSearchDialog
import com.tormerex.app.ui.dialog.RequestSelectAddressMapDialog
import com.tormerex.app.ui.view.viewmodel.XMapViewModel
import com.tormerex.backend.Favourite
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.neshan.common.model.LatLng
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The address map as the request screen opens it: search, vehicles nearby, confirm. */
@RunWith(RobolectricTestRunner::class)
class XMapAddressTest {
    private val backend = freshStart()
    /**
     * The counter goes up once per instance, so each test signs in with its own number; for
     * example, users = 1 gives "09127000001", which is 11 digits.
     */
    private val token = signIn("0912700%04d".format(++users))
    /**
     * Finds the user through the token's user id; the !! fails setup if signIn did not register
     * the token.
     */
    private val user = backend.users[backend.tokens[token]]!!
    /**
     * Lazy, so the activity is built on first use, after freshStart and signIn have run in the
     * initialisers above.
     */
    private val main by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }
    /**
     * Stays null until the dialog's confirm callback fires, so the later confirmed!! fails the
     * test if confirm never happened.
     */
    private var confirmed: Address2DTO? = null
    private lateinit var form: XMapAddress
    /**
     * Looked up on every read because form is lateinit and only set in openMap; reading it earlier
     * throws.
     */
    private val neshan get() = form.findViewById<XMapNeshan>(R.id.xMapNeshan)

    /** Opens the map for an origin, as the request screen does, and waits for it to settle. */
    private fun openMap() {
        // A map of its own, so no markers are left from maps of earlier tests.
        XMapNeshan.NeshanMapCache.mapView = null
        // With no address given, the map opens at the phone's last known location.
        runBlocking { SettingsDataStore.setLastLocationLatLng(main, 35.6997, 51.3380) }
        val viewModel = ViewModelProvider(main, XMapViewModelFactory(GisRepository()))[XMapViewModel::class.java]
        RequestSelectAddressMapDialog(main).show(null, null, viewModel, "orig") { confirmed = it }
        form = main.findViewById(R.id.xMapAddress)
        settledAt(LatLng(35.6997, 51.3380), "میدان آزادی")
    }

    /**
     * LatLng is compared with data-class equality, so the centre must match exactly; the text only
     * has to contain place, since the shown address can hold more than the place name.
     */
    private fun settledAt(centre: LatLng, place: String) {
        val address = form.findViewById<TextView>(R.id.txtAddress)
        idleUntil { neshan.centerLatLng == centre && address.text.contains(place) }
    }

    private fun click(root: View, id: Int) {
        val view = root.findViewById<View>(id)
        // Waits for a listener first, because performClick does nothing on a view whose listener
        // is not attached yet.
        idleUntil { view.hasOnClickListeners() }
        view.performClick()
    }

    /** Opens the search from the map's search bar. */
    private fun openSearch(): XMapSearchForm {
        form.findViewById<View>(R.id.searchContainer).performClick()
        // The search form is attached to the activity's view tree, not under form, so it is looked
        // up from main.
        idleUntil { main.findViewById<XMapSearchForm>(R.id.xSearchView) != null }
        return main.findViewById(R.id.xSearchView)
    }

    /** Taps the row of [list] whose title is [title]. */
    private fun pick(list: RecyclerView, titleId: Int, title: String) {
        // Re-run on every poll, and it searches only rows that are currently laid out; every such
        // row must contain a view with titleId.
        val row = { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(titleId).text.toString() == title } }
        idleUntil { row() != null }
        row()!!.performClick()
    }

    @Test
    @Config(qualifiers = "xhdpi")
    fun anIconWithNoSizeTakesTheDefaultEightSp() {
        openMap()
        // With xhdpi the density is 2, so a default of 8sp becomes a textSize of 16 pixels.
        assertEquals(16f, form.findViewById<TextView>(R.id.imgSearchIcon).textSize)
    }

    @Test
    fun searchPicksAnAddressThatIsConfirmed() {
        openMap()
        val search = openSearch()
        search.findViewById<EditText>(R.id.etSearch).setText("ونک")
        click(search, R.id.btnSearch)
        pick(search.findViewById(R.id.rvResults), R.id.tvTitle, "میدان ونک")
        // Picking a result closes the search form, and the map should then move to it.
        idleUntil { !search.isAttachedToWindow }
        settledAt(LatLng(35.7575, 51.4098), "میدان ونک")
        click(form, R.id.btnConfirm)
        assertEquals(LatLng(35.7575, 51.4098), LatLng(confirmed!!.lat, confirmed!!.lng))
        assertEquals("منطقه ۳، ونک، میدان ونک", confirmed!!.baseAddress)
    }

    @Test
    fun searchListsTheFavouritesAndOneCanBePicked() {
        synchronized(backend) {
            // Added before openMap so the favourites list in the search loads it.
            backend.favourites += Favourite(backend.newId(), user.id).apply { name = "خانه"; lat = 35.8045; lng = 51.4341; baseAddress = "تجریش" }
        }
        openMap()
        pick(openSearch().findViewById(R.id.rvFavorite), R.id.xTitle, "خانه")
        settledAt(LatLng(35.8045, 51.4341), "میدان تجریش")
    }

    @Test
    fun aSearchGivenItsTextListsTheFavouritesMatchingIt() {
        synchronized(backend) {
            listOf("خانه", "باشگاه").forEach { name ->
                backend.favourites += Favourite(backend.newId(), user.id).apply { this.name = name; lat = 35.8; lng = 51.4 }
            }
        }
        // Opened directly with a query: of the two favourites only "خانه" matches.
        GisSearchDialog(main).show("خانه")
        val list = main.findViewById<RecyclerView>(R.id.rvFavorite)
        idleUntil { list.adapter!!.itemCount > 0 }
        // The wait only proves the list is non-empty; asserting exactly 1 catches an unfiltered
        // list of 2.
        assertEquals(1, list.adapter!!.itemCount)
    }

    @Test
    fun vehiclesNearTheCentreShowOnTheMap() {
        // Other tests move drivers about; these two wait at Azadi and Vanak, the rest far away.
        synchronized(backend) {
            // d1 is placed next to the Azadi centre and d2 next to Vanak, and every other driver
            // far off. Each check below expects exactly one marker, in list order.
            backend.transporters.flatMap { it.drivers }.forEach {
                it.lat = if (it.id == "d1") 35.701 else if (it.id == "d2") 35.758 else 35.9
                it.lng = if (it.id == "d1") 51.341 else if (it.id == "d2") 51.410 else 51.1
            }
        }
        openMap()
        // Set when the dialog built the map; the !! fails if no map view was cached.
        val map = XMapNeshan.NeshanMapCache.mapView!!
        idleUntil { map.markers.map { it.latLng } == listOf(LatLng(35.701, 51.341)) }
        map.moveCamera(LatLng(35.7575, 51.4098), 0f)
        settledAt(LatLng(35.7575, 51.4098), "میدان ونک")
        idleUntil { map.markers.map { it.latLng } == listOf(LatLng(35.758, 51.410)) }
    }

    @Test
    fun theCentreIsAddedToTheFavourites() {
        openMap()
        XMapNeshan.NeshanMapCache.mapView!!.moveCamera(LatLng(35.8045, 51.4341), 0f)
        settledAt(LatLng(35.8045, 51.4341), "میدان تجریش")
        click(form, R.id.btnAddToFavorite)
        idleUntil { main.findViewById<XAddToFavoriteAddress>(R.id.xAddToFavorite) != null }
        val sheet = main.findViewById<XAddToFavoriteAddress>(R.id.xAddToFavorite)
        sheet.findViewById<EditText>(R.id.xFavoriteTitle).setText("خانه")
        click(sheet, R.id.btnAddToFavorite)
        idleUntil { !sheet.isAttachedToWindow }
        // single requires exactly one favourite for this test's user.
        val saved = synchronized(backend) { backend.favourites.single { it.userId == user.id } }
        assertEquals("خانه", saved.name)
        assertEquals(LatLng(35.8045, 51.4341), LatLng(saved.lat, saved.lng))
        assertEquals("منطقه ۱، تجریش، میدان تجریش", saved.baseAddress)
    }

    private companion object {
        var users = 0
    }
}
