/*
 * Shows a bottom-sheet dialog with an address list box, fills it with the given addresses and
 * passes the box's add, edit and reorder events to the caller. The OK button closes the dialog.
 * setItems can replace the list afterwards, but only once show has created the box.
 */
package com.tormerex.app.ui.dialog

import android.app.Activity
import android.view.LayoutInflater
import com.tormerex.app.R
import com.tormerex.app.core.dto.Address2DTO
import com.tormerex.app.ui.fragment.delivery.DeliveryViewModel
import com.tormerex.app.ui.view.XButton
import com.tormerex.app.ui.view.XDialog
import com.tormerex.app.ui.view.deliveryRequest.View_DR_AddressListBox
import com.tormerex.app.ui.view.viewmodel.XMapViewModel

class RequestMultiAddressListDialog(private val activity: Activity) {
    private var dialog: XDialog? = null
    private lateinit var addressListBox: View_DR_AddressListBox

    fun dismiss() {
        XDialog.dismissTopDialog()
    }

    /**
     * This must follow show, because addressListBox is lateinit and is first assigned there.
     */
    fun setItems(list:List<Address2DTO>){
        addressListBox.setItems(list)
    }

    fun show(addrList:List<Address2DTO>, viewModel: DeliveryViewModel?, xMapViewModel: XMapViewModel?, onAddClick: (()->Unit)?=null, onEditAddress: ((Address2DTO)->Unit)?=null, onOrderChanged: ((List<Address2DTO>)->Unit)?=null) {
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_address_list_box, null, false)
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
            .setOnCloseFinishedListener {  }
        dialog?.show()

        addressListBox.setItems(addrList)
        // The add and edit handlers are wrapped in lambdas, so the box always gets a non-null
        // handler that does nothing when the caller passed null.
        addressListBox.onAddClick = {onAddClick?.invoke()}
        addressListBox.onEditAddress = { onEditAddress?.invoke(it) }
        // The order handler is assigned directly, so a null argument leaves the box with a null
        // onOrderChanged rather than a no-op lambda.
        addressListBox.onOrderChanged = onOrderChanged

        // The OK button only closes the dialog; addresses go back to the caller only through the
        // callbacks above.
        view.findViewById<XButton>(R.id.btnOk).setOnClickListener { dismiss() }
    }
}
