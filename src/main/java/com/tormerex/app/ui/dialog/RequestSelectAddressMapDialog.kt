/*
 * Shows a full-screen white dialog that hosts the XMapAddress map picker. Both entry points build
 * the same dialog and differ only in how they prepare the map. show accepts a nullable address and
 * an address type, while showForFavoriteAddress requires an address. In both, a confirmed location
 * goes to onLocationSet and the return action closes the top dialog. setAddrType works only after
 * one of the two show methods has assigned xMapAddress.
 */
package com.tormerex.app.ui.dialog

import android.app.Activity
import android.view.LayoutInflater
import androidx.lifecycle.LifecycleOwner
import com.tormerex.app.R
import com.tormerex.app.core.dto.Address2DTO
import com.tormerex.app.ui.fragment.delivery.DeliveryViewModel
import com.tormerex.app.ui.view.XDialog
import com.tormerex.app.ui.view.XMapAddress
import com.tormerex.app.ui.view.viewmodel.XMapViewModel

class RequestSelectAddressMapDialog(private val activity: Activity) {

    companion object {
        var MapAddress: XMapAddress? = null
        var AddressDialog: XDialog? = null
    }
    private var dialog: XDialog? = null
    private lateinit var xMapAddress: XMapAddress
    /**
     * This holds the address from the latest show call and is passed to the map picker when it is
     * prepared.
     */
    private var addressDTO: Address2DTO? = null

    /**
     * This must follow a show call, because xMapAddress is lateinit and is assigned only there.
     */
    fun setAddrType(type:String){
        xMapAddress.setAddrType(type)
    }

    fun dismiss() {
        XDialog.dismissTopDialog()
    }

    /**
     * addressType defaults to "orig" and is passed unchanged to readyForm.
     */
    fun show(addrr:Address2DTO?, viewModel: DeliveryViewModel?=null, xMapViewModel: XMapViewModel?=null, addressType:String="orig", onLocationSet: ((Address2DTO)->Unit)?=null) {
        this.addressDTO = addrr
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_select_address_map, null, false)
        xMapAddress = view.findViewById(R.id.xMapAddress)
        dialog = XDialog(activity)
            .setContent(view)
            .setGravity(XDialog.GravityType.FULLSCREEN)
            .setHeightPercent(1.0f)
            .setEnterAnimation(XDialog.AnimationType.SLIDE_UP)
            .setExitAnimation(XDialog.AnimationType.FADE_OUT)
            .setBackgroundVisible(true)
            .setBackgroundCustomColor(activity.getColor(R.color.white))
            .setDismissOnTouchOutside(false)
            .setHeaderVisible(false)
            .setCancelable(true)
            .setOnCloseFinishedListener {  }
        dialog?.show()

        // Although xMapViewModel defaults to null, callers must supply it, because !! throws
        // NullPointerException otherwise. The activity must also implement LifecycleOwner, or the
        // cast throws ClassCastException.
        xMapAddress.readyForm(addressDTO, xMapViewModel!!, activity as LifecycleOwner, addressType)
        xMapAddress.setOnConfirm { onLocationSet?.invoke(it) }
        xMapAddress.setOnReturnBack { dismiss() }
    }

    /**
     * This differs from show by requiring a non-null address and taking no address type.
     */
    fun showForFavoriteAddress(addrr:Address2DTO, viewModel: DeliveryViewModel?=null, xMapViewModel: XMapViewModel?=null, onLocationSet: ((Address2DTO)->Unit)?=null) {
        this.addressDTO = addrr
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_select_address_map, null, false)
        xMapAddress = view.findViewById(R.id.xMapAddress)
        dialog = XDialog(activity)
            .setContent(view)
            .setGravity(XDialog.GravityType.FULLSCREEN)
            .setHeightPercent(1.0f)
            .setEnterAnimation(XDialog.AnimationType.SLIDE_UP)
            .setExitAnimation(XDialog.AnimationType.FADE_OUT)
            .setBackgroundVisible(true)
            .setBackgroundCustomColor(activity.getColor(R.color.white))
            .setDismissOnTouchOutside(false)
            .setHeaderVisible(false)
            .setCancelable(true)
            .setOnCloseFinishedListener {  }
        dialog?.show()

        // addressDTO!! cannot fail here, because it was just set from the non-null addrr.
        // xMapViewModel and the LifecycleOwner cast carry the same requirements as in show.
        xMapAddress.readyFormForFavoriteAddress(addressDTO!!, xMapViewModel!!, activity as LifecycleOwner)
        xMapAddress.setOnConfirm { onLocationSet?.invoke(it) }
        xMapAddress.setOnReturnBack { dismiss() }
    }
}
