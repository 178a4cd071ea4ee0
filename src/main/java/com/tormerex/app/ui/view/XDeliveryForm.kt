/*
 * Full delivery screen that stacks a header and a set of delivery sub-views and fills them all
 * from one Delivery2DTO. The init block inflates the layout and caches each child; bind then
 * pushes the delivery to every child, adjusts visibility by step, and re-registers click handlers
 * that capture that delivery. The back action is held in a field and read only when the header is
 * tapped, so setOnBackClickListener may be called before or after bind.
 */
package com.tormerex.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.tormerex.app.R
import com.tormerex.app.data.dto.delivery.Delivery2DTO
import com.tormerex.app.ui.dialog.DeliveryDriverDialog
import com.tormerex.app.ui.fragment.delivery.DeliveryViewModel
import com.tormerex.app.utils.getActivity

class XDeliveryForm @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    private val headerView: HeaderView
    /**
     * Null until setOnBackClickListener is called; a back tap before then does nothing.
     */
    private var onBackClick: (() -> Unit)? = null
    private val xDeliveryMapStatus: XDeliveryMapStatus
    private val xDeliveryFinStatus: XDeliveryFinStatus
    private val xDeliveryPrice: XDeliveryPrice
    private val xDriver: XUserCard
    private val xDeliveryMessage: XDeliveryMessage
    private val xAddressBox: XAddressBox
    private val xDeliveryButtons: XDeliveryButtons
    private val xDeliveryDetailList: XDeliveryDetailList
    private val xDeliveryVehicleInfo: XDeliveryVehicleInfo
    private val xOffice: XUserCard

    init {



        clipChildren = false
        clipToPadding = false
        LayoutInflater.from(context).inflate(R.layout.view_xdelivery_form, this, true)
        headerView = findViewById(R.id.headerView)
        xDeliveryMapStatus = findViewById(R.id.xDeliveryMapStatus)
        xDeliveryFinStatus = findViewById(R.id.xDeliveryFinStatus)
        xDeliveryPrice = findViewById(R.id.xDeliveryPrice)
        xDriver = findViewById(R.id.xDriver)
        xDeliveryMessage = findViewById(R.id.xDeliveryMessage)
        xAddressBox = findViewById(R.id.xAddressBox)
        xDeliveryButtons = findViewById(R.id.xDeliveryButtons)
        xDeliveryDetailList = findViewById(R.id.xDeliveryDetailList)
        xDeliveryVehicleInfo = findViewById(R.id.xDeliveryVehicleInfo)
        xOffice = findViewById(R.id.xOffice)
    }

    fun bind(delivery: Delivery2DTO, viewModel: DeliveryViewModel?) {
        headerView.setOnBackClickListener {
            onBackClick?.invoke()
        }


        xDeliveryMapStatus.update(delivery)

        xDeliveryFinStatus.update(delivery)

        xDeliveryPrice.update(delivery)

        xDeliveryMessage.update(delivery)

        xAddressBox.update(delivery)

        xDeliveryButtons.update(delivery, viewModel)

        xDeliveryDetailList.update(delivery)

        // Runs after xDeliveryButtons.update so the detail button ends up hidden whatever that
        // update set; the same ordering holds for hiding xDeliveryMessage just below.
        xDeliveryButtons.hideDetailButton()

        xDeliveryMessage.visibility = GONE


        // The findtr and finddr steps both hide the driver card and vehicle info; every other
        // step, including a null step, shows them.
        if(delivery.step?.id == "findtr") {
            xDriver.visibility = GONE
            xDeliveryVehicleInfo.visibility = GONE
        }
        else if(delivery.step?.id == "finddr") {
            xDriver.visibility = GONE
            xDeliveryVehicleInfo.visibility = GONE
        }
        else {
            xDriver.visibility = VISIBLE
            xDeliveryVehicleInfo.visibility = VISIBLE
        }


        xDeliveryVehicleInfo.update(delivery)


        xOffice.updateTransporter(delivery)

        xDriver.updateDriver(delivery)


        xAddressBox.setExpand(true)


        // Assigned to the address box so it is clickable but a tap on it triggers no action.
        val noOpClick = { _: View -> /* no-op */ }

        xAddressBox.setOnClickListener(noOpClick)
        // The driver dialog opens only when the delivery's driver has a non-empty mobile;
        // otherwise the tap is ignored.
        xDriver.setOnClickListener {
            if(!delivery.driver?.mobile.isNullOrEmpty()) {
                DeliveryDriverDialog(context.getActivity()!!).show(delivery, viewModel!!)
            }
        }

    }




    /**
     * lambda for 'back' button in header
     */
    fun setOnBackClickListener(listener: () -> Unit) {
        this.onBackClick = listener
    }


    fun showForDetail() {
    }

}
