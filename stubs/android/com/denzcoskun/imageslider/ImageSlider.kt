// Stand-in for the unavailable image slider library, written from its callers.
package com.denzcoskun.imageslider

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.denzcoskun.imageslider.constants.AnimationTypes
import com.denzcoskun.imageslider.models.SlideModel
import kotlin.math.abs

/** Swipeable slider showing one Glide-loaded image per [SlideModel]. */
class ImageSlider @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private var items: List<SlideModel> = emptyList()

    /** The slides last passed to [setImageList], in order. */
    val slides: List<SlideModel> get() = items

    private val adapter = SlideAdapter()

    /** The pager holding one page per slide. */
    val viewPager: ViewPager2 = ViewPager2(context).also {
        it.adapter = adapter
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** Replaces all slides with a copy of [imageList] and shows the first one. */
    fun setImageList(imageList: List<SlideModel>) {
        items = imageList.toList()
        @Suppress("NotifyDataSetChanged")
        adapter.notifyDataSetChanged()
        viewPager.setCurrentItem(0, false)
    }

    /** Sets the animation played when the page changes. */
    fun setSlideAnimation(animationType: AnimationTypes) {
        viewPager.setPageTransformer(
            when (animationType) {
                AnimationTypes.FOREGROUND_TO_BACKGROUND -> ForegroundToBackground
            }
        )
    }

    private inner class SlideAdapter : RecyclerView.Adapter<SlideAdapter.Holder>() {
        inner class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(
                ImageView(parent.context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                    )
                    scaleType = ImageView.ScaleType.CENTER_CROP
                }
            )

        override fun onBindViewHolder(holder: Holder, position: Int) {
            Glide.with(holder.image).load(items[position].imageUrl).into(holder.image)
        }

        override fun onViewRecycled(holder: Holder) {
            Glide.with(holder.image).clear(holder.image)
        }
    }

    /** The leaving page shrinks back behind the page coming forward. */
    private object ForegroundToBackground : ViewPager2.PageTransformer {
        override fun transformPage(page: View, position: Float) {
            val scale = 1f - 0.25f * abs(position).coerceAtMost(1f)
            page.scaleX = scale
            page.scaleY = scale
            page.translationZ = -abs(position)
            page.alpha = if (position < -1f || position > 1f) 0f else 1f
        }
    }
}
