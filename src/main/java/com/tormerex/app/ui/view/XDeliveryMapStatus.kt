/*
 * A compact right-to-left header that shows a delivery's service type with its icon, its code, its
 * request time and a step label. update fills all of these from one Delivery2DTO and can be called
 * again for new data.
 */
package com.tormerex.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.util.LayoutDirection
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.tormerex.app.AppResources
import com.tormerex.app.data.dto.delivery.Delivery2DTO

class XDeliveryMapStatus @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val imageMap: ImageView
    private val iconWave: XFontIcon
    private val labelStatus: XLabelStatus
    private val tvRequestTime: XLabelStatus
    private val tvRequestNumber: XLabelStatus

    init {
        // Forces right-to-left layout whatever the device locale is.
        this.layoutDirection = LayoutDirection.RTL
        inflate(context, AppResources.layout.view_xdelivery_map, this)

        imageMap = findViewById(AppResources.id.imageMap)
        iconWave = findViewById(AppResources.id.iconWave)
        labelStatus = findViewById(AppResources.id.tvStatus)
        tvRequestTime = findViewById(AppResources.id.tvRequestTime)
        tvRequestNumber = findViewById(AppResources.id.tvRequestNumber)
    }
    fun update(delivery:Delivery2DTO){
        val serviceType = delivery.serviceType?.id
        val serviceName = delivery.serviceType?.name ?: "-"

        tvRequestNumber.text = serviceName
        // A null or unlisted service id matches no branch, so the icon set by an earlier update
        // stays in place.
        when (serviceType){
            "peyk2" ->{
                tvRequestNumber.setFontIcon(XFontIcon.Icons.ICON_PEYK(context))
            }
            "taxi" ->{
                tvRequestNumber.setFontIcon(XFontIcon.Icons.ICON_TAXI(context))
            }
            "vanet2" ->{
                tvRequestNumber.setFontIcon(XFontIcon.Icons.ICON_VANET(context))
            }
            "handtohand" ->{
                tvRequestNumber.setFontIcon(XFontIcon.Icons.ICON_HAND_TO_HAND(context))
            }
            "post" ->{
                tvRequestNumber.setFontIcon(XFontIcon.Icons.ICON_POST(context))
            }
        }
        // A null requestTime, date or time shows its placeholder.
        tvRequestTime.text = "${delivery.requestTime?.date ?: "--/--"}-${delivery.requestTime?.time ?: "--:--"}"
        // Shows the service name joined to the code; a missing service type gives "-" plus the
        // code.
        tvRequestNumber.text = "$serviceName / ${delivery.code}"

        // Any other step, a search step or none ("-"), shows its name or "-" in the warning style.
        when(delivery.step?.id ?: "-") {
            "draft"->{
                labelStatus.setText(delivery.step?.name ?: "-")
                labelStatus.setStyle("warning")
            }
            "finddr"->{
                labelStatus.setText(delivery.step?.name ?: "-")
                labelStatus.setStyle("warning")
            }
            "run"->{
                labelStatus.setText(delivery.step?.name ?: "-")
                labelStatus.setStyle("green")
            }
            "fin"->{
                labelStatus.setText(delivery.step?.name ?: "-")
                labelStatus.setStyle("lightgray")
            }
            else->{
                labelStatus.setText(delivery.step?.name ?: "-")
                labelStatus.setStyle("warning")
            }
        }
    }
}
