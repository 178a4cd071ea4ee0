/*
 * Shows a list of Delivery2DTO rows in a RecyclerView, each drawn by an XDeliveryItem view built
 * in code rather than inflated from XML. ListAdapter diffs each submitted list against the old one
 * with DiffCallback. It then binds new or changed rows by handing the row and the shared
 * DeliveryViewModel to the view's bind.
 */
package com.tormerex.app.ui.fragment.delivery

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tormerex.app.data.dto.delivery.Delivery2DTO
import com.tormerex.app.ui.view.XDeliveryItem

class DeliveryAdapter(
    private val viewModel: DeliveryViewModel,
) : ListAdapter<Delivery2DTO, DeliveryAdapter.MissionViewHolder>(DiffCallback()) {

    private val VIEW_TYPE_XDELIVERY = 1

    /**
     * Every position reports the same view type, so all rows share one pool of recycled holders.
     */
    override fun getItemViewType(position: Int): Int = VIEW_TYPE_XDELIVERY

    inner class MissionViewHolder(val view: XDeliveryItem) : RecyclerView.ViewHolder(view)

    class DiffCallback : DiffUtil.ItemCallback<Delivery2DTO>() {
        /**
         * Rows with equal ids count as the same item, so an edited delivery is rebound in place
         * rather than removed and inserted.
         */
        override fun areItemsTheSame(oldItem: Delivery2DTO, newItem: Delivery2DTO) =
            oldItem.id == newItem.id

        /**
         * Uses Delivery2DTO's equals; a row with the same id is rebound only when this returns
         * false.
         */
        override fun areContentsTheSame(oldItem: Delivery2DTO, newItem: Delivery2DTO) =
            oldItem == newItem
    }

    override fun onBindViewHolder(holder: MissionViewHolder, position: Int) {
        val item = getItem(position)
        holder.view.bind(item!!, viewModel)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DeliveryAdapter.MissionViewHolder {
        val context = parent.context
        val view = XDeliveryItem(context, null)
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Turning off clipping on the parent lets item content draw past its own bounds and into
        // the list's padding.
        parent.clipChildren = false
        parent.clipToPadding = false


        return MissionViewHolder(view)
    }
}
