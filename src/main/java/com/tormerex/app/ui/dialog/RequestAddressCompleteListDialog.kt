/*
 * Shows a bottom sheet listing an origin and a set of addresses in a
 * View_DR_AddressCompleteListBox, and lets the caller read the box's current origin and items.
 * When OK is pressed, onEditAddress runs first and the dialog is dismissed afterwards, so the
 * callback can still read getItems and getOrigin from the box. Both getters need show to have run
 * first, because addressListBox is lateinit.
 */
package com.tormerex.app.ui.dialog

import android.app.Activity
import android.view.LayoutInflater
import com.tormerex.app.R
import com.tormerex.app.core.dto.Address2DTO
import com.tormerex.app.ui.view.XButton
import com.tormerex.app.ui.view.XDialog
import com.tormerex.app.ui.view.deliveryRequest.View_DR_AddressCompleteListBox

class RequestAddressCompleteListDialog(private val activity: Activity) {

    private var dialog: XDialog? = null
    private lateinit var addressListBox: View_DR_AddressCompleteListBox
    var onEditAddress: (() -> Unit)? = null

    fun dismiss() {
        XDialog.dismissTopDialog()
    }

    /**
     * Returns a new mutable list, so adding or removing entries does not change the box. The
     * Address2DTO objects inside it are still the ones the box holds.
     */
    fun getItems(): MutableList<Address2DTO> {
        return addressListBox.getItems().toMutableList()
    }

    fun getOrigin(): Address2DTO {
        return addressListBox.getOrigin()
    }

    fun show(origin: Address2DTO, addrList: List<Address2DTO>) {
        val inflater = LayoutInflater.from(activity)
        val view = inflater.inflate(R.layout.dialog_address_complete_box, null)
        addressListBox = view.findViewById(R.id.addressListBox)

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
            .setOnCloseFinishedListener {
                ignoreClose()
            }

        dialog?.show()

        addressListBox.setItems(origin, addrList)

        val btnOk = view.findViewById<XButton>(R.id.btnOk)

        btnOk.setOnClickListener() { _ ->
            handleOkClick(this, btnOk)
        }
    }

    companion object {
        // Nothing to do when the dialog closes
        private fun ignoreClose() {
        }

        private fun handleOkClick(it: RequestAddressCompleteListDialog, btnOk: XButton) {
            it.onEditAddress?.invoke()
            it.dismiss()
        }
    }
}
