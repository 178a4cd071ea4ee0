/*
 * Adapts a list of Delivery2DTO items to a RecyclerView, creating one XDeliveryItem view per
 * holder. Each item is bound together with the DeliveryViewModel passed in. ListAdapter uses
 * DiffCallback to compare lists, so a new list rebinds only rows that were added, moved or
 * changed.
 */
package com.tormerex.app.ui.activity.archive

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tormerex.app.data.dto.delivery.Delivery2DTO
import com.tormerex.app.ui.fragment.delivery.DeliveryViewModel
import com.tormerex.app.ui.view.XDeliveryItem

class DeliveryArchiveAdapter(
    private val viewModel: DeliveryViewModel
) : ListAdapter<Delivery2DTO, DeliveryArchiveAdapter.MissionViewHolder>(DiffCallback()) {

    private val VIEW_TYPE_XDELIVERY = 1

    override fun getItemViewType(position: Int): Int {
        // All positions return one type, so every row shares a single holder pool.
        return VIEW_TYPE_XDELIVERY
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MissionViewHolder {
        // Full-width, wrap-content layout params
        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        val view = XDeliveryItem(parent.context).apply {
            layoutParams = params
        }

        // Let the parent draw children outside its bounds and padding
        parent.clipChildren = false
        parent.clipToPadding = false

        return MissionViewHolder(view)
    }

    override fun onBindViewHolder(holder: MissionViewHolder, position: Int) {
        val item = getItem(position)
        with(holder.view) {
            bind(item!!, viewModel)
        }
    }

    inner class MissionViewHolder(val view: XDeliveryItem) : RecyclerView.ViewHolder(view)

    class DiffCallback : DiffUtil.ItemCallback<Delivery2DTO>() {
        /**
         * Rows count as the same item when their ids match. areContentsTheSame then uses equals to
         * decide whether that row must be rebound.
         */
        override fun areItemsTheSame(oldItem: Delivery2DTO, newItem: Delivery2DTO): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Delivery2DTO, newItem: Delivery2DTO): Boolean {
            return oldItem == newItem
        }

    }
}
