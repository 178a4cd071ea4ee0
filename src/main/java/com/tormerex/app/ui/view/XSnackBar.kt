/*
 * Inflates the snackbar layout with no parent and writes `message` into its text view. The caller
 * takes `getView()` and attaches it somewhere itself.
 */
package com.tormerex.app.ui.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.tormerex.app.AppResources

class XSnackBar(
    context: Context,
    message: String
) {
    private val view: View

    init {

        val inflater = LayoutInflater.from(context)
        // With no parent, the root's layout params are not applied until it is added somewhere.
        view = inflater.inflate(AppResources.layout.view_xsnackbar, null)
        view.findViewById<TextView>(AppResources.id.snackbar_text)
            .setText(message)

    }

    fun getView(): View {
        return view
    }
}
