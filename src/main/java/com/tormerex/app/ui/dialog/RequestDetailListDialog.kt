/*
 * Shows a bottom-sheet dialog that holds the request detail form and hands it the request and the
 * delivery view model. Changes made in the form are passed on through onUpdated, and the form's
 * return button closes the dialog.
 */
package com.tormerex.app.ui.dialog

import android.app.Activity
import android.view.LayoutInflater
import com.tormerex.app.R
import com.tormerex.app.data.dto.delivery.NewMission2AllRequestDTO
import com.tormerex.app.ui.fragment.delivery.DeliveryViewModel
import com.tormerex.app.ui.view.XDialog
import com.tormerex.app.ui.view.deliveryRequest.View_DR_DetailList_Form

class RequestDetailListDialog(private val activity: Activity) {
    private var dialog: XDialog? = null
    /**
     * This is assigned only inside show, so reading it before show has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewDrDetailList: View_DR_DetailList_Form

    /**
     * This calls XDialog's static dismissTopDialog instead of the stored dialog, so it closes
     * whichever dialog XDialog treats as topmost.
     */
    fun dismiss() {
        XDialog.dismissTopDialog()
    }

    fun show(dto: NewMission2AllRequestDTO, viewModel: DeliveryViewModel, onUpdated: ((NewMission2AllRequestDTO) -> Unit)? = null) {
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_delivery_dr_detail_list_form, null, false)
        viewDrDetailList = view.findViewById(R.id.viewDrDetailList)
        dialog = XDialog(activity)
            .setContent(view)
            .setGravity(XDialog.GravityType.BOTTOM)
            .setHeightPercent(0f)
            .setEnterAnimation(XDialog.AnimationType.SLIDE_UP)
            .setExitAnimation(XDialog.AnimationType.SLIDE_DOWN)
            .setBackgroundVisible(true)
            .setDismissOnTouchOutside(true)
            .setHeaderVisible(false)
            .setCancelable(true)
            .setOnCloseFinishedListener {  }
        dialog?.show()

        // The trailing lambda ignores whatever the form passes and hands onUpdated the same dto
        // object given to show; a null onUpdated makes it a no-op.
        viewDrDetailList.readyForm(dto, activity, viewModel) {onUpdated?.invoke(dto)}
        viewDrDetailList.onReturnClicked = {dismiss()}
    }
}
