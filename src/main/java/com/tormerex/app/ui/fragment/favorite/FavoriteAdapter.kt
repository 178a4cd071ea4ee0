/*
 * Shows MyAddressDTO items in a RecyclerView, each row an XFavoriteItem built in code. Submitted
 * lists are diffed by id, then by equality, to choose changed rows. Binding gives each view its
 * item plus the shared view model and routes clicks through handleItemClick to the constructor
 * callback.
 */
package com.tormerex.app.ui.fragment.favorite

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tormerex.app.data.dto.myaddress.MyAddressDTO
import com.tormerex.app.ui.view.XFavoriteItem

class FavoriteAdapter(
    private val viewModel: FavoriteViewModel,
    private val onItemClick: (MyAddressDTO) -> Unit
) : ListAdapter<MyAddressDTO, FavoriteAdapter.MissionViewHolder>(DiffCallback()) {

    /**
     * Every position returns this single type, so one view holder kind serves all rows.
     */
    private val VIEW_TYPE_XDELIVERY = 1

    override fun getItemViewType(position: Int): Int {
        return VIEW_TYPE_XDELIVERY
    }

    override fun onBindViewHolder(holder: MissionViewHolder, position: Int) {
        val item = getItem(position)
        holder.view.bind(item,viewModel)
        holder.view.setOnClickListener {
            handleItemClick(this, item, it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MissionViewHolder {
        val itemView =
            XFavoriteItem(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        // Disabling clipping on the parent lets rows draw past its bounds and padding; it is set
        // again on every holder creation.
        parent.clipChildren = false
        parent.clipToPadding = false
        return MissionViewHolder(itemView)
    }

    inner class MissionViewHolder(val view: XFavoriteItem) : RecyclerView.ViewHolder(view)

    class DiffCallback : DiffUtil.ItemCallback<MyAddressDTO>() {
        override fun areItemsTheSame(oldItem: MyAddressDTO, newItem: MyAddressDTO): Boolean {
            // Equal ids mean the same row, so a changed address is rebound in place rather than
            // removed and reinserted.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: MyAddressDTO, newItem: MyAddressDTO): Boolean {
            return oldItem == newItem
        }
    }

    companion object {
        @JvmStatic
        fun handleItemClick(adapter: FavoriteAdapter, item: MyAddressDTO, view: View) {
            adapter.onItemClick(item)
        }
    }

}
