package com.tormerex.app.ui.view.deliveryRequest

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tormerex.app.AppResources
import com.tormerex.app.core.dto.Address2DTO
import com.tormerex.app.ui.view.XButton
import com.tormerex.app.ui.view.XFontIcon
import kotlin.math.abs

/**
 * Rows of destinations for View_DR_AddressListBox, followed by one "add" row. The list is a copy,
 * so dragging rows never changes the list passed to setItems.
 */
class AddressAdapter(
    private val onStartDrag: (RecyclerView.ViewHolder) -> Unit,
    private val onOrderChanged: (List<Address2DTO>) -> Unit,
    private val onEditAddress: (Address2DTO) -> Unit,
    private val onAddClick: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = mutableListOf<Address2DTO>()

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(list: List<Address2DTO>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * A snapshot; later drags don't change the returned list.
     */
    fun getItems(): List<Address2DTO> = items.toList()

    /**
     * Moves the row at from to to during a drag (one neighbour at a time, so a swap). Positions
     * outside the address rows (the add row) are ignored.
     */
    fun swapItems(from: Int, to: Int) {
        // With 3 addresses the add row is at position 3, so swapItems(2, 3) does nothing.
        if (from !in items.indices || to !in items.indices) return
        items.add(to, items.removeAt(from))
        // E.g. a move from 3 to 1 refreshes rows 1 to 3 (count 3), whose "مقصد n" labels change.
        notifyItemMoved(from, to)
        // Renumbers the moved rows in place; a payload keeps the dragged holder.
        notifyItemRangeChanged(minOf(from, to), abs(from - to) + 1, PAYLOAD_ORDER)
        onOrderChanged(items.toList())
    }

    /**
     * One more than the addresses for the trailing add row, so an empty list still shows it.
     */
    override fun getItemCount(): Int = items.size + 1

    override fun getItemViewType(position: Int): Int =
        if (position < items.size) VIEW_TYPE_ADDRESS else VIEW_TYPE_ADD

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == VIEW_TYPE_ADDRESS) {
            AddressVH(inflater.inflate(AppResources.layout.view_dr_address_list_row, parent, false))
        } else {
            AddVH(inflater.inflate(AppResources.layout.view_dr_address_list_additem, parent, false))
        }
    }

    /**
     * Payload updates also land here, since the payload overload isn't overridden, and they rebind
     * with the new position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is AddressVH -> holder.bind(items[position], position)
            is AddVH -> holder.bind()
        }
    }

    inner class AddressVH(view: View) : RecyclerView.ViewHolder(view) {
        private val btnDrag: XFontIcon = view.findViewById(AppResources.id.btnDrag)
        private val btnEdit: XFontIcon = view.findViewById(AppResources.id.btnEdit)
        private val tvAddrTypeName: TextView = view.findViewById(AppResources.id.tvAddrTypeName)
        private val tvAddrBaseAddress: TextView = view.findViewById(AppResources.id.tvAddrBaseAddress)

        @SuppressLint("ClickableViewAccessibility")
        fun bind(item: Address2DTO, position: Int) {
            // The label comes from the bound position, e.g. position 0 reads "مقصد 1", so moved
            // rows must be rebound.
            tvAddrTypeName.text = "مقصد ${position + 1}"
            tvAddrBaseAddress.text = item.mainAddress.orEmpty()
            // Touching the handle starts the drag at once; long-press drag is off in the list box.
            btnDrag.setOnTouchListener { _, event ->
                if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                    onStartDrag(this)
                }
                // Returns false so the touch still goes on to the view's other handling.
                false
            }
            btnEdit.setOnClickListener { onEditAddress(item) }
        }
    }

    inner class AddVH(view: View) : RecyclerView.ViewHolder(view) {
        private val btnAdd: XButton = view.findViewById(AppResources.id.btnAdd)

        fun bind() {
            btnAdd.setOnClickListener { _: XButton -> onAddClick() }
        }
    }

    companion object {
        private const val VIEW_TYPE_ADDRESS = 0
        private const val VIEW_TYPE_ADD = 1
        private const val PAYLOAD_ORDER = "order"
    }
}
