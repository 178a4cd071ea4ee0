/*
 * Shows a fixed origin card followed by one card per destination, each with editable name, phone
 * and note fields, and copies the edited text back into the same DTOs. setItems stores the origin
 * and the list, then rebuilds every card through renderItems. getItems and getOrigin read the
 * fields by position, so they only work after setItems has run. itemViews holds the origin card at
 * index 0 and destination n at index n+1, which matches addressList.
 */
package com.tormerex.app.ui.view.deliveryRequest

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.tormerex.app.AppResources
import com.tormerex.app.core.dto.Address2DTO
import com.tormerex.app.ui.view.XEdit
import com.tormerex.app.ui.view.XLabelStatus

class View_DR_AddressCompleteListBox @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Holds the inflated cards directly; it is looked up by the recyclerView id but is used as a
     * plain LinearLayout.
     */
    private val container: LinearLayout
    /**
     * Parallel to the cards in container: index 0 is the origin, and index n is addressList[n-1].
     */
    private val itemViews = mutableListOf<View>()
    /**
     * Until setItems runs, renderItems and getOrigin throw UninitializedPropertyAccessException.
     */
    private lateinit var origin: Address2DTO
    private var addressList: List<Address2DTO> = emptyList()

    init {
        LayoutInflater.from(context).inflate(AppResources.layout.view_dr_addresscomplete_list_box, this, true)

        container = findViewById(AppResources.id.recyclerView)
    }

    /**
     * Both container and itemViews are cleared first, so a repeated setItems neither duplicates
     * cards nor shifts the index mapping used by getItems.
     */
    private fun renderItems() {
        container.removeAllViews()
        itemViews.clear()

        // 1) Sabit origin item
        val originView = LayoutInflater.from(context).inflate(AppResources.layout.view_dr_addresscomplete_list_item, container, false)

        originView.findViewById<XLabelStatus>(AppResources.id.deliveryDetailTitle).text = "مبدا، اطلاعات تحویل دهنده"
        // Show address or hide if empty
        if (!origin.mainAddress.isNullOrBlank()) {
            // The !! cannot throw here, because the isNullOrBlank check above has already ruled
            // out null.
            originView.findViewById<XLabelStatus>(AppResources.id.deliveryAddress).text = origin.mainAddress!!
            originView.findViewById<View>(AppResources.id.deliveryAddress).visibility = VISIBLE
        } else {
            // A null or blank address hides the label with GONE, so it takes no space in the card.
            originView.findViewById<View>(AppResources.id.deliveryAddress).visibility = GONE
        }
        originView.findViewById<XEdit>(AppResources.id.etName).text = origin.personName ?: ""
        originView.findViewById<XEdit>(AppResources.id.etPhone).text = origin.personMobile ?: ""
        originView.findViewById<XEdit>(AppResources.id.etDescription).text = origin.note ?: ""

        container.addView(originView)
        itemViews.add(originView)

        // 2) Destination items
        addressList.forEachIndexed { index, dto ->
            val destView = LayoutInflater.from(context).inflate(AppResources.layout.view_dr_addresscomplete_list_item, container, false)

            // The title number is index+1, so the first destination is numbered 1.
            destView.findViewById<XLabelStatus>(AppResources.id.deliveryDetailTitle).text = "مقصد ${index + 1}، اطلاعات تحویل گیرنده"
            destView.findViewById<XEdit>(AppResources.id.etName).text = dto.personName ?: ""
            destView.findViewById<XEdit>(AppResources.id.etPhone).text = dto.personMobile ?: ""
            destView.findViewById<XEdit>(AppResources.id.etDescription).text = dto.note ?: ""
            // Show address or hide if empty
            if (!dto.mainAddress.isNullOrBlank()) {
                destView.findViewById<XLabelStatus>(AppResources.id.deliveryAddress).text = dto.mainAddress!!
                destView.findViewById<View>(AppResources.id.deliveryAddress).visibility = VISIBLE
            } else {
                destView.findViewById<View>(AppResources.id.deliveryAddress).visibility = GONE
            }

            container.addView(destView)
            itemViews.add(destView)
        }
    }

    /**
     * Bind a single origin DTO and a list of destination DTOs.
     */
    fun setItems(orig: Address2DTO, list: List<Address2DTO>) {
        origin = orig
        addressList = list
        renderItems()
    }

    /**
     * Returns the (possibly edited) list of destination DTOs.
     */
    fun getItems(): List<Address2DTO> {
        // Index 0 is the origin and is skipped. With 3 destinations, itemViews has 4 entries, and
        // i = 1..3 maps to addressList[0..2].
        for (i in itemViews.indices) {
            if (i > 0) { // destination items start at index 1
                val v = itemViews[i]
                val etName = v.findViewById<XEdit>(AppResources.id.etName)
                val etPhone = v.findViewById<XEdit>(AppResources.id.etPhone)
                val etDesc = v.findViewById<XEdit>(AppResources.id.etDescription)
                val dto = addressList[i - 1]
                // The edits are written into the existing DTO objects, and the returned list is
                // the same reference passed to setItems, so the caller's objects change too.
                dto.personName = etName.text
                dto.personMobile = etPhone.text
                dto.note = etDesc.text
            }
        }
        return addressList
    }

    /**
     * Throws IndexOutOfBoundsException if no cards were rendered, because itemViews is still
     * empty.
     */
    fun getOrigin(): Address2DTO {
        val v = itemViews[0]
        val etName = v.findViewById<XEdit>(AppResources.id.etName)
        val etPhone = v.findViewById<XEdit>(AppResources.id.etPhone)
        val etDesc = v.findViewById<XEdit>(AppResources.id.etDescription)
        origin.personName = etName.text
        origin.personMobile = etPhone.text
        origin.note = etDesc.text
        return origin
    }
}
