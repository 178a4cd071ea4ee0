/*
 * A row of action buttons for one delivery, whose visibility and click handlers are rebuilt from
 * the delivery's step id and payment state on each update call. The detail button is always shown,
 * while the other four are hidden first and then shown case by case. Click handlers are companion
 * functions that receive the view model, the delivery, this view and the clicked button. Payment
 * and cancel run the view model call in a main-thread coroutine and toast any non-empty msg it
 * returns. The map handler keeps its dialog in onlineMap and hands it to ShareEvents.
 */
package com.tormerex.app.ui.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import com.tormerex.app.R
import com.tormerex.app.data.dto.delivery.Delivery2DTO
import com.tormerex.app.events.ShareEvents
import com.tormerex.app.ui.activity.archive.DeliveryArchiveActivity
import com.tormerex.app.ui.activity.main.MainActivity
import com.tormerex.app.ui.activity.request.RequestActivity
import com.tormerex.app.ui.dialog.DeliveryOnlineMapDialog
import com.tormerex.app.ui.fragment.delivery.DeliveryInfoDialog
import com.tormerex.app.ui.fragment.delivery.DeliveryViewModel
import com.tormerex.app.utils.getActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class XDeliveryButtons @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Replaced on each map click and passed to ShareEvents; nothing in this class clears it.
     */
    var onlineMap: DeliveryOnlineMapDialog? = null

    private val btnShowDetail: XButton
    private val btnCancel: XButton
    private val btnPayment: XButton
    private val btnMap: XButton
    private val btnCloneRerquest: XButton

    init {
        inflate(context, R.layout.view_xdelivery_buttons, this)

        // Lets the inflated children draw past this layout's bounds and padding.
        clipChildren = false
        clipToPadding = false

        btnShowDetail = findViewById(R.id.btnShowDetail)
        btnCancel = findViewById(R.id.btnCancel)
        btnPayment = findViewById(R.id.btnPayment)
        btnMap = findViewById(R.id.btnMap)
        btnCloneRerquest = findViewById(R.id.btnCloneRerquest)


        btnCancel.setDelay("در حال لغو درخواست ...", context.getColor(R.color.black), true, 4000)
        btnPayment.setDelay("پرداخت از حساب کیف پول ...", context.getColor(R.color.white), true, 2000)

    }

    fun hideDetailButton() {
        btnShowDetail.visibility = View.GONE
    }

    fun update(data: Delivery2DTO, viewModel: DeliveryViewModel?) {

        Log.i("delivery_button->", "${data.driverSearchStep?.id},${data.step?.id},${data.nextActions?.size},${data.payment?.paid}")

        // Shown on every update, so this undoes an earlier hideDetailButton call.
        btnShowDetail.visibility = View.VISIBLE
        btnShowDetail.setOnClickListener {
            showDeliveryInfoClick(viewModel, data,this,btnShowDetail)
        }

        // Resetting first stops a view reused for another delivery from keeping buttons from an
        // earlier step; old listeners stay attached, but the buttons are hidden.
        btnPayment.visibility = View.GONE
        btnCancel.visibility = View.GONE
        btnMap.visibility = View.GONE
        btnCloneRerquest.visibility = View.GONE

        // Step "run" with paid null or false shows the button, and paid true hides it.
        if (data.step?.id == "run" && data.payment?.paid != true) {
            btnPayment.visibility = View.VISIBLE
            btnPayment.setOnClickListener {
                payFromWalletClick(viewModel, data,this,btnPayment)
            }
        }

        // A "run" delivery ends up with payment (if unpaid), cancel and map visible, while "fin"
        // shows only the clone button.
        if (data.step?.id == "draft" || data.step?.id == "finddr" || data.step?.id == "findtr" || data.step?.id == "run") {
            btnCancel.visibility = View.VISIBLE
            btnCancel.setOnClickListener {
                cancelDeliveryClick(viewModel, data,this,btnCancel)
            }
        }
        if (data.step?.id == "run") {
            btnMap.visibility = View.VISIBLE
            btnMap.setOnClickListener {
                showOnlineMapClick(viewModel, data,this,btnMap)
            }
        }

        if (data.step?.id == "fin") {
            btnCloneRerquest.visibility = View.VISIBLE

            btnCloneRerquest.setOnClickListener {
                openRequestClick(this, data, btnCloneRerquest)
            }
        }
    }

    companion object {

        /**
         * With a null model the result is null, so nothing is toasted and no call is made.
         */
        @JvmStatic fun payFromWalletClick(model: DeliveryViewModel?, dto: Delivery2DTO, buttons: XDeliveryButtons, button: XButton) {

            CoroutineScope(Dispatchers.Main).launch {
                val result = model?.paymentAllPriceFromWallet(dto)
                var msg = result?.msg
                if (msg != null && msg.isNotEmpty()) {
                    Toast.makeText(buttons.context, msg, Toast.LENGTH_LONG).show()
                }
            }

        }

        @JvmStatic fun showOnlineMapClick(model: DeliveryViewModel?, dto: Delivery2DTO, buttons: XDeliveryButtons, button: XButton) {

            // Requires a context that resolves to an activity and a non-null model, because both
            // are force-unwrapped here and in the next line.
            buttons.onlineMap = DeliveryOnlineMapDialog(buttons.context.getActivity()!!)
            buttons.onlineMap!!.show(dto, model!!)
            ShareEvents.setOnlineMapDialog(buttons.onlineMap)

        }


        /**
         * The model may be null here, unlike the map handler.
         */
        @JvmStatic fun showDeliveryInfoClick(model: DeliveryViewModel?, dto: Delivery2DTO, buttons: XDeliveryButtons, button: XButton) {

            DeliveryInfoDialog(buttons.context.getActivity()!!).show(dto, model)

        }

        @JvmStatic fun cancelDeliveryClick(model: DeliveryViewModel?, dto: Delivery2DTO, buttons: XDeliveryButtons, button: XButton) {

            CoroutineScope(Dispatchers.Main).launch {
                val result = model?.cancelDelivery(dto)
                var msg = result?.msg
                if (msg != null && msg.isNotEmpty()) {
                    Toast.makeText(buttons.context, msg, Toast.LENGTH_LONG).show()
                }
            }
        }

        /**
         * Opens RequestActivity with the delivery id under "DELIVERY_ID".
         */
        private fun openRequestClick(buttons: XDeliveryButtons, dto: Delivery2DTO, button: XButton) {

            val intent = Intent(buttons.context, RequestActivity::class.java)
            intent.putExtra("DELIVERY_ID", dto.id)
            buttons.context.startActivity(intent)

            // Only a DeliveryArchiveActivity host is finished after the launch, and any other host
            // stays open.
            if (buttons.context.getActivity() !is MainActivity && buttons.context.getActivity() is DeliveryArchiveActivity) buttons.context.getActivity()?.finish()
        }

    }

}
