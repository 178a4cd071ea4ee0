/*
 * Shows a bottom dialog at 90% of the height that lists transporters from a Person2ListDTO. The
 * list is already loaded, so the progress bar is hidden at once. Tapping an entry first passes
 * that Person2DTO to onTransporterSelect and then closes this dialog. Unlike the other dialogs
 * here, dismiss closes the stored instance rather than the top dialog.
 */
package com.tormerex.app.ui.dialog

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tormerex.app.R
import com.tormerex.app.core.dto.Person2DTO
import com.tormerex.app.data.dto.delivery.Person2ListDTO
import com.tormerex.app.ui.view.XDialog
import com.tormerex.app.ui.view.adapter.TransporterAdapter

class RequestTransporterSelectionDialog(private val activity: Activity, private val onTransporterSelect:(Person2DTO)->Unit) {
    private var xDialog: XDialog? = null
    private var progressBar: ProgressBar? = null
    private var recyclerView: RecyclerView? = null

    /**
     * This does nothing if show has not run yet, because xDialog is still null.
     */
    fun dismiss() {
        xDialog?.dismiss()
    }

    fun show(trList:Person2ListDTO) {
        val view = LayoutInflater.from(activity)
            .inflate(R.layout.dialog_delivery_dr_transporters, null, false)
        val tvTitle = view.findViewById<TextView>(R.id.tvDialogTitle)
        val progressBar = view.findViewById<ProgressBar>(R.id.progressBar)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        val dialog = XDialog(activity)
            .setContent(view)
            .setGravity(XDialog.GravityType.BOTTOM)
            .setHeightPercent(0.9f)
            .setEnterAnimation(XDialog.AnimationType.SLIDE_UP)
            .setExitAnimation(XDialog.AnimationType.SLIDE_DOWN)
            .setBackgroundVisible(true)
            .setDismissOnTouchOutside(false)
            .setHeaderVisible(false)
            .setCancelable(true)
        // The instance is stored so that dismiss() closes this dialog specifically.
        xDialog = dialog

        recyclerView.layoutManager = LinearLayoutManager(activity)
        // The progress bar is hidden and the list shown before display, because the rows arrive
        // with the call and nothing is loaded.
        progressBar.visibility = View.GONE
        recyclerView.visibility = View.VISIBLE

        // Null rows become an empty list, so the dialog still opens, just with no entries.
        val items = trList.rows ?: emptyList()
        // The selection callback runs before dismiss, so the caller gets the chosen transporter
        // while the dialog is still showing.
        val adapter = TransporterAdapter(activity, items){
            onTransporterSelect(it)
            dialog.dismiss()
        }

        recyclerView.adapter = adapter

        // show is called last, after the layout manager and adapter are attached.
        dialog.show()

    }
}
