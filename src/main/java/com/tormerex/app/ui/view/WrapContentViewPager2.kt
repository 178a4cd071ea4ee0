/*
 * Sizes a frame whose first child is a ViewPager2 to the height of its tallest page. On every
 * measure pass it creates, binds and measures a fresh view holder for each adapter item, then
 * measures itself with the largest height as an exact spec. With no pager, no adapter or zero
 * items, the height comes out as exactly 0.
 */
package com.tormerex.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

class WrapContentViewPager2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private var viewPager: ViewPager2? = null

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var maxHeight = 0

        // بررسی اگر ViewPager2 هنوز مقداردهی نشده باشد
        if (viewPager == null) {
            // Cached after the first successful lookup; if the first child is not a ViewPager2,
            // the field stays null and the lookup runs again on the next pass.
            viewPager = getChildAt(0) as? ViewPager2
        }

        // Relies on ViewPager2 keeping its internal RecyclerView as its first child.
        val viewPagerRecyclerView = viewPager?.let { it.getChildAt(0) as RecyclerView }
        if (viewPagerRecyclerView != null) {
            val adapter = viewPagerRecyclerView.adapter
            if (adapter != null && adapter.itemCount > 0) {

                // محاسبه ارتفاع بیشترین صفحه
                for (i in 0 until adapter.itemCount) {
                    val holder = adapter.createViewHolder(viewPagerRecyclerView, adapter.getItemViewType(i))
                    adapter.bindViewHolder(holder, i)
                    // Width follows the parent's spec while height is unbounded, so each page
                    // reports its natural height at the pager's width.
                    holder.itemView.measure(widthMeasureSpec, MeasureSpec.UNSPECIFIED)
                    val height = holder.itemView.measuredHeight
                    if (height > maxHeight) {
                        maxHeight = height
                    }
                }
            }
        }

        // تنظیم ارتفاع اندازه‌گیری شده
        val newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY)
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec)
    }
}
