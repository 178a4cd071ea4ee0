/*
 * A compound view that lists the options chosen for a delivery request as checkbox rows under a
 * title that counts them. update first removes all rows. For serviceType "vanet2" it adds one row
 * each for a positive waiting time, a positive assistance count, and true traffic, glass or
 * mountain flags. Other types get only a waiting-time row. A round-trip row follows for any type,
 * then a single unchecked placeholder row if nothing was added. A title click hides the rows and
 * then performs a click on this view.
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

class View_DR_DeliveryDetailList @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : ConstraintLayout(context, attrs, defStyle)
{
    private val rootDeliveryDetails: LinearLayout
    private val deliveryDetailTitle : XLabelStatus

    init
    {
        inflate(context, R.layout.view_dr_xdelivery_detail_list,this)
        rootDeliveryDetails = findViewById(R.id.rootDeliveryDetails)

        deliveryDetailTitle = findViewById(R.id.deliveryDetailTitle)
        deliveryDetailTitle.isClickable = false
        deliveryDetailTitle.isFocusable = false
        deliveryDetailTitle.isDuplicateParentStateEnabled = true
        deliveryDetailTitle.setOnClickListener(onTitleClick(this))
        // Children and padding are not clipped, so drawing may extend past this view's bounds.
        clipChildren = false
        this.clipToPadding = false
    }

    companion object
    {
        // A click on the title hides the detail rows and is forwarded to this view
        private fun onTitleClick(list: View_DR_DeliveryDetailList): (XLabelStatus) -> Unit = {
            list.rootDeliveryDetails.visibility = View.GONE

            list.performClick()
        }
    }

    fun update(data : NewMission2AllRequestDTO)
    {
        rootDeliveryDetails.removeAllViews()
        // Every branch that adds a row also sets the flag and increments the counter, so the flag
        // is true exactly when the counter is above zero.
        var hasSomeRequest = 0
        var isThereAnyRequestMade = false
        // Setting shouldReturn to false writes into the caller's DTO. It also means the round-trip
        // row further down never appears for this type.
        if(data.serviceType == "vanet2")
        {
            // Round trip is not offered for this service type
            data.content?.shouldReturn = false
            // A null content, a null value, zero or a negative value all count as not requested.
            if((data.content?.waitingTimeMin ?: 0)>0)
            {
                isThereAnyRequestMade = true
                rootDeliveryDetails.addView( (View_XCheckBox_Row(context).also {
                    it.setCheckedItem("مدت سرویس : ${data.content?.waitingTimeMin} دقیقه")
                }))
                hasSomeRequest++
            }

            if((data.content?.assistanceCount ?: 0)>0)
            {
                isThereAnyRequestMade = true
                rootDeliveryDetails.addView( (View_XCheckBox_Row(context).also {
                    it.setCheckedItem("کارگر کمکی : ${ ( data.content?.assistanceCount ?: null ) } نفر")
                }))
                hasSomeRequest++
            }

            if(data.content?.trafficLoad == true)
            {
                isThereAnyRequestMade = true
                rootDeliveryDetails.addView( (View_XCheckBox_Row(context).also {
                    it.setCheckedItem("محموله ترافیکی (بار 6 متری) می باشد !")
                }))
                hasSomeRequest++
            }

            if(data.content?.glassLoad == true)
            {
                isThereAnyRequestMade = true
                rootDeliveryDetails.addView( (View_XCheckBox_Row(context).also {
                    it.setCheckedItem("محموله، بار شیشه می باشد !")
                }))
                hasSomeRequest++
            }
            if(data.content?.mountainRoute == true)
            {
                isThereAnyRequestMade = true
                rootDeliveryDetails.addView( (View_XCheckBox_Row(context).also {
                    it.setCheckedItem("مسیر کوهستانی می باشد !")
                }))
                hasSomeRequest++
            }

        }
        else if((data.content?.waitingTimeMin ?: 0)>0)
        {
            isThereAnyRequestMade = true
            rootDeliveryDetails.addView(View_XCheckBox_Row(context).also {
                it.setCheckedItem("توقف : ${data.content?.waitingTimeMin} دقیقه")
            }.also { hasSomeRequest++ })

        }


        // For example, a non-vanet2 request with waitingTimeMin 15 and shouldReturn true ends with
        // two rows and a count of 2.
        if(data.content?.shouldReturn == true)
        {
            isThereAnyRequestMade = true
            rootDeliveryDetails.addView(View_XCheckBox_Row(context).also {
                it.setCheckedItem("سفر رفت و برگشت می باشد !")
            }.also { hasSomeRequest++ })

        }
        // The placeholder is inserted at index 0, but because no row was added it ends up as the
        // only row.
        if(isThereAnyRequestMade.not())
        {
            rootDeliveryDetails.addView(View_XCheckBox_Row(context).also {
                it.setUnCheckedItem("موردی ثبت نشده است !")
            },0)

        }
        // A zero count gives the no-selection title. Otherwise the count is written into the
        // title, for example 3 after three rows.
        when(hasSomeRequest)
        {
            0-> {
                deliveryDetailTitle.text = "جزییات درخواست : بدون انتخاب"
            }
            else-> deliveryDetailTitle.text = "جزییات درخواست : $hasSomeRequest مورد"
        }

    }


}
