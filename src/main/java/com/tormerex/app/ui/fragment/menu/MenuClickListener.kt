/*
 * Sends a click to one of six static MenuFragment handlers, chosen by the index fixed at
 * construction, and passes along the fragment, the root view and the clicked view.
 */
package com.tormerex.app.ui.fragment.menu

import android.view.View

class MenuClickListener(
    private val fragment: MenuFragment,
    private val root: View,
    private val index: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Any index outside 0 to 4, negatives included, goes to the sixth handler.
        when (index) {
            0 -> MenuFragment.onFirstItemClick(fragment, root, v)
            1 -> MenuFragment.onSecondItemClick(fragment, root, v)
            2 -> MenuFragment.onThirdItemClick(fragment, root, v)
            3 -> MenuFragment.onFourthItemClick(fragment, root, v)
            4 -> MenuFragment.onFifthItemClick(fragment, root, v)
            else -> MenuFragment.onSixthItemClick(fragment, root, v)
        }
    }
}
