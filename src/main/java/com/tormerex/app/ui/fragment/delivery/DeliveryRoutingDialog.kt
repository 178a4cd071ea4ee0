/*
 * Opens a bottom sheet 30% of the screen tall with one button for the pickup address and up to
 * four for drop-off addresses, and each button hands its address coordinates to
 * NavigationUtil.openMap. Destinations come from the single to address for deliveries below
 * version 3 and from toLocations otherwise. Buttons two to four are made visible only when the
 * list is long enough. Click listeners are attached after the dialog is shown; they capture the
 * delivery and the chosen list.
 */
package com.tormerex.app.ui.fragment.delivery

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import com.tormerex.app.AppResources
import com.tormerex.app.core.dto.Address2DTO
import com.tormerex.app.data.dto.delivery.Delivery2DTO
import com.tormerex.app.ui.view.XButton
import com.tormerex.app.ui.view.XDialog
import com.tormerex.app.utils.NavigationUtil

class DeliveryRoutingDialog(private val activity: Activity) {

    fun show(deliveryDTO: Delivery2DTO, viewModel: DeliveryViewModel?) {


        val view = LayoutInflater.from(activity).inflate(AppResources.layout.dialog_routing, null, false)
        val goToSourceButton        = view.findViewById<XButton>(AppResources.id.goToSource)
        val goToDest1Button         = view.findViewById<XButton>(AppResources.id.goToDest1)
        val goToDest2Button         = view.findViewById<XButton>(AppResources.id.goToDest2)
        val goToDest3Button         = view.findViewById<XButton>(AppResources.id.goToDest3)
        val goToDest4Button         = view.findViewById<XButton>(AppResources.id.goToDest4)



        // Deliveries before version 3 have a single destination instead of a location list
        var locations: List<Address2DTO>?
            if (deliveryDTO.version < 3)
                // Wrapping the old single address in a list lets every button use one index
                // scheme; if to is null the list is empty.
                locations = mutableListOf<Address2DTO>().apply { deliveryDTO.to?.let { add(it) } }
            else
                locations = deliveryDTO.toLocations

            // A null list counts as size 0. Example: three locations make buttons two and three
            // visible and leave button four as the layout sets it.
            if ((locations?.size ?: 0) > 1) goToDest2Button.visibility = View.VISIBLE
            if ((locations?.size ?: 0) > 2) goToDest3Button.visibility = View.VISIBLE
            if ((locations?.size ?: 0) > 3) goToDest4Button.visibility = View.VISIBLE




        XDialog(activity)
            .setContent(view)
            .setGravity(XDialog.GravityType.BOTTOM)
            .setHeightPercent(0.30f)
            .setEnterAnimation(XDialog.AnimationType.SLIDE_UP)
            .setExitAnimation(XDialog.AnimationType.SLIDE_DOWN)
            .setBackgroundVisible(true)
            .setDismissOnTouchOutside(true)
            .setHeaderVisible(false)
            .setCancelable(true)
            .show()


        // A missing pickup address returns from the lambda, so the tap is ignored and no map
        // opens.
        goToSourceButton.setOnClickListener {
            val address = deliveryDTO.from ?: return@setOnClickListener
            NavigationUtil.openMap(address.lat, address.lng, activity, address)
        }
        goToDest1Button.setOnClickListener {
            // getOrNull makes a tap do nothing when the destination list is null or empty.
            val address = locations?.getOrNull(0) ?: return@setOnClickListener
            NavigationUtil.openMap(address.lat, address.lng, activity, address)
        }
        goToDest2Button.setOnClickListener {
            // This button is made visible above only when the list has more than one entry, which
            // keeps index 1 in range for a tap; buttons three and four pair with sizes above 2 and
            // 3 the same way.
            val address = locations?.get(1) ?: return@setOnClickListener
            NavigationUtil.openMap(address.lat, address.lng, activity, address)
        }
        goToDest3Button.setOnClickListener {
            val address = locations?.get(2) ?: return@setOnClickListener
            NavigationUtil.openMap(address.lat, address.lng, activity, address)
        }
        goToDest4Button.setOnClickListener {
            val address = locations?.get(3) ?: return@setOnClickListener
            NavigationUtil.openMap(address.lat, address.lng, activity, address)
        }



    }

    fun dismiss() {
        XDialog.dismissTopDialog()
    }
}
