/*
 * Feeds a pager one page per string in `images`. Each page is an ImageView inflated from the
 * banner item layout. On bind, Glide loads the string as the image source into that view. Glide
 * ties the request to the view's context, and loading into a recycled view replaces its earlier
 * request.
 */
package com.tormerex.app.ui.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.tormerex.app.AppResources

class XSliderBannerAdapter(
    private val context: Context,
    private val images: List<String>,
) : RecyclerView.Adapter<XSliderBannerAdapter.BannerViewHolder>() {

    override fun getItemCount(): Int = images.size

    inner class BannerViewHolder(private val imageView: ImageView) :
        RecyclerView.ViewHolder(imageView) {

        fun getImageView() = imageView
    }

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {


        val imageUrl = images.get(position)
        Glide.with(holder.getImageView().context)
            .load(imageUrl)
            .into(holder.getImageView())
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): XSliderBannerAdapter.BannerViewHolder {
        // The layout's root must be an ImageView, otherwise the cast throws.
        val imageView = LayoutInflater.from(parent.context).inflate(
            AppResources.layout.view_xslider_banner_item, parent, false
        ) as ImageView
        return BannerViewHolder(imageView)

    }
}
