/*
 * Shows the assigned driver's vehicle title and licence plate for a delivery, hiding itself when
 * there is no usable driver. update decides visibility, then passes the title to setTitle and the
 * raw plate string to setPelak. setPelak cuts the string at fixed positions into the four parts
 * that XIranPlateView takes.
 */
package com.tormerex.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.tormerex.app.AppResources
import com.tormerex.app.data.dto.delivery.Delivery2DTO
import com.tormerex.app.utils.GeneralUtil

class XDeliveryVehicleInfo @JvmOverloads constructor (
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
)
    : ConstraintLayout(context, attrs, defStyle) {

    private val tvTitle: TextView
    private val xIranPlateView: XIranPlateView

    init {
        inflate(context, AppResources.layout.view_xdelivery_vehicle_info, this)

        tvTitle = findViewById(AppResources.id.tvTitle)
        xIranPlateView = findViewById(AppResources.id.iranPlateView)

        clipChildren = false
        clipToPadding = false
    }

    fun setPelak(pelakText: String) {
        // Strings shorter than 9 characters cannot be sliced and show dashes in all four parts.
        if(pelakText.length < 9) {
            xIranPlateView.setPlate("-", "-", "-", "-")
            return
        }

        // Index 6 is skipped. For example, "12A345-67" gives "12", "A", "345" and city "67".
        val number1 = pelakText.substring(0, 2)
        val alphabet = pelakText.substring(2, 3)
        val number2 = pelakText.substring(3, 6)
        val city = pelakText.substring(7, 9)

        xIranPlateView.setPlate(number1, alphabet, number2, city)
    }

    fun setTitle(title: String) {
        tvTitle.text = title
    }

    fun update(data: Delivery2DTO) {
        val driver = data.driver
        // Setting VISIBLE again at the end lets a reused view reappear after an earlier call hid
        // it.
        if(driver == null || !GeneralUtil.isValidId(driver.id)) {
            this.visibility = GONE
            return
        }

        val title = driver.vehicle ?: "-"
        setTitle(title)

        // A missing plate is too short for setPelak and shows dashes.
        val pelak = driver.pelak ?: ""
        setPelak(pelak)

        this.visibility = VISIBLE
    }
}
