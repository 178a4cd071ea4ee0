/*
 * Shows one delivery's details in a full-screen white dialog that slides up and is closed by the
 * form's back action, the back key, or dismiss(). show inflates the layout, configures the XDialog
 * without displaying it, switches the form to detail mode, binds the delivery and view model, and
 * only then calls show.
 */
package com.tormerex.app.ui.fragment.delivery

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import com.tormerex.app.AppResources
import com.tormerex.app.data.dto.delivery.Delivery2DTO
import com.tormerex.app.ui.view.XDeliveryForm
import com.tormerex.app.ui.view.XDialog

class DeliveryInfoDialog(private val activity: Activity) {

    fun show(deliveryDTO: Delivery2DTO, viewModel: DeliveryViewModel?) {


        val view = LayoutInflater.from(activity).inflate(AppResources.layout.dialog_delivery, null, false)
        val progressBar           = view.findViewById<ProgressBar>(AppResources.id.progressBar)
        val xDeliveryForm         = view.findViewById<XDeliveryForm>(AppResources.id.xDeliveryForm)

        // Back goes through the same static dismissTopDialog call as dismiss(), so this class
        // keeps no reference to the dialog it opened.
        xDeliveryForm.setOnBackClickListener { XDialog.dismissTopDialog() }

        val xDialog = XDialog(activity)
            .setContent(view)
            .setGravity(XDialog.GravityType.FULLSCREEN)
            .setHeightPercent(1.0f)
            .setEnterAnimation(XDialog.AnimationType.SLIDE_UP)
            .setExitAnimation(XDialog.AnimationType.SLIDE_DOWN)
            .setBackgroundVisible(true)
            .setBackgroundCustomColor(activity.getColor(AppResources.color.white))
            .setDismissOnTouchOutside(false)
            .setHeaderVisible(false)
            .setCancelable(true)



        // The delivery is passed in already loaded, so the progress bar is hidden straight away
        // and the form is shown in its place.
        progressBar.visibility = View.GONE
        xDeliveryForm.visibility = View.VISIBLE
        xDeliveryForm.showForDetail()
        xDeliveryForm.bind(deliveryDTO, viewModel)

        xDialog.show()
    }

    fun dismiss() {
        XDialog.dismissTopDialog()
    }
}
