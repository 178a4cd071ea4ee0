/*
 * A compound view showing a pickup row, a destination row and an add-destination button, backed by
 * one origin address and a list of destination addresses. readyForm loads both from a request
 * object, renders the rows and attaches click listeners. The listeners open map-selection dialogs,
 * or a list dialog when there are several destinations. The companion handlers receive the box,
 * change its private sourceAddress and destAddress, then call setOrigin or setDest to rebuild the
 * display text and refresh the rows. Every refresh fires onEditEventHandler, and no click does
 * anything until readyForm has run.
 */
package com.tormerex.app.ui.view.deliveryRequest

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.tormerex.app.R
import com.tormerex.app.core.dto.Address2DTO
import com.tormerex.app.data.dto.delivery.NewMission2AllRequestDTO
import com.tormerex.app.ui.dialog.RequestMultiAddressListDialog
import com.tormerex.app.ui.dialog.RequestSelectAddressMapDialog
import com.tormerex.app.ui.fragment.delivery.DeliveryViewModel
import com.tormerex.app.ui.view.XButton
import com.tormerex.app.ui.view.viewmodel.XMapViewModel

class View_DR_AddressBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    /**
     * Null until readyForm assigns it, and it may stay null if the request has no origin; the row
     * then shows a placeholder question.
     */
    private var sourceAddress: Address2DTO? = null
    /**
     * After readyForm this is the request's own toLocations list, not a copy, so adding here also
     * changes that list until a handler replaces it with a new one.
     */
    private var destAddress = mutableListOf<Address2DTO>()
    private val addressOrigin: View_DR_AddressRow
    private val addressDest: View_DR_AddressRow
    private val btnNewDest: XButton

    /**
     * Called at the end of every setOrigin and setDest, including the two calls readyForm makes
     * while loading.
     */
    var onEditEventHandler: (() -> Unit)? = null

    init {
        orientation = VERTICAL
        // attachToRoot is true, so the layout's children are added to this LinearLayout and the
        // lookups below search them.
        val view = LayoutInflater.from(context).inflate(R.layout.view_dr_addressbox, this, true)

        addressOrigin = view.findViewById(R.id.addressOrigin)
        addressDest = view.findViewById(R.id.addressDest)
        btnNewDest = view.findViewById(R.id.btnNewDest)

        // مقداردهی اولیه
        btnNewDest.visibility = GONE

        // Makes the container itself take clicks and focus; the rows get their own listeners in
        // readyForm.
        isClickable = true
        isFocusable = true

    }

    /**
     * The add button appears only once at least one destination exists, so the first destination
     * is always set through the destination row.
     */
    private fun hideShowNewBtn() {
        // نمایش یا پنهان کردن دکمه جدید
        if (destAddress.isNullOrEmpty()) {
            btnNewDest.visibility = GONE
        } else {
            btnNewDest.visibility = VISIBLE
        }
    }

    /**
     * Rebuilds each destination's address from baseAddress plus an optional bracketed
     * userEditAddress. For example, "Main St" with "unit 4" gives "Main St [unit 4]", and with an
     * empty edit it gives just "Main St". Entries with an empty baseAddress keep their current
     * address.
     */
    private fun setDest() {
        for (i in destAddress) {
            if (!i.baseAddress.isNullOrEmpty()) {
                i.address =
                    i.baseAddress + if (!i.userEditAddress.isNullOrEmpty()) " [${i.userEditAddress}]" else ""
            }
        }
        // The placeholder question is shown when the list is empty or the first entry's
        // mainAddress is null.
        addressDest.setAddress(destAddress.firstOrNull()?.mainAddress ?: "مقصد کجاست ؟")
        addressDest.setIconDest()
        // The count badge appears only for two or more destinations; with exactly one it is
        // hidden.
        if (destAddress.size > 1) {
            addressDest.showDestCount(destAddress.size)
        } else {
            addressDest.hideDestCount()
        }

        onEditEventHandler?.invoke()
    }

    /**
     * Uses the same composition as setDest, but the condition only excludes a null baseAddress or
     * the string "0". An empty baseAddress is therefore still rebuilt, leaving just the bracketed
     * part or an empty string.
     */
    private fun setOrigin() {
        if (sourceAddress?.baseAddress != null && sourceAddress?.baseAddress != "0") {
            sourceAddress?.address =
                sourceAddress?.baseAddress + if (!sourceAddress?.userEditAddress.isNullOrEmpty()) " [${sourceAddress?.userEditAddress}]" else ""
        }
        addressOrigin.setAddress(sourceAddress?.mainAddress ?: "مبدا حرکت کجاست ؟")
        addressOrigin.setIconSource()

        onEditEventHandler?.invoke()
    }

    /**
     * Recomputes the composed addresses without touching the rows or firing onEditEventHandler. It
     * returns the live list, so callers that modify it change the box's state.
     */
    fun getDest(): MutableList<Address2DTO> {
        for (i in destAddress) {
            if (!i.baseAddress.isNullOrEmpty()) {
                i.address =
                    i.baseAddress + if (!i.userEditAddress.isNullOrEmpty()) " [${i.userEditAddress}]" else ""
            }
        }
        return destAddress
    }

    /**
     * Same origin composition as setOrigin, without the view refresh. It returns null when no
     * origin was ever set.
     */
    fun getOrigin(): Address2DTO? {
        if (sourceAddress?.baseAddress != null && sourceAddress?.baseAddress != "0") {
            sourceAddress?.address =
                sourceAddress?.baseAddress + if (!sourceAddress?.userEditAddress.isNullOrEmpty()) " [${sourceAddress?.userEditAddress}]" else ""
        }
        return sourceAddress
    }

    /**
     * State is assigned first, then rendered, then listeners are attached. Calling it again
     * replaces the previous listeners, because setOnClickListener keeps only one.
     */
    fun readyForm(
        delivery2DTO: NewMission2AllRequestDTO,
        activty: Activity,
        deliveryViewModel: DeliveryViewModel,
        xMapViewModel: XMapViewModel
    ) {
        this.sourceAddress = delivery2DTO.from
        // A missing toLocations becomes an empty list, so every later size check sees zero rather
        // than null.
        this.destAddress = delivery2DTO.toLocations ?: mutableListOf()

        setOrigin()
        setDest()
        hideShowNewBtn()

        // Set click listeners
        addressOrigin.setOnClickListener { view ->
            onOriginClicked(
                activty,
                this,
                deliveryViewModel,
                xMapViewModel,
                view
            )
        }

        addressDest.setOnClickListener { view ->
            onDestClicked(
                activty,
                this,
                deliveryViewModel,
                xMapViewModel,
                view
            )
        }

        // The cast holds because this listener is registered on btnNewDest, which is declared as
        // an XButton.
        btnNewDest.setOnClickListener { button ->
            openNewDestDialog(
                activty,
                deliveryViewModel,
                xMapViewModel,
                this,
                button as XButton
            )
        }
    }

    /**
     * Being companion members, these handlers can read and assign the private fields of the box
     * instance they are given.
     */
    companion object {


        /**
         * Opens an empty map dialog and appends the picked place as an extra destination.
         */
        private fun openNewDestDialog(
            activty: Activity,
            deliveryViewModel: DeliveryViewModel,
            xMapViewModel: XMapViewModel,
            box: View_DR_AddressBox,
            btnNewDest: XButton
        ) {

            // باز کردن دیالوگ مشابه با باکس مقصد
            val mapDialog = RequestSelectAddressMapDialog(activty)

            val onDestSelected: (Address2DTO) -> Unit = { location ->

                // ثبت موقعیت جدید به عنوان مقصد جدید
                box.destAddress.add(location)
                box.setDest()
                box.hideShowNewBtn()

                mapDialog.dismiss()

            }

            mapDialog.show(
                null,
                deliveryViewModel,
                xMapViewModel,
                "dest",
                onDestSelected
            )
            // The title number is taken when the dialog opens; with one destination present it
            // reads as destination 2.
            mapDialog.setAddrType("تعیین مقصد ${box.destAddress.size + 1}")
        }

        /** دکمه ذخیره مبدا : آدرس جدید را در مبدا آدرس ذخیره می کنیم */
        private fun applyOriginLocation(
            box: View_DR_AddressBox,
            mapDialog: RequestSelectAddressMapDialog,
            location: Address2DTO
        ) {
            // The location's fields are copied into the existing origin object; when sourceAddress
            // is null the picked location becomes the origin itself.
            (box.sourceAddress ?: location.also { box.sourceAddress = it }).let {
                // The existing origin object is changed in place, so any other holder of that
                // reference, such as the request's from field, sees the new values.
                it.lat = location.lat
                it.lng = location.lng
                it.address = location.address
                it.baseAddress = location.baseAddress
                it.userEditAddress = location.userEditAddress
            }
            // setOrigin then overwrites the copied address with the composed form, unless
            // baseAddress is null or "0". It also fires onEditEventHandler before the dialog is
            // dismissed.
            box.setOrigin()
            mapDialog.dismiss()
        }

        /** دکمه ذخیره مقصد
         * با كلیک از حالت بدون مقصد
         * زمانی که باکس هیچ مقصدی نداشتیم و ویرایش کلیک کردیم باید همینجا آدرس را مدیریت کنیم
         * یعنی مقصد وارد باکس شود
         */
        private fun applySingleDestLocation(
            box: View_DR_AddressBox,
            mapDialog: RequestSelectAddressMapDialog,
            location: Address2DTO
        ) {
            // With no destinations, a new list holding the picked location is created, which
            // detaches the box from the request's list. The copy below then copies the location
            // onto itself.
            if (box.destAddress.size <= 0) {
                box.destAddress = mutableListOf()
                box.destAddress.add(location)
            }

            // آپدیت موقعیت مقصد اول
            box.destAddress[0].apply {
                lat = location.lat
                lng = location.lng
                address = location.address
                baseAddress = location.baseAddress
                userEditAddress = location.userEditAddress
            }
            // hideShowNewBtn follows setDest, so the add button appears once the first destination
            // exists.
            box.setDest()
            box.hideShowNewBtn()

            mapDialog.dismiss()
        }

        /** کلیک روی ردیف مقصد را مدیریت می کنیم */
        private fun onDestClicked(
            activty: Activity,
            box: View_DR_AddressBox,
            deliveryViewModel: DeliveryViewModel,
            xMapViewModel: XMapViewModel,
            view: View
        ) {

            // هنوز مقصدی ندارد
            if (box.destAddress.size <= 0) {
                // باز کردن دیالوگ
                val mapDialog = RequestSelectAddressMapDialog(activty)

                // Used only when the list is empty, and it routes through applySingleDestLocation,
                // which creates the first entry.
                val onDestSelected: (Address2DTO) -> Unit = { location ->
                    applySingleDestLocation(box, mapDialog, location)
                }

                // No preset location is given, because there is no destination to start from yet.
                mapDialog.show(
                    null,
                    deliveryViewModel,
                    xMapViewModel,
                    "dest",
                    onDestSelected
                )
                mapDialog.setAddrType("تعیین مقصد")
            }
            // تنها یک مقصد دارد
            else if (box.destAddress.size == 1) {

                // باز کردن دیالوگ
                val mapDialog = RequestSelectAddressMapDialog(activty)

                // With exactly one destination, that entry is updated in place rather than
                // replaced, so its object identity is kept.
                val onDestSelected: (Address2DTO) -> Unit = { location ->

                    // آپدیت موقعیت مقصد اول
                    box.destAddress[0].apply {
                        lat = location.lat
                        lng = location.lng
                        address = location.address
                        baseAddress = location.baseAddress
                        userEditAddress = location.userEditAddress
                    }
                    box.setDest()
                    box.hideShowNewBtn()

                    mapDialog.dismiss()

                }

                // The dialog opens on the current destination so the user edits it rather than
                // starting over.
                mapDialog.show(
                    box.destAddress[0],
                    deliveryViewModel,
                    xMapViewModel,
                    "dest",
                    onDestSelected
                )
                mapDialog.setAddrType("تعیین مقصد")
            }
            // بیش از یک مقصد داریم
            else {

                // With two or more destinations, a list dialog handles adding, editing and
                // reordering instead of a single map dialog.
                val listDialog = RequestMultiAddressListDialog(activty)

                // Appends a new destination and pushes the updated list back into the open list
                // dialog. There is no button toggle here, because the list already has entries.
                val onAddNewDest: () -> Unit = {
                    // باز کردن دیالوگ مشابه با باکس مقصد
                    val mapDialog = RequestSelectAddressMapDialog(activty)

                    val onDestSelected: (Address2DTO) -> Unit = { location ->
                        box.destAddress.add(location)
                        box.setDest()
                        listDialog.setItems(box.destAddress)
                        mapDialog.dismiss()
                    }

                    mapDialog.show(
                        null,
                        deliveryViewModel,
                        xMapViewModel,
                        "dest",
                        onDestSelected
                    )

                }

                // Opens the map on the chosen item, and the result is applied through
                // updateDestFromLocation.
                val onBtnMapClicked: (Address2DTO) -> Unit = { item ->
                    // باز کردن دیالوگ مشابه با باکس مقصد
                    val mapDialog = RequestSelectAddressMapDialog(activty)

                    val onDestSelected: (Address2DTO) -> Unit = { location ->
                        updateDestFromLocation(
                            item,
                            box,
                            listDialog,
                            mapDialog,
                            location
                        )
                    }

                    mapDialog.show(
                        item,
                        deliveryViewModel,
                        xMapViewModel,
                        "dest",
                        onDestSelected
                    )
                }

                // لیست مقصدها را جهت نمایش به دیالوگ ارسال می کنیم
                listDialog.show(
                    box.destAddress,
                    deliveryViewModel,
                    xMapViewModel,
                    onAddNewDest,
                    onBtnMapClicked
                ) { items ->
                    box.destAddress = items.toMutableList()
                    // The dialog's final items replace the box's list as a new copy, and setDest
                    // then redraws the row and badge.
                    box.setDest()
                }
            }
        }

        /** کلیک روی مبدا حرکت را مدیریت می کنیم */
        private fun onOriginClicked(
            activty: Activity,
            box: View_DR_AddressBox,
            deliveryViewModel: DeliveryViewModel,
            xMapViewModel: XMapViewModel,
            view: View
        ) {
            // باز کردن دیالوگ
            val mapDialog = RequestSelectAddressMapDialog(activty)

            // The dialog opens on the current origin, which may be null, using the "orig" mode
            // instead of "dest".
            val onDestSelected: (Address2DTO) -> Unit = { location ->
                applyOriginLocation(box, mapDialog, location)
            }

            mapDialog.show(
                box.sourceAddress,
                deliveryViewModel,
                xMapViewModel,
                "orig",
                onDestSelected
            )
            mapDialog.setAddrType("مبدا حرکت")
        }

        /** بروزرسانی آدرس انتخاب شده در مقصد */
        private fun updateDestFromLocation(
            dest: Address2DTO,
            box: View_DR_AddressBox,
            listDialog: RequestMultiAddressListDialog,
            mapDialog: RequestSelectAddressMapDialog,
            location: Address2DTO
        ) {
            // setDest() right after rebuilds address from baseAddress and userEditAddress whenever
            // baseAddress is non-empty.
            dest.apply {
                // Values are copied into the item that was passed in, not into a new entry, so the
                // list's length stays the same.
                lat = location.lat
                lng = location.lng
                address = location.address
                baseAddress = location.baseAddress
                userEditAddress = location.userEditAddress
            }

            box.setDest()

            // The list dialog is refreshed after setDest so it shows the rebuilt address text.
            listDialog.setItems(box.destAddress)

            // The map dialog closes only after the box and the list dialog have both been updated.
            mapDialog.dismiss()
        }

    }

}
