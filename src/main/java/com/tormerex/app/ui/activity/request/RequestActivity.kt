/*
 * Shows a full-screen delivery request form, either blank for a new request or prefilled to edit
 * an existing delivery. onCreate sets up insets, back handling and two view models, then a
 * coroutine waits for the delivery view model to publish a non-empty list of service vehicle types
 * before picking a mode. Both modes end in readyForm, which binds the shared newMissionDTO to the
 * page view. Location updates go to ShareEvents separately from form loading.
 */
package com.tormerex.app.ui.activity.request

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.tormerex.app.R
import com.tormerex.app.core.dto.Address2DTO
import com.tormerex.app.data.dto.delivery.NewMission2AllRequestDTO
import com.tormerex.app.data.dto.delivery.PackageContent2DTO
import com.tormerex.app.data.repository.GisRepository
import com.tormerex.app.datastore.TokenStore
import com.tormerex.app.events.ShareEvents
import com.tormerex.app.ui.activity.map.XMapViewModelFactory
import com.tormerex.app.ui.fragment.delivery.DeliveryViewModel
import com.tormerex.app.ui.fragment.delivery.DeliveryViewModelFactory
import com.tormerex.app.ui.view.XDialog
import com.tormerex.app.ui.view.deliveryRequest.View_DR_DeliveryRequestPage
import com.tormerex.app.ui.view.viewmodel.XMapViewModel
import com.tormerex.app.utils.LocationManagerUtil
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class RequestActivity : AppCompatActivity() {
    private lateinit var deliveryPage: View_DR_DeliveryRequestPage
    private lateinit var viewModel: DeliveryViewModel
    private lateinit var xmapViewModel: XMapViewModel

    /**
     * The one request object that readyForm hands to the page; the edit path fills it in place
     * before binding, so the page sees the loaded values.
     */
    private var newMissionDTO = NewMission2AllRequestDTO()

    /**
     * Returns RESULT_OK with result_message "new-delivery-ok" so the caller can react; only the
     * page's back button uses this, while system back finishes without setting it.
     */
    private fun finishWithResult(activity: RequestActivity) {
        val resultIntent = Intent().apply {
            putExtra("result_message", "new-delivery-ok")
        }
        activity.setResult(RESULT_OK, resultIntent)
        activity.finish()
    }
    /**
     * A null or exactly 0.0 latitude counts as no fix and is dropped; a missing longitude is
     * passed on as 0.0.
     */
    private fun onLocationUpdate(lat: Double?, lng: Double?) {
        if (lat == null || lat == 0.0) {
            Log.e("LOCATION", "نمیشه لوکیشن گرفت")
            return
        }
            Log.d("LOCATION", "Lat=$lat Lng=$lng")
            ShareEvents.setLastLocation(lat, lng ?: 0.0,true)
    }

    /**
     * With init true the DTO is reset to a taxi request with one empty destination, version 3 and
     * no transporter; with false the filled values are kept. Either way the page is bound, so this
     * must run after both view models exist.
     */
    private fun readyForm(init: Boolean = true) {
        //-- init form object
        if (init) {
            newMissionDTO.serviceType = "taxi"
            newMissionDTO.from = Address2DTO()
            newMissionDTO.toLocations = mutableListOf(Address2DTO())
            newMissionDTO.content = PackageContent2DTO()
            newMissionDTO.version = 3
            newMissionDTO.transporterId = null
        }

        //-- set delivery as a root form
        deliveryPage = findViewById<View_DR_DeliveryRequestPage>(R.id.deliveryPage)
        deliveryPage.readyForm(newMissionDTO, this, viewModel, xmapViewModel)
        deliveryPage.setOnBackClickListener {
            finishWithResult(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()
        setContentView(R.layout.activity_request)
        val rootView = findViewById<View>(R.id.main)
        ViewCompat.setOnApplyWindowInsetsListener(rootView, ::applyWindowInsets)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Back first tries to close the top XDialog; only when none was open does the callback
        // disable itself and redispatch, letting later handling run, which by default finishes the
        // activity.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // first close the top dialog if one is open
                val handled = XDialog.dismissTopDialog()
                if (!handled) {
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                }
            }
        })

        //-- create view model
        val deliveryFactory = DeliveryViewModelFactory(tokenStore = TokenStore(this))
        viewModel = ViewModelProvider(this, deliveryFactory)[DeliveryViewModel::class.java]

        //-- View models
        val xmapViewModelFactory = XMapViewModelFactory(
            repository = GisRepository()
        )
        xmapViewModel =
            ViewModelProvider(this, xmapViewModelFactory)[XMapViewModel::class.java]

        //-- load data and draw pages
        lifecycleScope.launch {

            // wait for service-vehicle-types response to be filled
            val serviceVehicleTypes = viewModel.serviceVehicleTypes.filter {
                // first() suspends until a non-empty emission arrives, so the form is never drawn
                // with empty types; if the list never fills, the form never appears.
                it.isNotEmpty() // Only proceed when the list is not empty
            }.first()

            // service vehicle types are loaded, get delivery data and fill the form
            val deliveryId = intent.getStringExtra("DELIVERY_ID")
            // A missing, empty or "0" id means create mode: DELIVERY_ID "42" loads that delivery,
            // while "0" opens a blank form.
            if (!deliveryId.isNullOrEmpty() && deliveryId != "0") {

                // we are in edit mode, load delivery data
                lifecycleScope.launch {
                    // get delivery info for edit
                    val response = viewModel.deliveryInfo(deliveryId)

                    // A null or failed response, or missing data, falls back to a blank new form
                    // rather than leaving the screen empty.
                    if (response?.isOk() == true) {
                        val deliveryInfo = response.data
                        if (deliveryInfo != null) {
                            // fill delivery data
                            newMissionDTO.serviceType = deliveryInfo.serviceType?.id ?: "taxi"
                            newMissionDTO.from = deliveryInfo.from
                            // Destinations are copied into a fresh list so the DTO does not share
                            // deliveryInfo's list; a null list leaves it empty.
                            newMissionDTO.toLocations = ArrayList<Address2DTO>()
                            deliveryInfo.toLocations?.let { newMissionDTO.toLocations?.addAll(it) }
                            newMissionDTO.content = deliveryInfo.content
                            newMissionDTO.version = deliveryInfo.version
                            newMissionDTO.transporterId = null
                            newMissionDTO.serviceVehicleType =
                                deliveryInfo.serviceVehicleType?.id ?: ""

                            readyForm(false)
                        } else readyForm()
                    } else {
                        readyForm()
                    }
                }
            } else {
                readyForm()
            }
        }

        // Location requests start at once and run alongside data loading.
        LocationManagerUtil().getUserLocation(this, ::onLocationUpdate)
    }

    private fun applyWindowInsets(
        view: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        // Pads the root by the system bar insets so content stays clear of the bars after
        // enableEdgeToEdge; the insets are returned unconsumed.
        val sb = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(sb.left, sb.top, sb.right, sb.bottom)
        return insets
    }
}
