/*
 * Opens the map screen against a fresh backend. It checks that the address form is shown and that
 * the map inside it holds a visible MapView from the map library as the first child of its main
 * group.
 */
package com.tormerex.app.ui.activity.map

import android.view.ViewGroup
import com.tormerex.app.R
import com.tormerex.app.freshStart
import com.tormerex.app.ui.view.XMapAddress
import com.tormerex.app.ui.view.XMapNeshan
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.neshan.mapsdk.MapView
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MapActivityTest {
    private val backend = freshStart()

    @Test
    fun opensWithItsAddressFormOnTheMap() {
        val screen = Robolectric.buildActivity(MapActivity::class.java).setup().get()
        val address = screen.findViewById<XMapAddress>(R.id.xMapAddress)
        assertTrue(address.isShown)
        // The MapView is reached through the map view's main group.
        val map = address.findViewById<XMapNeshan>(R.id.xMapNeshan).findViewById<ViewGroup>(R.id.main).getChildAt(0)
        assertTrue(map is MapView && map.isShown)
    }
}
