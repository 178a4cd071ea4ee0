/*
 * Opens a full-screen search form on a white background, optionally starting with a search term,
 * and hands the address the user picks to the caller's callback. The dialog is shown first. Then
 * the callback is attached and doSearch runs with defaultSearch, which may be null. Closing goes
 * through dismiss, which closes the topmost XDialog.
 */
package com.tormerex.app.ui.dialog

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import com.tormerex.app.R
import com.tormerex.app.core.dto.Address2DTO
import com.tormerex.app.ui.view.XDialog
import com.tormerex.app.ui.view.XMapSearchForm

class GisSearchDialog(private val activity: Activity) {
    private var dialog: XDialog? = null

    fun dismiss() {
        XDialog.dismissTopDialog()
    }

    fun show(
        defaultSearch: String? = null,
        onAddressSelect: ((Address2DTO?) -> Unit)? = null
    ) {
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_search, null)

        val progressBar = view.findViewById<ProgressBar>(R.id.progressBar)
        val xSearchView = view.findViewById<XMapSearchForm>(R.id.xSearchView)

        dialog = XDialog(activity)
            .setContent(view)
            .setGravity(XDialog.GravityType.FULLSCREEN)
            .setHeightPercent(1f)
            .setEnterAnimation(XDialog.AnimationType.SLIDE_UP)
            .setExitAnimation(XDialog.AnimationType.SLIDE_DOWN)
            .setBackgroundVisible(true)
            .setBackgroundCustomColor(activity.getColor(R.color.white))
            .setDismissOnTouchOutside(false)
            .setHeaderVisible(false)
            .setCancelable(true)

        progressBar.visibility = View.GONE
        xSearchView.visibility = View.VISIBLE
        dialog?.show()

        // Both the callback and the address it receives are nullable, so a caller that passes no
        // callback leaves the form with no listener.
        xSearchView.onAddressSelect = onAddressSelect
        xSearchView.doSearch(defaultSearch)
    }
}
