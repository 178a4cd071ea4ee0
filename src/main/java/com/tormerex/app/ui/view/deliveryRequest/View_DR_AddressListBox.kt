/*
 * Wraps a RecyclerView of addresses that the user can reorder by dragging, and forwards the
 * adapter's events to three public callbacks. Drags start only when the adapter calls onStartDrag,
 * which hands the holder to ItemTouchHelper. Each move step then swaps two positions in
 * AddressAdapter. setItems and getItems pass straight through to the adapter.
 */
package com.tormerex.app.ui.view.deliveryRequest

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tormerex.app.AppResources
import com.tormerex.app.core.dto.Address2DTO

class View_DR_AddressListBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The adapter lambdas read these properties each time they fire, so a callback assigned after
     * construction is still used.
     */
    var onOrderChanged: ((List<Address2DTO>) -> Unit)? = null
    var onEditAddress: ((Address2DTO) -> Unit)? = null // called when user taps address row (to edit)
    var onAddClick: (() -> Unit)? = null

    private val recyclerView: RecyclerView
    private val itemTouchHelper: ItemTouchHelper
    private val adapter: AddressAdapter

    init {
        LayoutInflater.from(context).inflate(AppResources.layout.view_dr_address_list_box, this, true)
        recyclerView = findViewById(AppResources.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)

        // move callback
        val cb = object : ItemTouchHelper.SimpleCallback(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0
        ) {
            // This uses adapter, which is assigned later in init. That works because onMove only
            // runs after attachToRecyclerView, and by then adapter is set.
            override fun onMove(
                rv: RecyclerView,
                vh: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // Swaps at every step of a drag, and returning true tells ItemTouchHelper the move
                // was accepted.
                adapter.swapItems(vh.adapterPosition, target.adapterPosition)
                return true
            }

            // Swipe flags are 0, so this is never triggered.
            override fun onSwiped(vh: RecyclerView.ViewHolder, direction: Int) {}
            // Long-press dragging is off, so a drag begins only through startDrag, called via the
            // adapter's onStartDrag hook.
            override fun isLongPressDragEnabled(): Boolean = false
        }
        itemTouchHelper = ItemTouchHelper(cb)

        adapter = AddressAdapter(
            onStartDrag = { vh -> itemTouchHelper.startDrag(vh) },
            onOrderChanged = { list -> this@View_DR_AddressListBox.onOrderChanged?.invoke(list) },
            onEditAddress = { address -> this@View_DR_AddressListBox.onEditAddress?.invoke(address) },
            onAddClick = { this@View_DR_AddressListBox.onAddClick?.invoke() }
        )

        recyclerView.adapter = adapter
        // Attaching enables drag handling on this RecyclerView.
        itemTouchHelper.attachToRecyclerView(recyclerView)
    }

    fun setItems(list: List<Address2DTO>) = adapter.setItems(list)
    fun getItems(): List<Address2DTO> = adapter.getItems()

}
