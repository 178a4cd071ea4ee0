/*
 * Shows a full-screen map that tracks one delivery's driver, and lets later updates to that
 * delivery move the vehicle marker while the dialog is open. show stores the delivery and the map
 * view, opens the dialog, then starts tracking from the driver's current location. updateLocation
 * must only be called after show, because delivery is lateinit. When the dialog finishes closing,
 * handleClose clears the shared ShareEvents.onlineMapDialog reference and cancels collectJob.
 */
package com.tormerex.app.ui.dialog

import android.app.Activity
import android.view.LayoutInflater
import com.tormerex.app.R
import com.tormerex.app.data.dto.delivery.Delivery2DTO
import com.tormerex.app.events.ShareEvents
import com.tormerex.app.ui.fragment.delivery.DeliveryViewModel
import com.tormerex.app.ui.view.XDialog
import com.tormerex.app.ui.view.XMapNeshan
import kotlinx.coroutines.Job

class DeliveryOnlineMapDialog(private val activity: Activity) {
    private lateinit var delivery: Delivery2DTO
    private var neshanMap: XMapNeshan? = null
    private var dialog: XDialog? = null
    private var collectJob: Job? = null
    fun dismiss() {
        XDialog.dismissTopDialog()
    }

    fun show(
        deliveryDTO: Delivery2DTO,
        viewModel: DeliveryViewModel
    ) {
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_online_map, null)
        neshanMap = view.findViewById<XMapNeshan>(R.id.xMapNeshan)
        delivery = deliveryDTO

        dialog = XDialog(activity)
            .setContent(view)
            .setGravity(XDialog.GravityType.FULLSCREEN)
            .setHeightPercent(1f)
            .setEnterAnimation(XDialog.AnimationType.SLIDE_UP)
            .setExitAnimation(XDialog.AnimationType.SLIDE_DOWN)
            .setBackgroundVisible(true)
            .setBackgroundCustomColor(activity.getColor(R.color.white))
            .setDismissOnTouchOutside(true)
            .setHeaderVisible(false)
            .setCancelable(true)
            .setOnCloseFinishedListener {
                handleClose(this)
            }
        dialog?.show()

        neshanMap?.readyForOnlineVehicleTracking(deliveryDTO, deliveryDTO.driver?.location)
    }

    companion object {
        private fun handleClose(dialog: DeliveryOnlineMapDialog) {
            // The reference is cleared only while it still points at this instance, so a newer
            // dialog registered there is left in place.
            if (ShareEvents.onlineMapDialog == dialog) {
                ShareEvents.onlineMapDialog = null
            }
            dialog.collectJob?.cancel()
        }
    }

    fun updateLocation(del: Delivery2DTO) {
        // Updates for other deliveries are ignored, and a null driver location is passed through
        // unchanged.
        if (del.id == delivery.id) {
            neshanMap?.updateVehicleTracking(del.driver?.location)
        }
    }
}
