/*
 * Supplies a fixed list of fragments to a ViewPager2, one page per entry.
 */
package com.tormerex.app.ui.activity.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class MainPagerAdapter(
    fa: FragmentActivity,
    private val fragments: List<Fragment>
) : FragmentStateAdapter(fa) {

    override fun getItemCount(): Int = fragments.size

    /**
     * Position indexes straight into the list, so it must lie in 0 until getItemCount().
     */
    override fun createFragment(position: Int): Fragment = fragments[position]
}
