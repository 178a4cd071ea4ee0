/*
 * Shows a bottom sheet holding an XAddToFavoriteAddress form for one address. The progress bar is
 * hidden and the form is shown and filled before the dialog opens. The form's onCancelBack closes
 * the sheet through dismiss, which closes whichever XDialog is on top rather than the stored
 * dialog field.
 */
package com.tormerex.app.ui.dialog

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import com.tormerex.app.R
import com.tormerex.app.core.dto.Address2DTO
import com.tormerex.app.ui.view.XAddToFavoriteAddress
import com.tormerex.app.ui.view.XDialog

class DialogAddToFavoriteAddress(private val activity: Activity) {
    private var dialog: XDialog? = null

    fun dismiss() {
        XDialog.dismissTopDialog()
    }

    fun show(
        addressDTO: Address2DTO
    ) {
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_add_to_favorite, null)

        val progressBar = view.findViewById<ProgressBar>(R.id.progressBar)
        val addToFavorite = view.findViewById<XAddToFavoriteAddress>(R.id.xAddToFavorite)

        dialog = XDialog(activity)
            .setContent(view)
            .setGravity(XDialog.GravityType.BOTTOM)
            .setHeightPercent(0f)
            .setEnterAnimation(XDialog.AnimationType.SLIDE_UP)
            .setExitAnimation(XDialog.AnimationType.SLIDE_DOWN)
            .setBackgroundVisible(true)
            .setDismissOnTouchOutside(false)
            .setHeaderVisible(false)
            .setCancelable(true)

        progressBar.visibility = View.GONE
        addToFavorite.visibility = View.VISIBLE
        addToFavorite.setAddress(addressDTO)
        addToFavorite.onCancelBack = {
            handleCancel(this)
        }
        dialog?.show()
    }

    companion object {
        private fun handleCancel(it: DialogAddToFavoriteAddress) {
            it.dismiss()
        }
    }
}
