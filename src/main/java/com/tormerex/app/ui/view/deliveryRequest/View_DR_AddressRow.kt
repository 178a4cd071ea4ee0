/*
 * Draws one horizontal address row: an icon, the address text and a destination-count badge, laid
 * out right to left. Callers pick one of three icons (source, destination or black), set the text,
 * and show or hide the count.
 */
package com.tormerex.app.ui.view.deliveryRequest

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tormerex.app.AppResources

class View_DR_AddressRow @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val icon: ImageView
    private val tvAddress: TextView
    private val destCount: TextView

    init {
        orientation = HORIZONTAL
        // Forces right-to-left child order whatever the device locale is.
        layoutDirection = LAYOUT_DIRECTION_RTL
        gravity = Gravity.CENTER_VERTICAL

        // Inflate XML
        LayoutInflater.from(context).inflate(
            AppResources.layout.view_dr_address, this, true
        )

        icon = findViewById(AppResources.id.addressIcon)
        tvAddress = findViewById(AppResources.id.tvAddress)
        // The count badge stays hidden until showDestCount is called.
        destCount = findViewById(AppResources.id.destCount)

        // Default hide the destination count
        destCount.visibility = GONE
    }

    /** Show source icon */
    fun setIconSource() {
        icon.setImageResource(AppResources.drawable.addr_icon_source)
    }

    /** Show destination icon */
    fun setIconDest() {
        icon.setImageResource(AppResources.drawable.addr_icon_dest)
    }

    /** Set address text */
    fun setAddress(text: String) {
        tvAddress.text = text
    }

    /** Show destination count (numeric) */
    fun showDestCount(size: Int) {
        // Any Int is shown as given, including zero or negative values.
        destCount.text = size.toString()
        destCount.visibility = VISIBLE
    }

    /** Hide destination count */
    fun hideDestCount() {
        // Only hides the badge; the last text stays and reappears on the next showDestCount.
        destCount.visibility = GONE
    }

    fun setIconBlack() {
        icon.setImageResource(AppResources.drawable.addr_icon_black)
    }
}
