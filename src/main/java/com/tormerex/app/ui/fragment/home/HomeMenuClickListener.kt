/*
 * Forwards a click on a home menu button to the HomeFragment method chosen by menuIndex, passing
 * the root view it was built with.
 */
package com.tormerex.app.ui.fragment.home

import android.view.View

class HomeMenuClickListener(
    private val fragment: HomeFragment,
    private val viewRef: View,
    private val menuIndex: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Any index other than 0, 1 or 2, including negative ones, goes to onVanetClick.
        when (menuIndex) {
            0 -> fragment.onTaxiRequestClick(viewRef, view)
            1 -> fragment.onPeykinoClick(viewRef, view)
            2 -> fragment.onPostinoClick(viewRef, view)
            else -> fragment.onVanetClick(viewRef, view)
        }
    }
}
