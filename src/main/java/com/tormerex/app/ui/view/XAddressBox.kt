/*
 * Lists a delivery's route as one origin XAddress row followed by one row for each destination.
 * update rebuilds the destination list from a Delivery2DTO, so calling it again does not pile up
 * duplicate rows. A tap anywhere on the box flips isExpanded and pushes it to every row. Rows
 * added later read the current flag, so all rows match.
 */
package com.tormerex.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import com.tormerex.app.R
import com.tormerex.app.core.dto.Address2DTO
import com.tormerex.app.data.dto.delivery.Delivery2DTO

class XAddressBox @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val addressOrigin: XAddress
    private val layoutDestinations: LinearLayout
    private var isExpanded = false
    /**
     * Holds the same rows that sit inside layoutDestinations, so the expand state can reach them
     * without walking the wrapper layouts; both are cleared together.
     */
    private var destinations = ArrayList<XAddress>()

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_xaddressbox, this, true)
        addressOrigin = findViewById(R.id.addressOrigin)
        layoutDestinations = findViewById(R.id.layoutDestinations)
        isClickable = true
        isFocusable = true
        setOnClickListener {
            toggleExpand()
        }
    }

    private fun toggleExpand() {
        isExpanded = !isExpanded
        addressOrigin.setAddressMultiLine(isExpanded)
        for (xAddress in destinations) {
            xAddress.setAddressMultiLine(isExpanded)
        }
    }

    fun addDestination(
        text: String,
        dto: Address2DTO,
        deliveryDTO: Delivery2DTO
    ) {
        // Each destination row is placed in its own horizontal wrapper before going into
        // layoutDestinations.
        val l = LinearLayout(context)
        l.orientation = HORIZONTAL
        l.gravity = Gravity.CENTER_VERTICAL
        val addressWeb = XAddress(context)
        val prms =
            LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        addressWeb.layoutParams = prms
        // A null service type id becomes an empty string, which matches neither service type that
        // shows contact details.
        addressWeb.setAddress(text, dto, deliveryDTO.serviceType!!.id ?: "", "تحویل گیرنده : ")
        addressWeb.setIconGreen()
        // New rows take the box's current state, so a row added while the box is expanded is not
        // shown collapsed.
        addressWeb.setAddressMultiLine(isExpanded)
        l.addView(addressWeb)
        destinations.add(addressWeb)
        layoutDestinations.addView(l)
    }

    fun clearDestinations() {
        layoutDestinations.removeAllViews()
        destinations.clear()
    }

    /**
     * Sets the state directly instead of flipping it, then applies it to the origin and every
     * destination exactly as a tap would.
     */
    fun setExpand(exp: Boolean) {
        isExpanded = exp
        addressOrigin.setAddressMultiLine(isExpanded)
        for (xAddress in destinations) {
            xAddress.setAddressMultiLine(isExpanded)
        }
    }

    fun setOrigin(text: String, dto: Address2DTO , deliveryDTO: Delivery2DTO) {
        addressOrigin.setAddress(text, dto, deliveryDTO.serviceType!!.id ?: "", "تحویل دهنده : ")
        addressOrigin.setIconRed()
        addressOrigin.setAddressMultiLine(isExpanded)
    }

    fun update(data: Delivery2DTO) {
        clearDestinations()
        // The fallback text is used when the delivery has no sender or the sender has no main
        // address.
        val origin = data.from?.mainAddress ?: "مبدا نامشخص"
        setOrigin(origin, data.from!! , data)
        // Version 3 and above carry a list of destinations; if that list is null, no destination
        // row is added. Older versions carry a single destination.
        if (data.version >= 3) {
            data.toLocations?.let {
                for (i in it) {
                    val dest = i.mainAddress ?: "مقصد نامشخص !"
                    addDestination(dest, i , data)
                }
            }
        } else {
            addDestination(data.to?.mainAddress ?: "مقصد نامشخص", data.to!! , data)
        }
    }
}
