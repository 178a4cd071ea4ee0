/*
 * Builds a page for editing a delivery request, loading candidate transporters, showing a price
 * quote and accepting that price through a DeliveryViewModel. readyForm must run before any user
 * interaction, because it sets the lateinit request DTO and view model that every handler reads.
 * Edits from the address box, the service type view and the dialogs all go through onEdit. onEdit
 * drops any quote and selected transporter and returns the page to the create-request state.
 * Pressing create loads transporters, and picking one triggers sendRequest for a quote. Accepting
 * sends the quote's delivery id and, on success, invokes the back callback.
 */
package com.tormerex.app.ui.view.deliveryRequest

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast

import androidx.lifecycle.viewModelScope

import com.tormerex.app.AppResources
import com.tormerex.app.config.AppConfig
import com.tormerex.app.core.dto.Person2DTO
import com.tormerex.app.data.dto.delivery.NewMission2AcceptPriceRequestDTO
import com.tormerex.app.data.dto.delivery.NewMission2AllRequestDTO
import com.tormerex.app.data.dto.delivery.NewMission2AllResponseDTO
import com.tormerex.app.data.dto.delivery.Person2ListDTO
import com.tormerex.app.ui.dialog.RequestAddressCompleteListDialog
import com.tormerex.app.ui.dialog.RequestDetailListDialog
import com.tormerex.app.ui.dialog.RequestTransporterSelectionDialog
import com.tormerex.app.ui.fragment.delivery.DeliveryViewModel
import com.tormerex.app.ui.view.HeaderView
import com.tormerex.app.ui.view.XButton
import com.tormerex.app.ui.view.XLabelStatus
import com.tormerex.app.ui.view.XUserCard
import com.tormerex.app.ui.view.viewmodel.XMapViewModel
import com.tormerex.app.utils.GeneralUtil
import com.tormerex.app.utils.getActivity

import kotlinx.coroutines.launch

