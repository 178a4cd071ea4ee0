/*
 * Renders one delivery's summary row by filling four XLabelStatus children: service type with an
 * optional icon, current step with a colour style, delivery code, and request time or date. The
 * init block inflates the layout and looks up the children, so update can run at any time after
 * construction. Each update call rewrites the texts and the step style from the passed
 * Delivery2DTO, using dash placeholders for missing fields.
 */
package com.tormerex.app.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.tormerex.app.AppResources
import com.tormerex.app.data.dto.delivery.Delivery2DTO

class XDeliveryStatus @JvmOverloads constructor (
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
)
    : ConstraintLayout(context, attrs, defStyle) {

    private val labelStatus: XLabelStatus
    private val serviceType: XLabelStatus
    private val labelCode   : XLabelStatus
    private val labelTime   : XLabelStatus

    init {
        inflate(context, AppResources.layout.view_xdelivery_status, this)

        labelStatus = findViewById(AppResources.id.labelStatus)
        serviceType = findViewById(AppResources.id.serviceType)
        labelCode   = findViewById(AppResources.id.labelCode)
        labelTime   = findViewById(AppResources.id.labelTime)

        // Turning off clipping lets the children draw outside their own bounds and this view's
        // padding.
        clipChildren = false
        clipToPadding = false
    }

    fun update(delivery: Delivery2DTO) {

        // The id selects the icon below, while the name is the text shown.
        val serviceTypeName   = delivery.serviceType?.id
        var serviceTypeValue  = delivery.serviceType?.name ?: "-"
        delivery.serviceVehicleType?.let {
            // The vehicle name is appended in parentheses only when it is non-blank and its id is
            // not "0". For example, service "Van" with vehicle "Large" shows "Van(Large)", and a
            // missing service type with that vehicle shows "-(Large)".
            if(!it.name.isNullOrBlank() && it.id != "0") {
                serviceTypeValue = "$serviceTypeValue(${it.name})"
            }
        }

        serviceType.setText(serviceTypeValue)
        // A null id or any id not listed here falls to the empty branch, so no icon is set.
        when(serviceTypeName) {

            "handtohand" -> serviceType.setFontIcon(XFontIcon.Icons.ICON_HAND_TO_HAND(context))
            "vanet2"     -> serviceType.setFontIcon(XFontIcon.Icons.ICON_VANET(context))
            "post"       -> serviceType.setFontIcon(XFontIcon.Icons.ICON_POST(context))
            "taxi"       -> serviceType.setFontIcon(XFontIcon.Icons.ICON_TAXI(context))
            "peyk2"      -> serviceType.setFontIcon(XFontIcon.Icons.ICON_PEYK(context))

            else         -> { }
        }

        val stepId    = delivery.step?.id ?: "-"
        val stepName  = delivery.step?.name ?: "-"

        // A null step becomes "-", which like any unlisted step shows in the warning style.
        when(stepId) {
            "finddr"  -> {
                labelStatus.setText(stepName)
                labelStatus.setStyle("warning")
            }
            "findtr"  -> {
                labelStatus.setText(stepName)
                labelStatus.setStyle("warning")
            }
            "fin"     -> {
                labelStatus.setText(stepName)
                // "fin" is the only step drawn in lightgray.
                labelStatus.setStyle("lightgray")
            }
            "run"     -> {
                labelStatus.setText(stepName)
                // "run" is the only step drawn in green; every other step uses the warning style.
                labelStatus.setStyle("green")
            }
            "calcp"   -> {
                labelStatus.setText(stepName)
                labelStatus.setStyle("warning")
            }
            "draft"   -> {
                labelStatus.setText(stepName)
                labelStatus.setStyle("warning")
            }
            else      -> {
                labelStatus.setText(stepName)
                labelStatus.setStyle("warning")
            }
        }

        val code = "-"
        labelCode.setText(delivery.code ?: code)
        // Finished deliveries show the request date and all others the request time, each with its
        // own placeholder when requestTime or its part is null.
        if(stepId == "fin") {
            val date = delivery.requestTime?.date ?: "--/--"
            labelTime.setText(date)
        }
        else {
            val time = delivery.requestTime?.time ?: "--:--"
            labelTime.setText(time)
        }
    }
}
