/*
 * Picks an address on a map in two modes: readyForm for an origin or destination with nearby
 * drivers shown, and readyFormForFavoriteAddress for a saved favourite. One of these must be
 * called first; it stores the starting address and the XMapViewModel and collects the view model's
 * address results into the text. When the map settles, the centre is sent for reverse geocoding
 * and, outside favourite mode, for a driver lookup whose LiveData result draws vehicles. The
 * buttons build an Address2DTO from the centre and the looked-up text and hand it to onConfirm.
 */
package com.tormerex.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.tormerex.app.R
import com.tormerex.app.core.dto.Address2DTO
import com.tormerex.app.core.dto.LocationDTO
import com.tormerex.app.ui.dialog.DialogAddToFavoriteAddress
import com.tormerex.app.ui.dialog.GisSearchDialog
import com.tormerex.app.ui.view.viewmodel.XMapViewModel
import com.tormerex.app.utils.getActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.neshan.common.model.LatLng

/**
 * Map with a centre pin for picking an address. Each time the map settles, the centre is reverse
 * geocoded into the address text. The listeners are the MapAddress* classes, which call the statics
 * in the companion.
 */
class XMapAddress @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val xMapNeshan: XMapNeshan
    private val addressPanel: View
    private val favoriteAddressPanel: View
    private val searchContainer: View
    private val xReturnBack: View
    private val tvAddrTypeName: TextView
    private val txtAddress: TextView
    private val favTitle: XEdit
    private val favBaseAddress: TextView
    private val favUserEditAddress: XEdit

    /**
     * Receives every outcome: a confirmed address, a saved favourite, or a favourite marked
     * inactive for removal; nothing happens while it is unset.
     */
    private var onConfirm: ((Address2DTO) -> Unit)? = null
    private var onReturnBack: (() -> Unit)? = null
    /**
     * The address the form was opened with; the button handlers build their result from a copy of
     * it, or from an empty Address2DTO when it is null.
     */
    private var addressDTO: Address2DTO? = null
    /**
     * "orig", "dest" or "fav", written into the type of each address built by selectedAddress.
     */
    private var addressType = "orig"
    /**
     * Latest address text shown, reported by selectedAddress as both address and baseAddress; it
     * holds the opening address until a lookup replaces it.
     */
    private var baseAddress: String? = null
    /**
     * Chooses which panel is shown and hidden with the bars, and turns off the driver lookup.
     */
    private var favoriteMode = false
    private var xMapViewModel: XMapViewModel? = null
    /**
     * At most one collector of addressFlow runs; each attach cancels the one before.
     */
    private var addressJob: Job? = null
    /**
     * Kept as one instance so onDetachedFromWindow can remove exactly what readyForm added.
     */
    private val driversObserver = Observer<List<LocationDTO>> { MapAddressFunction(this, 0).invoke(it) }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_xmap_address, this, true)

        xMapNeshan = findViewById(R.id.xMapNeshan)
        addressPanel = findViewById(R.id.addressPanel)
        favoriteAddressPanel = findViewById(R.id.favoriteAddressPanel)
        searchContainer = findViewById(R.id.searchContainer)
        xReturnBack = findViewById(R.id.xReturnBack)
        tvAddrTypeName = findViewById(R.id.tvAddrTypeName)
        txtAddress = findViewById(R.id.txtAddress)
        favTitle = findViewById(R.id.fav_xTitle)
        favBaseAddress = findViewById(R.id.fav_baseAddress)
        favUserEditAddress = findViewById(R.id.fav_userEditAddress)

        searchContainer.setOnClickListener(MapAddressClickListener(this, 0))
        findViewById<View>(R.id.imgSearchIcon).setOnClickListener(MapAddressClickListener(this, 0))
        xReturnBack.setOnClickListener(MapAddressClickListener(this, 1))
        findViewById<XButton>(R.id.btnRemoveFavorite).setOnClickListener { MapAddressFunction(this, 1).invoke(it) }
        findViewById<XButton>(R.id.btnConfirm).setOnClickListener { MapAddressFunction(this, 2).invoke(it) }
        findViewById<XButton>(R.id.btnAddToFavorite).setOnClickListener { MapAddressFunction(this, 3).invoke(it) }
        findViewById<XButton>(R.id.btnSaveFavorite).setOnClickListener { MapAddressFunction(this, 4).invoke(it) }

        // The pin lifts when the map starts moving and settles after it stops; the bars get out of
        // the way meanwhile, and the settled centre is looked up.
        xMapNeshan.onUserTouchMapStart = { MapAddressSupplier(this, 0).invoke() }
        xMapNeshan.onUserTouchMapEnd = {
            MapAddressSupplier(this, 1).invoke()
            onMapSettled()
        }
    }

    fun setAddrType(label: String) {
        tvAddrTypeName.text = label
    }

    fun setOnConfirm(listener: (Address2DTO) -> Unit) {
        onConfirm = listener
    }

    fun setOnReturnBack(listener: () -> Unit) {
        onReturnBack = listener
    }

    /**
     * addressType is "orig" or "dest". A null addr starts at the last known location.
     */
    fun readyForm(addr: Address2DTO?, vm: XMapViewModel, owner: LifecycleOwner, addressType: String) {
        this.addressType = addressType
        favoriteMode = false
        addressPanel.visibility = VISIBLE
        favoriteAddressPanel.visibility = GONE
        setAddrType(if (addressType == "dest") "تعیین مقصد" else "مبدا حرکت")
        // Before any lookup the text shows the opening address, preferring baseAddress over
        // address, and is empty when addr is null.
        showAddress(addr?.baseAddress ?: addr?.address)
        attachObservers(addr, vm, owner)
        // LiveData accepts the same observer again on the same owner, but throws
        // IllegalArgumentException if a later call passes a different owner while it is still
        // observed.
        vm.driversLiveData.observe(owner, driversObserver)
        val markerSet = if (addressType == "dest") xMapNeshan.markerDestSet else xMapNeshan.markerSourceSet
        xMapNeshan.readyForAddressSelection(addr?.lat ?: 0.0, addr?.lng ?: 0.0, markerSet)
    }

    fun readyFormForFavoriteAddress(addr: Address2DTO, vm: XMapViewModel, owner: LifecycleOwner) {
        addressType = "fav"
        favoriteMode = true
        addressPanel.visibility = GONE
        favoriteAddressPanel.visibility = VISIBLE
        favTitle.setText(addr.title.orEmpty())
        favUserEditAddress.setText(addr.userEditAddress.orEmpty())
        showAddress(addr.baseAddress)
        attachObservers(addr, vm, owner)
        // Favourite mode always uses the source marker set and subscribes no driver observer.
        xMapNeshan.readyForAddressSelection(addr.lat, addr.lng, xMapNeshan.markerSourceSet)
    }

    private fun attachObservers(addr: Address2DTO?, vm: XMapViewModel, owner: LifecycleOwner) {
        addressDTO = addr
        xMapViewModel = vm
        addressJob?.cancel()
        // Runs in the owner's scope until the owner is destroyed or the job is cancelled, even
        // while the view is not started.
        addressJob = owner.lifecycleScope.launch {
            vm.addressFlow.collect { showAddress(it.address) }
        }
    }

    private fun showAddress(address: String?) {
        // The text goes into both panels so either mode shows it, and is kept in baseAddress for
        // the result.
        baseAddress = address
        txtAddress.text = address.orEmpty()
        favBaseAddress.text = address.orEmpty()
    }

    private fun onMapSettled() {
        // No centre yet means no lookup; results come back through addressFlow and
        // driversLiveData, not here.
        val center = xMapNeshan.centerLatLng ?: return
        xMapViewModel?.reverseGeocode(center.latitude, center.longitude)
        if (!favoriteMode) xMapViewModel?.fetchNearbyDrivers(center.latitude, center.longitude)
    }

    /**
     * A copy of the address the form was opened with, moved to the map centre and carrying the
     * looked-up address.
     */
    private fun selectedAddress(): Address2DTO {
        // For example, opened at 35.70, 51.40 as "dest" and moved to 35.71, 51.42, the result has
        // the new coordinates, the looked-up text in both address fields and type "dest"; with no
        // map centre the opening coordinates stay.
        val center = xMapNeshan.centerLatLng
        return (addressDTO?.copy() ?: Address2DTO()).apply {
            lat = center?.latitude ?: lat
            lng = center?.longitude ?: lng
            address = this@XMapAddress.baseAddress
            baseAddress = this@XMapAddress.baseAddress
            type = addressType
        }
    }

    /**
     * Both subscriptions end here, and only a new readyForm call restores them.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        addressJob?.cancel()
        xMapViewModel?.driversLiveData?.removeObserver(driversObserver)
    }

    companion object {
        @JvmStatic
        fun openSearchDialog(view: XMapAddress, clicked: View) {
            val activity = view.context.getActivity() ?: return
            val dialog = GisSearchDialog(activity)
            // A null pick leaves the dialog open; a picked place closes it and the map animates to
            // that place.
            dialog.show(null) { addr ->
                if (addr != null) {
                    dialog.dismiss()
                    view.xMapNeshan.updateAddressLocationWithAnimate(LatLng(addr.lat, addr.lng))
                }
            }
        }

        @JvmStatic
        fun invokeReturnBack(view: XMapAddress, clicked: View) {
            view.onReturnBack?.invoke()
        }

        @JvmStatic
        fun onNearbyDriversLoaded(view: XMapAddress, drivers: List<LocationDTO>): Any {
            view.xMapNeshan.showNearestVehicles(drivers)
            return Unit
        }

        @JvmStatic
        fun onRemoveFavoriteClicked(view: XMapAddress, button: XButton): Any {
            // Reports the opening address with active set to false, not the map centre.
            val dto = (view.addressDTO?.copy() ?: Address2DTO()).apply { active = false }
            view.onConfirm?.invoke(dto)
            return Unit
        }

        @JvmStatic
        fun confirmAddress(view: XMapAddress, button: XButton): Any {
            view.onConfirm?.invoke(view.selectedAddress())
            return Unit
        }

        @JvmStatic
        fun onAddToFavoriteClicked(view: XMapAddress, button: XButton): Any {
            // Opens the favourite dialog with the current selection; onConfirm is not called here.
            val activity = view.context.getActivity() ?: return Unit
            DialogAddToFavoriteAddress(activity).show(view.selectedAddress())
            return Unit
        }

        @JvmStatic
        fun saveFavoriteAddress(view: XMapAddress, button: XButton): Any {
            // The selection plus the title and edited address typed in the favourite panel, marked
            // active.
            val dto = view.selectedAddress().apply {
                title = view.favTitle.getText()
                userEditAddress = view.favUserEditAddress.getText()
                active = true
            }
            view.onConfirm?.invoke(dto)
            return Unit
        }

        /**
         * post queues the change on the view's message queue to run after the current touch
         * handling; the result says whether it was queued.
         */
        @JvmStatic
        fun hideBarsIfMapMoved(view: XMapAddress): Boolean = view.post(MapAddressRunnable(view, 1))

        @JvmStatic
        fun showBarsIfMapMoved(view: XMapAddress): Boolean = view.post(MapAddressRunnable(view, 0))

        @JvmStatic
        fun runShowBars(view: XMapAddress) {
            view.setBarsVisibility(VISIBLE)
        }

        @JvmStatic
        fun runHideBars(view: XMapAddress) {
            // INVISIBLE keeps the bars' space in the layout, so the map area does not shift while
            // they are hidden.
            view.setBarsVisibility(INVISIBLE)
        }
    }

    /**
     * Only the current mode's panel is toggled; the other one stays GONE.
     */
    private fun setBarsVisibility(visibility: Int) {
        searchContainer.visibility = visibility
        xReturnBack.visibility = visibility
        (if (favoriteMode) favoriteAddressPanel else addressPanel).visibility = visibility
    }
}