class View_DR_DeliveryRequestPage @JvmOverloads constructor(
    context  : Context,
    attrs: AttributeSet? = null) : LinearLayout(context, attrs) {


    private val headerView               : HeaderView
    private val viewDrAddressBox         : View_DR_AddressBox
    private val viewDrServicetype        : View_DR_ServiceType
    private val deliveryDetailList       : View_DR_DeliveryDetailList
    private val deliveryCompleteInfo     : View_DR_DeliveryCompleteInfo

    private val btnCreateRequest        : XButton
    private val viewAcceptSection       : View
    private val btnAcceptPrice          : XButton
    private val xLabelPrice             : XLabelStatus
    internal val transporterCard         : XUserCard
    private val viewEditSection         : View

    init {
        this.clipChildren  = false
        this.clipToPadding = false
        // attachToRoot is true, so the returned view is this layout itself and the findViewById
        // calls below search its inflated children.
        val view = LayoutInflater.from(context).inflate( AppResources.layout.view_dr_delivery_request_page, this, true)

        headerView           = view.findViewById(AppResources.id.headerView           )
        viewDrAddressBox     = view.findViewById(AppResources.id.viewDrAddressBox     )
        viewDrServicetype    = view.findViewById(AppResources.id.viewDrServicetype    )
        deliveryDetailList   = view.findViewById(AppResources.id.deliveryDetailList   )
        deliveryCompleteInfo = view.findViewById(AppResources.id.deliveryCompleteInfo )

        btnCreateRequest    = view.findViewById(AppResources.id.btnCreateRequest   )
        viewAcceptSection   = view.findViewById(AppResources.id.viewAcceptSection  )
        btnAcceptPrice      = view.findViewById(AppResources.id.btnAcceptPrice     )
        xLabelPrice         = view.findViewById(AppResources.id.xLabelPrice        )
        transporterCard     = view.findViewById(AppResources.id.transporterCard    )
        viewEditSection     = view.findViewById(AppResources.id.viewEditSection    )


        // Complete info starts hidden; only onEdit makes it visible again, and only for specific
        // service types.
        deliveryCompleteInfo.visibility     = View.GONE

        deliveryDetailList.setOnClickListener {
            openDetailDialog(context)
        }

        deliveryCompleteInfo.setOnClickListener {
            openAddressDialog(context)
        }

        btnCreateRequest.setOnClickListener {
            onCreateRequestClick()
        }

        btnAcceptPrice.setOnClickListener {
            onAcceptPriceClick()
        }


        // Both child edit handlers end in onEdit, so any address or service type change
        // invalidates the current quote and transporter.
        viewDrAddressBox.onEditEventHandler = { updateAddressesFromBox() }
        viewDrServicetype.onEditEventHandler = { refreshForm()            }

    }

    private fun openDetailDialog(context: Context) {
        // The !! throws if the context does not resolve to an Activity.
        val activity = context.getActivity()!!
        RequestDetailListDialog(activity)
            .show(newRequestDTO,viewModel) { result ->
                refreshDetailList(result)
            }
        // onEdit runs right after show is called, not inside the result callback, so the quote is
        // reset as soon as the detail dialog is opened.
        onEdit()
    }

    private fun openAddressDialog(context: Context) {
        val activity = context.getActivity()!!
        val addressDialog = RequestAddressCompleteListDialog(activity)

        // Both from and toLocations must already be non-null; the !! throws otherwise.
        addressDialog
            .show(
            newRequestDTO.from!!,
            newRequestDTO.toLocations!!)

        // Each address edit reported by the dialog copies its origin and items back into the
        // request and resets the quote.
        addressDialog.onEditAddress = {
            updateAddressesFromDialog(addressDialog)
        }
    }

    private fun onCreateRequestClick() {
        // After any edit, onEdit has cleared selectedTransporter, so this usually writes null
        // until a transporter is chosen below.
        newRequestDTO.transporterId = selectedTransporter?.id
        btnCreateRequest.visibility  = View.GONE
        viewAcceptSection.visibility = View.VISIBLE

        // نمایش انتخاب سرویس دهنده
         loadTransporters()
        // setOnClickListener replaces the previous listener, so repeated create clicks do not
        // stack handlers.
        transporterCard.setOnClickListener { onTransporterCardClick() }


    }

    private fun onAcceptPriceClick() {
        acceptPrice()

    }

    private fun updateAddressesFromBox() {
        newRequestDTO.from          = viewDrAddressBox.getOrigin()
        newRequestDTO.toLocations   = viewDrAddressBox.getDest()
        onEdit()
    }

    private fun refreshForm() {

        onEdit()

    }

    /**
     * Both lateinit properties throw UninitializedPropertyAccessException if a handler fires
     * before readyForm assigns them.
     */
    lateinit var newRequestDTO: NewMission2AllRequestDTO
    lateinit var      viewModel: DeliveryViewModel
    private var         onBackClick: (() -> Unit)? = null

    /**
     * Holds the latest quote; null means no usable price and is set by onEdit and at the start of
     * sendRequest.
     */
    private var    newMission2AllResponseDTO: NewMission2AllResponseDTO? = null
    internal var    person2ListDTO: Person2ListDTO?=null
    internal var    selectedTransporter: Person2DTO? = null

    /**
     * A price can be accepted only when a transporter is selected and a quote has arrived; either
     * missing value shows a toast and returns.
     */
    private fun acceptPrice() {

        if(selectedTransporter ==null){
            showMessage("\u0633\u0631\u0648\u06cc\u0633 \u062f\u0647\u0646\u062f\u0647 (\u062f\u0641\u062a\u0631) \u0645\u0634\u062e\u0635 \u0646\u0634\u062f\u0647 \u0627\u0633\u062a ...")
            return
        }

        if(newMission2AllResponseDTO ==null ) {
            showMessage("\u0644\u0637\u0641\u0627 \u0645\u062c\u062f\u062f\u0627 \u0633\u0631\u0648\u06cc\u0633 \u062f\u0647\u0646\u062f\u0647 \u06cc \u062e\u0648\u062f \u0631\u0627 \u0627\u0646\u062a\u062e\u0627\u0628 \u0646\u0645\u0627\u06cc\u06cc\u062f ...")
            return
        }

        viewModel.viewModelScope.launch {

            // The response is already known to be non-null here, so "0" is sent only when it
            // carries no deliveryId.
            val data = NewMission2AcceptPriceRequestDTO(newMission2AllResponseDTO?.deliveryId ?: "0")

            val apiResult = viewModel.acceptPriceGeneral(data)
            if (apiResult.isNotOk()) {
                showMessage(apiResult.msg)

            } else {

                // On success, nothing happens unless setOnBackClickListener registered a callback.
                onBackClick?.invoke()


            }
        }
    }


    private fun updateAddressesFromDialog(dialog: RequestAddressCompleteListDialog) {
        newRequestDTO.from          = dialog.getOrigin()
        newRequestDTO.toLocations   = dialog.getItems()

        onEdit()

    }

    /**
     * Redraws the detail list from the page's own newRequestDTO.
     */
    private fun refreshDetailList(dto: NewMission2AllRequestDTO) {

        deliveryDetailList.update(newRequestDTO)

    }

    /**
     * Puts the page back into the create-request state, clearing the quote and selection and
     * resetting the card and price label texts.
     */
    private fun onEdit(){
        btnCreateRequest.visibility  = View.VISIBLE
        viewAcceptSection.visibility = View.GONE
        newMission2AllResponseDTO = null
        selectedTransporter =null
        transporterCard.setTitle("\u062f\u0641\u062a\u0631 \u067e\u06cc\u06a9 ...")
        xLabelPrice.setText("\u062f\u0631 \u062d\u0627\u0644 \u0645\u062d\u0627\u0633\u0628\u0647 ...")

        // The complete-info panel is shown only when serviceType is exactly "vanet2" or "peyk2";
        // any other value, including null, hides it.
        if ((newRequestDTO.serviceType == "vanet2") || (newRequestDTO.serviceType == "peyk2")){
            deliveryCompleteInfo.visibility = View.VISIBLE
        }else {
            deliveryCompleteInfo.visibility = View.GONE
        }

        deliveryCompleteInfo.update(newRequestDTO)
        deliveryDetailList.update(newRequestDTO)
    }


    private fun onTransporterCardClick() {
        loadTransporters()
    }



    private fun loadTransporters() {


        viewModel.viewModelScope.launch {


            // appType is written into the shared request before every transporter list call.
            newRequestDTO.appType = AppConfig.APP_NAME

            val apiResult = viewModel.newMissionGeneralTransporterList(newRequestDTO)
            if (apiResult.isNotOk()) {
                showMessage(apiResult.msg)

            } else {


                 person2ListDTO      = apiResult.data


                // isNullOrEmpty covers a null result, null rows and an empty list alike.
                if (person2ListDTO?.rows.isNullOrEmpty()) {
                    showMessage("\u0633\u0631\u0648\u06cc\u0633 \u062f\u0647\u0646\u062f\u0647 \u0627\u06cc \u06cc\u0627\u0641\u062a \u0646\u0634\u062f !")
                } else

                    // a single transporter is selected without asking
                    if (person2ListDTO?.rows?.size ==1) {

                        // Exactly one row is selected without showing a dialog, which also starts
                        // the quote request.
                        selectTransporter(person2ListDTO?.rows!![0])
                    }else {

                        // With two or more rows, the selection dialog calls selectTransporter with
                        // the row the user picks.
                        val dialog = context.getActivity()?.let {
                            RequestTransporterSelectionDialog(it){ dto ->

                                selectTransporter(dto)
                            }


                        }
                        // The !! throws if no Activity could be found to host the dialog.
                        dialog!!.show(person2ListDTO!!)


                    }


            }
        }
    }




    private fun selectTransporter(dto : Person2DTO) {
        selectedTransporter = dto
        // A transporter without an id is sent as "0".
        newRequestDTO.transporterId = dto.id?:"0"
        selectedTransporter?.let {
            transporterCard.setTitle(it.name?:"-")
            // Selecting a transporter immediately requests a new quote.
            sendRequest()
        }

    }

     internal fun sendRequest() {
            xLabelPrice.setStyle("green|large")
            xLabelPrice.setText("\u062f\u0631 \u062d\u0627\u0644 \u0645\u062d\u0627\u0633\u0628\u0647 ...")
            viewModel.viewModelScope.launch {

                // Clearing the quote before the call makes acceptPrice refuse while the request is
                // still in flight or after it fails.
                newMission2AllResponseDTO = null

                val apiResult = viewModel.newMissionGeneral(newRequestDTO)
                if (apiResult.isNotOk()) {
                    showMessage(apiResult.msg)
                    xLabelPrice.setStyle("red|small")
                    // The error text goes both to a toast and to the label; the fixed fallback
                    // text appears only when msg is null.
                    xLabelPrice.setText(apiResult.msg?: "\u0644\u0637\u0641\u0627 \u0645\u062c\u062f\u062f\u0627 \u062a\u0644\u0627\u0634 \u0641\u0631\u0645\u0627\u06cc\u06cc\u062f ... ")
                } else {
                    newMission2AllResponseDTO = apiResult.data
                    xLabelPrice.setStyle("green|large")
                    // For example, a price of 1250000 is passed to
                    // GeneralUtil.numberToStringThousandSeparator before being wrapped in the
                    // label text; a null price is passed as 0L.
                    xLabelPrice.setText( "\u0647\u0632\u06cc\u0646\u0647 \u0633\u0631\u0648\u06cc\u0633 : " +GeneralUtil.numberToStringThousandSeparator(newMission2AllResponseDTO?.price?:0L) + " \u0631\u06cc\u0627\u0644")
                }
            }
    }

    internal fun showMessage(msg : String ?) {
        // Every status and error in the page is shown as a short toast with the view's context.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * The activity and map view model go only to the address box; the page keeps the request DTO
     * and view model for its own handlers.
     */
    fun readyForm(delivery2DTO: NewMission2AllRequestDTO, activty : Activity, deliveryViewModel: DeliveryViewModel,xMapViewModel: XMapViewModel) {


        newRequestDTO = delivery2DTO
        viewModel = deliveryViewModel


        viewDrAddressBox.readyForm(newRequestDTO, activty,deliveryViewModel,xMapViewModel)
        // Passes an empty callback, so service type changes reach the page only through
        // onEditEventHandler.
        viewDrServicetype.update(delivery2DTO,deliveryViewModel) { }
        deliveryDetailList.update(delivery2DTO)
        deliveryCompleteInfo.update(delivery2DTO)

    }

    /**
     * The registered listener is invoked only after a successful price acceptance.
     */
    fun setOnBackClickListener(listener: () -> Unit) {
        onBackClick = listener
    }


}
