package com.tormerex.app.ui.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.tormerex.app.AppResources

/**
 * Image carousel. Auto-scroll advances one page every scrollDelay ms on the main thread.
 */
class XSliderBanner @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,

        ) : ConstraintLayout(context, attrs) {

    private val viewPager: ViewPager2
    private var adapter: XSliderBannerAdapter? = null
    private val handler = Handler(Looper.getMainLooper())
    private var runnable: Runnable? = null
    private var scrollDelay: Long = 3000

    init {
        LayoutInflater.from(context).inflate(AppResources.layout.view_xslider_banner, this, true)
        viewPager = findViewById(AppResources.id.view_pager)

    }

    fun setImages(images: List<String>, autoScroll: Boolean = true, scrollDelay: Long = 3000) {
        // The auto-scroll of an earlier call stops, so only this call's pages are advanced.
        stopAutoScroll()
        this.scrollDelay = scrollDelay
        adapter = XSliderBannerAdapter(context, images)
        viewPager.adapter = adapter

        // One image has nothing to advance to, and an empty list would make the modulo divide by
        // zero.
        if (autoScroll && images.size > 1) {
            runnable = object : Runnable {


                override fun run() {
                    // Wraps to the first page: with 3 images, page 2 moves to 0.
                    val nextItem = (viewPager.currentItem + 1) % images.size
                    viewPager.setCurrentItem(nextItem  )
                    // Reposts itself, so scrolling continues until stopAutoScroll removes it.
                    handler.postDelayed(this, scrollDelay)
                }
            }
            handler.postDelayed(runnable!!, scrollDelay)
        }
    }

    /**
     * Removes pending posts of the runnable stored last, and forgets it so no attach restarts it.
     */
    fun stopAutoScroll() {
        runnable?.let { handler.removeCallbacks(it) }
        runnable = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Auto-scroll paused on detach goes on; removing first keeps a single loop.
        runnable?.let { handler.removeCallbacks(it); handler.postDelayed(it, scrollDelay) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Paused while off the window, so the loop does not keep this view and its pager.
        runnable?.let { handler.removeCallbacks(it) }
    }
}
