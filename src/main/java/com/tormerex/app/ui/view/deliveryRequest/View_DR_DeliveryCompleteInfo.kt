/*
 * A compound view that inflates a layout with a title label and a detail container, and marks on
 * the title whether the sender and receiver contact data are complete. Construction hides the
 * container and hands title clicks to this view's own click handling. update empties the
 * container, checks the sender's and each destination's personMobile with GeneralUtil.isValidId,
 * and then sets either an error title or a plain title.
 */
package com.tormerex.app.ui.view.deliveryRequest

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.tormerex.app.R
import com.tormerex.app.data.dto.delivery.NewMission2AllRequestDTO
import com.tormerex.app.ui.view.XLabelStatus
import com.tormerex.app.utils.GeneralUtil

class View_DR_DeliveryCompleteInfo @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : ConstraintLayout(context, attrs, defStyle)
{
    private val rootDeliveryDetails: LinearLayout
    private val deliveryDetailTitle : XLabelStatus

    init
    {
        inflate(context, R.layout.view_dr_xdelivery_complete_info,this)
        rootDeliveryDetails = findViewById(R.id.rootDeliveryDetails)

        deliveryDetailTitle = findViewById(R.id.deliveryDetailTitle)
        deliveryDetailTitle.isClickable = false
        deliveryDetailTitle.isFocusable = false
        // The title takes neither clicks nor focus itself and shares this view's pressed and other
        // drawable states instead.
        deliveryDetailTitle.isDuplicateParentStateEnabled = true
        deliveryDetailTitle.setOnClickListener(onTitleClick(this))

        // The container starts hidden, and nothing in this class shows it again.
        rootDeliveryDetails.visibility = GONE

        clipChildren = false
        this.clipToPadding = false
    }

    companion object
    {
        // A click on the title is forwarded to this view
        private fun onTitleClick(info: View_DR_DeliveryCompleteInfo): (XLabelStatus) -> Unit = {
            info.performClick()
        }
    }


    fun update(data : NewMission2AllRequestDTO)
    {
        rootDeliveryDetails.removeAllViews()
        // Error starts true for a missing or invalid sender mobile. Each destination is OR-ed in,
        // so one bad entry is enough. A null toLocations skips the loop.
        var hasError = !GeneralUtil.isValidId(data.from?.personMobile)
        data.toLocations?.forEach {
            hasError = hasError || !GeneralUtil.isValidId(it.personMobile)
        }
        // Without any destination the details are always incomplete
        if((data.toLocations?.size ?: 0) <= 0)
            hasError = true
        // The error flag picks which of the two fixed title texts is shown.
        if(hasError)
            deliveryDetailTitle.text = "مشخصات فرستنده/گیرنده : * تکمیل کنید ..."
        else deliveryDetailTitle.text = "مشخصات فرستنده/گیرنده"
    }


}
