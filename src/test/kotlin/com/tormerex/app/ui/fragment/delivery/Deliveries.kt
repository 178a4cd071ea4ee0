package com.tormerex.app.ui.fragment.delivery

import android.content.Context
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.tormerex.app.R
import com.tormerex.app.config.RetrofitClient
import com.tormerex.app.core.dto.Address2DTO
import com.tormerex.app.core.safeApiCall
import com.tormerex.app.data.api.Delivery2UserApi
import com.tormerex.app.data.dto.delivery.NewMission2AcceptPriceRequestDTO
import com.tormerex.app.data.dto.delivery.NewMission2AllRequestDTO
import com.tormerex.app.idleUntil
import kotlinx.coroutines.runBlocking
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/**
 * Orders a taxi from Azadi square to Vanak square for the signed-in user, as the request screen
 * does: the transporters serving it, a priced draft with the nearest one, then accepting the price.
 * Returns the delivery id.
 */
internal fun orderTaxi(): String = runBlocking {
    // Goes through the app's own client and API, so the draft is made as the request screen makes
    // it.
    val api = RetrofitClient.getInstance().create(Delivery2UserApi::class.java)
    val request = NewMission2AllRequestDTO(
        serviceType = "taxi",
        from = Address2DTO(address = "میدان آزادی", lat = 35.6997, lng = 51.3380),
        toLocations = mutableListOf(Address2DTO(address = "میدان ونک", lat = 35.7575, lng = 51.4098)),
    )
    // The transporter is set on the same request before the draft is made. first() and !! fail
    // here if no transporter is listed.
    request.transporterId = safeApiCall { api.newMissionGeneralTransporterList(request) }.data!!.rows!!.first().id
    val id = safeApiCall { api.newMissionGeneral(request) }.data!!.deliveryId!!
    // check throws if accepting the price is not answered as ok, so a test never goes on with an
    // unpriced draft.
    check(safeApiCall { api.acceptPriceGeneral(NewMission2AcceptPriceRequestDTO(id)) }.isOk)
    id
}

/** The card shown at [position], once the list has laid it out. */
internal fun RecyclerView.cardAt(position: Int): View {
    // A holder exists only once the list has laid out that position.
    idleUntil { findViewHolderForAdapterPosition(position) != null }
    return findViewHolderForAdapterPosition(position)!!.itemView
}

/**
 * The app's sounds as the player stand-in plays them: it is told the three raw sounds exist and
 * notes every player the app makes, so a test can ask which sounds were played.
 */
internal class Sounds {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val players = mutableListOf<ShadowMediaPlayer>()

    init {
        // Each sound is registered with Robolectric's player first; a source with no registered
        // info is not playable there.
        listOf(R.raw.traccept, R.raw.draccept, R.raw.cancel).forEach {
            ShadowMediaPlayer.addMediaInfo(source(it), ShadowMediaPlayer.MediaInfo())
        }
        // Only one create listener is kept, so only the latest Sounds records players.
        ShadowMediaPlayer.setCreateListener { _, shadow -> players += shadow }
    }

    /**
     * Builds the android.resource URI from the package name and resource id; played() matches
     * players against it.
     */
    private fun source(sound: Int) = DataSource.toDataSource(context, Uri.parse("android.resource://${context.packageName}/$sound"))

    /**
     * True once any player was given this sound, whether or not it finished.
     */
    fun played(sound: Int): Boolean = players.any { it.dataSource == source(sound) }
}
