/*
 * Shows service-type buttons and a vehicle-type selector for a delivery request, and keeps the
 * request DTO's serviceType, ladiesService and serviceVehicleType in step with what the user
 * picks. At construction it inflates its layout, binds the child views, and shows or hides buttons
 * and the selector panel according to AppConfig flags. The host must then call update, which loads
 * the vehicle-type lists from the view model, checks the button that matches the DTO and attaches
 * the click and selection handlers. Each handler writes into that same DTO instance and then fires
 * the caller's listener and the two edit callbacks.
 */
package com.tormerex.app.ui.view.deliveryRequest

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.tormerex.app.AppResources
import com.tormerex.app.config.AppConfig
import com.tormerex.app.core.dto.EnumDTO
import com.tormerex.app.data.dto.delivery.NewMission2AllRequestDTO
import com.tormerex.app.ui.fragment.delivery.DeliveryViewModel
import com.tormerex.app.ui.view.XSelect
import com.tormerex.app.ui.view.XSqButton

class View_DR_ServiceType @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Kotlin runs init blocks and property initializers in declaration order, so this block must
     * stay above the findViewById fields; otherwise the children would not exist yet and the
     * non-null fields would fail.
     */
    init {
        orientation = VERTICAL
        // attachToRoot is true, so the inflated children become direct children of this vertical
        // LinearLayout.
        LayoutInflater.from(context).inflate(
            AppResources.layout.view_dr_servicetype,
            this,
            true
        )
    }

    private val taxiButton: XSqButton = findViewById(AppResources.id.btnTaxi)
    private val taxiWomen: XSqButton = findViewById(AppResources.id.btnTaxiWomen)
    private val btnVanet: XSqButton = findViewById(AppResources.id.btnVanet)
    private val btnPeyk: XSqButton = findViewById(AppResources.id.btnPeyk)
    private val serviceVehicleTypePanel: View = findViewById(AppResources.id.serviceVehicleTypePanel)
    private val xServiceVehicleType: XSelect = findViewById(AppResources.id.xServiceVehicleType)
    /**
     * Seeded by update with an EnumDTO built from the DTO's stored id and an empty second
     * argument; the handlers later replace it with a list entry, or with null.
     */
    private var selectedServiceVehicleType: EnumDTO? = null
    /**
     * These lists are assigned in every update call, before the listeners that read them are
     * attached; reading one before the first update throws UninitializedPropertyAccessException.
     */
    private lateinit var serviceVehicleTypeEnumTaxi: List<EnumDTO>
    private lateinit var serviceVehicleTypeEnumVanet: List<EnumDTO>
    private lateinit var serviceVehicleTypeEnumPeyk: List<EnumDTO>

    /**
     * On item selection this fires after onServiceVehicleTypeEditEventHandler; on button clicks it
     * fires before that handler.
     */
    var onEditEventHandler: (() -> Unit)? = null
    var onServiceVehicleTypeEditEventHandler: (() -> Unit)? = null

    /**
     * Can be called repeatedly: each call resets the checks, reloads the lists and rebinds every
     * listener to the new data and listener. The listener is called only by the button handlers,
     * never by vehicle-type selection.
     */
    fun update(
        data: NewMission2AllRequestDTO,
        viewModel: DeliveryViewModel,
        listener: () -> Unit
    ) {
        // All four buttons are cleared first so that the when below checks at most one. A
        // serviceType matching none of the branches leaves every button unchecked and the selector
        // items unchanged.
        taxiButton.isChecked = false
        taxiWomen.isChecked = false
        btnVanet.isChecked = false
        btnPeyk.isChecked = false

        // The keys passed here are the same strings that serviceType is compared against below.
        serviceVehicleTypeEnumTaxi = viewModel.getServiceVehicleTypeEnum("taxi")
        serviceVehicleTypeEnumVanet = viewModel.getServiceVehicleTypeEnum("vanet2")
        serviceVehicleTypeEnumPeyk = viewModel.getServiceVehicleTypeEnum("peyk2")

        when {
            data.serviceType == "taxi" -> {
                // A null content or a null ladiesService falls through to the plain taxi button.
                if (data.content?.ladiesService == true) {
                    taxiWomen.isChecked = true
                } else {
                    taxiButton.isChecked = true
                }

                if (serviceVehicleTypeEnumTaxi.isNotEmpty()) {
                    xServiceVehicleType.visibility = View.VISIBLE
                    xServiceVehicleType.items = serviceVehicleTypeEnumTaxi
                } else {
                    xServiceVehicleType.visibility = View.GONE
                }

                // Example: with 3 taxi entries the selector is visible; with 1 it is first made
                // visible above and then hidden here, so there is nothing to choose; with 0 it is
                // hidden.
                if (serviceVehicleTypeEnumTaxi.size == 1) {
                    xServiceVehicleType.visibility = View.GONE
                }
            }

            // This branch and the next set only the items, so the selector keeps the visibility it
            // already had.
            data.serviceType == "vanet2" -> {
                btnVanet.isChecked = true
                xServiceVehicleType.items = serviceVehicleTypeEnumVanet
            }

            data.serviceType == "peyk2" -> {
                btnPeyk.isChecked = true
                xServiceVehicleType.items = serviceVehicleTypeEnumPeyk
            }

        }

        // Each lambda captures this call's data and listener, so edits always go to the DTO from
        // the most recent update.
        taxiButton.setOnClickListener { onTaxiClicked(data, this, listener) }
        taxiWomen.setOnClickListener { onTaxiWomenClicked(data, this, listener) }
        btnPeyk.setOnClickListener { onPeykClicked(data, this, listener) }
        btnVanet.setOnClickListener { onVanetClicked(data, this, listener) }

        xServiceVehicleType.setOnItemSelectedListener { selected, position ->
            onServiceVehicleTypeSelected(this, data, selected, position)
        }

        // setSelectedItem is passed the raw id string here, whereas the click handlers pass an
        // EnumDTO taken from a list.
        selectedServiceVehicleType = EnumDTO(data.serviceVehicleType, "")
        xServiceVehicleType.setSelectedItem(data.serviceVehicleType)
    }

    /**
     * The handlers take the view explicitly as type; because they sit in the companion object of
     * the same class, they can still reach its private fields.
     */
    companion object {
        @JvmStatic
        private fun onServiceVehicleTypeSelected(
            type: View_DR_ServiceType,
            dto: NewMission2AllRequestDTO,
            selected: EnumDTO?,
            position: Int
        ) {
            // A null selection stores an empty string as the DTO's vehicle type.
            type.selectedServiceVehicleType = selected
            dto.serviceVehicleType = selected?.id ?: ""
            type.onServiceVehicleTypeEditEventHandler?.invoke()
            type.onEditEventHandler?.invoke()
        }

        @JvmStatic
        private fun onTaxiClicked(
            dto: NewMission2AllRequestDTO,
            type: View_DR_ServiceType,
            function: () -> Unit
        ) {
            // Skips only when the request is already taxi and ladiesService is exactly false. If
            // content is null, null == false is false, so every click runs the handler, and the
            // DTO write below does nothing.
            if (dto.serviceType == "taxi"
                && dto.content?.ladiesService == false
            ) return
            type.taxiButton.isChecked = true
            type.taxiWomen.isChecked = false
            type.btnVanet.isChecked = false
            type.btnPeyk.isChecked = false
            // The DTO is updated and the callbacks run before the vehicle type is reset below, so
            // at that point the callbacks see the new serviceType together with the old
            // serviceVehicleType.
            dto.serviceType = "taxi"
            dto.content?.ladiesService = false
            function()
            type.onEditEventHandler?.invoke()
            type.onServiceVehicleTypeEditEventHandler?.invoke()

            // Defaults to the first taxi entry. Example: [A, B] stores A's id and shows the
            // selector; [A] stores A's id but hides the selector at the next check; [] stores an
            // empty string and hides it.
            if (type.serviceVehicleTypeEnumTaxi.isNotEmpty()) {
                type.xServiceVehicleType.items = type.serviceVehicleTypeEnumTaxi
                type.xServiceVehicleType.setSelectedItem(type.serviceVehicleTypeEnumTaxi[0])
                type.selectedServiceVehicleType = type.serviceVehicleTypeEnumTaxi[0]
                dto.serviceVehicleType = type.selectedServiceVehicleType?.id ?: ""
                type.xServiceVehicleType.visibility = View.VISIBLE
            } else {
                dto.serviceVehicleType = ""
                type.xServiceVehicleType.visibility = View.GONE
            }
            if (type.serviceVehicleTypeEnumTaxi.size == 1) {
                type.xServiceVehicleType.visibility = View.GONE
            }
        }

        @JvmStatic
        private fun onPeykClicked(
            dto: NewMission2AllRequestDTO,
            type: View_DR_ServiceType,
            function: () -> Unit
        ) {
            // Unlike the taxi handlers, this one returns whenever serviceType already matches,
            // whatever the value of ladiesService.
            if (dto.serviceType == "peyk2") return
            type.taxiButton.isChecked = false
            type.taxiWomen.isChecked = false
            type.btnVanet.isChecked = false
            type.btnPeyk.isChecked = true
            dto.serviceType = "peyk2"
            // ladiesService is cleared when leaving taxi, so a later women-taxi click is not
            // skipped by its early return.
            dto.content?.ladiesService = false
            function()
            type.onEditEventHandler?.invoke()
            type.onServiceVehicleTypeEditEventHandler?.invoke()
            type.xServiceVehicleType.items = type.serviceVehicleTypeEnumPeyk
            // firstOrNull gives null for an empty list, which stores an empty id while the
            // selector is still made VISIBLE.
            type.xServiceVehicleType.setSelectedItem(type.serviceVehicleTypeEnumPeyk.firstOrNull())
            type.selectedServiceVehicleType = type.serviceVehicleTypeEnumPeyk.firstOrNull()
            dto.serviceVehicleType = type.selectedServiceVehicleType?.id ?: ""
            type.xServiceVehicleType.visibility = View.VISIBLE
        }

        @JvmStatic
        private fun onTaxiWomenClicked(
            dto: NewMission2AllRequestDTO,
            type: View_DR_ServiceType,
            function: () -> Unit
        ) {
            // Mirrors onTaxiClicked: a switch from plain taxi still runs the handler and resets
            // the vehicle type to the first taxi entry.
            if (dto.serviceType == "taxi"
                && dto.content?.ladiesService == true
            ) return
            type.taxiButton.isChecked = false
            type.taxiWomen.isChecked = true
            type.btnVanet.isChecked = false
            type.btnPeyk.isChecked = false
            dto.serviceType = "taxi"
            dto.content?.ladiesService = true
            function()
            type.onEditEventHandler?.invoke()
            type.onServiceVehicleTypeEditEventHandler?.invoke()
            if (type.serviceVehicleTypeEnumTaxi.isNotEmpty()) {
                type.xServiceVehicleType.items = type.serviceVehicleTypeEnumTaxi
                type.xServiceVehicleType.setSelectedItem(type.serviceVehicleTypeEnumTaxi[0])
                type.selectedServiceVehicleType = type.serviceVehicleTypeEnumTaxi[0]
                dto.serviceVehicleType = type.selectedServiceVehicleType?.id ?: ""
                type.xServiceVehicleType.visibility = View.VISIBLE
            } else {
                dto.serviceVehicleType = ""
                type.xServiceVehicleType.visibility = View.GONE
            }

            if (type.serviceVehicleTypeEnumTaxi.size == 1) {
                type.xServiceVehicleType.visibility = View.GONE
            }
        }

        @JvmStatic
        private fun onVanetClicked(
            dto: NewMission2AllRequestDTO,
            type: View_DR_ServiceType,
            function: () -> Unit
        ) {
            // Same flow as onPeykClicked, using the vanet list and key.
            if (dto.serviceType == "vanet2") return
            type.taxiButton.isChecked = false
            type.taxiWomen.isChecked = false
            type.btnVanet.isChecked = true
            type.btnPeyk.isChecked = false
            dto.serviceType = "vanet2"
            dto.content?.ladiesService = false
            function()
            type.onEditEventHandler?.invoke()
            type.onServiceVehicleTypeEditEventHandler?.invoke()
            type.xServiceVehicleType.items = type.serviceVehicleTypeEnumVanet
            type.xServiceVehicleType.setSelectedItem(type.serviceVehicleTypeEnumVanet.firstOrNull())
            type.selectedServiceVehicleType = type.serviceVehicleTypeEnumVanet.firstOrNull()
            dto.serviceVehicleType = type.selectedServiceVehicleType?.id ?: ""
            type.xServiceVehicleType.visibility = View.VISIBLE
        }
    }

    /**
     * Runs after every field above is bound, so the buttons and the panel can be configured here.
     */
    init {

        isClickable = true
        isFocusable = true

        // Only the configured service types get a visible button
        if (AppConfig.SERVICE_TYPES.contains("peyk")) {
            btnPeyk.visibility = View.VISIBLE
        } else {
            btnPeyk.visibility = View.GONE
        }


        if (AppConfig.SERVICE_TYPES.contains("vanet")) {
            btnVanet.visibility = View.VISIBLE
        } else {
            btnVanet.visibility = View.GONE
        }

        // A single taxi entry in SERVICE_TYPES controls both taxi buttons together.
        if (AppConfig.SERVICE_TYPES.contains("taxi")) {
            taxiButton.visibility = View.VISIBLE
            taxiWomen.visibility = View.VISIBLE
        } else {
            taxiButton.visibility = View.GONE
            taxiWomen.visibility = View.GONE
        }

        // The panel's visibility is set only here at construction; update and the handlers change
        // only xServiceVehicleType inside it.
        if (AppConfig.CUSTOM_CONFIG.contains("paymentok")) {
            serviceVehicleTypePanel.visibility = View.VISIBLE
            serviceVehicleTypePanel.visibility = View.VISIBLE
        } else {
            serviceVehicleTypePanel.visibility = View.GONE
            serviceVehicleTypePanel.visibility = View.GONE
        }
    }
}
