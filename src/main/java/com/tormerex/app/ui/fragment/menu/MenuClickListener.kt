package com.tormerex.app.ui.fragment.menu

import android.view.View
import kotlin.jvm.internal.Ref

class MenuClickListener(
    private val fragment: MenuFragment,
    private val ref: Ref.ObjectRef<View>,
    private val index: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Any index other than 0 to 4 falls through to the sixth-item handler, so one class serves
        // every menu row.
        when (index) {
            0 -> MenuFragment.onFirstItemClick(fragment, ref, v)
            1 -> MenuFragment.onSecondItemClick(fragment, ref, v)
            2 -> MenuFragment.onThirdItemClick(fragment, ref, v)
            3 -> MenuFragment.onFourthItemClick(fragment, ref, v)
            4 -> MenuFragment.onFifthItemClick(fragment, ref, v)
            else -> MenuFragment.onSixthItemClick(fragment, ref, v)
        }
    }
}
