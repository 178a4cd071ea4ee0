/*
 * Displays one delivery as a card by passing the same Delivery2DTO to a set of child views found
 * in the inflated layout. bind first calls update on most children, then picks a display state
 * from the step id. The two search steps show a status text and a pulsing image and hide the
 * driver card and vehicle info. Any other step, including a null step, hides the text and image
 * and shows the driver and vehicle views. The pulse is the shared animator field: startBlink
 * starts it, and stopBlink cancels it, both from bind and when the view is detached.
 */
package com.tormerex.app.ui.view

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.tormerex.app.AppResources
import com.tormerex.app.data.dto.delivery.Delivery2DTO
import com.tormerex.app.ui.dialog.DeliveryDriverDialog
import com.tormerex.app.ui.fragment.delivery.DeliveryViewModel
import com.tormerex.app.utils.getActivity

class XDeliveryItem @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val xDeliveryStatus: XDeliveryStatus
    private val xDeliveryPrice: XDeliveryPrice
    private val xDriver: XUserCard
    private val xDeliveryMessage: XDeliveryMessage
    private val xAddressBox: XAddressBox
    private val xDeliveryDetail: XDeliveryDetail
    private val xDeliveryButtons: XDeliveryButtons
    private val xDeliveryVehicleInfo: XDeliveryVehicleInfo
    /**
     * Stays null until the first startBlink and keeps the last animator after a cancel, so
     * startBlink can check isRunning before making a new one.
     */
    private var animator: ObjectAnimator? = null
    private val xStateText: XLabelStatus
    private val xImageDetail: ImageView
    private val xDeliveryFinStatus: XDeliveryFinStatus
    private val xDeliveryDetailList: XDeliveryDetailList

    init {
        inflate(context, AppResources.layout.view_xdelivery_item, this)
        // Turning off clipping on this layout lets children draw past its bounds and its padding.
        this.clipChildren = false
        this.clipToPadding = false



        // These lookups must come after inflate, because the child views exist only once the
        // layout has been added to this view.
        xDeliveryStatus = findViewById(AppResources.id.xDeliveryStatus)
        xDeliveryPrice = findViewById(AppResources.id.xDeliveryPrice)
        xDriver = findViewById(AppResources.id.xDriver)
        xDeliveryMessage = findViewById(AppResources.id.xDeliveryMessage)
        xAddressBox = findViewById(AppResources.id.xAddressBox)
        xDeliveryDetail = findViewById(AppResources.id.xDeliveryDetail)
        xDeliveryButtons = findViewById(AppResources.id.xDeliveryButtons)
        xDeliveryVehicleInfo = findViewById(AppResources.id.xDeliveryVehicleInfo)
        xStateText = findViewById(AppResources.id.xStateText)
        xImageDetail = findViewById(AppResources.id.xImageDetail)
        xDeliveryFinStatus = findViewById(AppResources.id.xDeliveryFinStatus)
        xDeliveryDetailList = findViewById(AppResources.id.xDeliveryDetailList)
    }

    /**
     * Safe to call again for a recycled card: every visibility is set in each branch, and the
     * click listener is replaced so it captures the newest delivery and viewModel.
     */
    fun bind(delivery: Delivery2DTO, viewModel: DeliveryViewModel) {
        xDeliveryStatus.update(delivery)
        xDeliveryFinStatus.update(delivery)
        xDeliveryPrice.update(delivery)
        xDeliveryMessage.update(delivery)
        xDeliveryDetail.update(delivery)
        xDeliveryDetailList.update(delivery)
        xDeliveryButtons.update(delivery, viewModel)
        xAddressBox.update(delivery)
        // A null step gives a null id, which matches neither search step and falls to the last
        // branch.
        if (delivery.step?.id == "findtr"){
            val transporterResult = delivery.assignTransporterResult
            var msg = "در حال جست و جو ..."
            // A result that is present but has a null name still shows the default text, the same
            // as no result at all.
            if (transporterResult!=null){
                msg = transporterResult.name ?: "در حال جست و جو ..."
            }
            xStateText.visibility = View.VISIBLE
            xImageDetail.visibility = View.VISIBLE
            xStateText.text = msg
            // startBlink returns early while the animator is running, so rebinding during a search
            // does not stack animators.
            startBlink()
            xDriver.visibility = View.GONE
            xDeliveryVehicleInfo.visibility = GONE
        }else if (delivery.step?.id == "finddr"){
            xStateText.visibility = View.VISIBLE
            xImageDetail.visibility = View.VISIBLE
            xStateText.text = "در حال انتخاب سفیر ..."
            startBlink()
            xDriver.visibility = View.GONE
            xDeliveryVehicleInfo.visibility = GONE
        }else{
            xStateText.visibility = View.GONE
            xImageDetail.visibility = View.GONE
            stopBlink()
            xDriver.visibility = VISIBLE
            xDeliveryVehicleInfo.visibility = VISIBLE
        }
        // The driver and vehicle views are filled in every state, even while hidden, so they
        // already hold data when a later step shows them.
        this.xDriver.updateDriver(delivery)
        xDeliveryVehicleInfo.update(delivery)


        xDriver.setOnClickListener {
            // Taps do nothing unless the driver has a non-empty mobile.
            if (delivery.driver !=null && !delivery.driver?.mobile.isNullOrEmpty()){
                showDriverDialog(delivery, this, viewModel, it)
            }
        }
        // Giving these views a click listener, even an empty one, makes them clickable, so their
        // taps stop there instead of reaching the card.
        xAddressBox.setExpand(true)
        xAddressBox.setOnClickListener { }
        xDeliveryStatus.setOnClickListener { }
    }

    companion object {
        private fun showDriverDialog(delivery2DTO: Delivery2DTO, deliveryItem: XDeliveryItem, viewModel: DeliveryViewModel, view: View){
            if (delivery2DTO.driver?.mobile.isNullOrEmpty() == false) {
                // The !! throws if this view's context does not lead to an activity.
                DeliveryDriverDialog(deliveryItem.context.getActivity()!!).show(delivery2DTO, viewModel)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels the infinite animator when the card leaves the window.
        stopBlink()
    }

    fun startBlink() {
        if (animator?.isRunning == true) return
        // The image alpha goes from 0.8 to 1 over 700 ms, then reverses, so one full pulse lasts
        // 1400 ms and repeats until cancelled.
        animator = ObjectAnimator.ofFloat(xImageDetail, "alpha", 0.8f, 1f).apply {
            duration = 700
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            start()
        }
    }

    fun stopBlink() {
        // A cancel leaves alpha at whatever value it had reached, so the next line sets it back to
        // fully opaque.
        animator?.cancel()
        xImageDetail.alpha = 1f // حالت عادی
    }

    fun updateOnlineMap(delivery: Delivery2DTO) {
        // Does nothing when the buttons view has no online map.
        xDeliveryButtons.onlineMap?.updateLocation(delivery)
    }
}
