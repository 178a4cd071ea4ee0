/*
 * Shows GIS search results through ListAdapter, which diffs each submitted list against the last
 * on a background thread and updates only the changed rows. Rows are identified by title and
 * location together.
 */
package com.tormerex.app.ui.view.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tormerex.app.data.dto.gis.SearchItemDTO
import com.tormerex.app.ui.view.XGisSearchRow

/**
 * Rows are XGisSearchRow views built in code. A tap on a row that has a location reports its item.
 */
class SearchAdapter(
    private val onItemClick: (SearchItemDTO) -> Unit
) : ListAdapter<SearchItemDTO, SearchAdapter.SearchViewHolder>(DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchViewHolder {
        val row = XGisSearchRow(parent.context).apply {
            // Full width and content height, since a view made in code has no layout params of its
            // own.
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        return SearchViewHolder(row)
    }

    override fun onBindViewHolder(holder: SearchViewHolder, position: Int) {
        val item = getItem(position)
        holder.row.setTitle(item.title)
        holder.row.setRegionAndNeighbourhood(item.region, item.neighbourhood)
        holder.row.setAddress(item.address)
        // The item and click handler are set on every bind because rows are reused for other
        // results.
        holder.row.searchItem = item
        holder.row.onItemClick = onItemClick
        holder.row.showNavigationButton(true)
    }

    class SearchViewHolder(val row: XGisSearchRow) : RecyclerView.ViewHolder(row)

    class DiffCallback : DiffUtil.ItemCallback<SearchItemDTO>() {
        override fun areItemsTheSame(oldItem: SearchItemDTO, newItem: SearchItemDTO): Boolean {
            // Two results with the same title but different locations count as separate rows.
            return oldItem.title == newItem.title && oldItem.location == newItem.location
        }

        override fun areContentsTheSame(oldItem: SearchItemDTO, newItem: SearchItemDTO): Boolean {
            // Relies on SearchItemDTO equality; any difference rebinds the row.
            return oldItem == newItem
        }
    }
}
