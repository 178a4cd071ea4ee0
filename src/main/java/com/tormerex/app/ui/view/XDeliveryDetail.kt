/*
 * Shows a delivery's waiting time and whether the trip is one-way or round trip in two labels. For
 * a running delivery that is not an app request, update returns before clearing click listeners,
 * so any set on this view or its labels stay active. In every other case they are removed.
 */
package com.tormerex.app.ui.view

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import com.tormerex.app.R
import com.tormerex.app.data.dto.delivery.Delivery2DTO

class XDeliveryDetail @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : ConstraintLayout(context, attrs, defStyle) {

    private val labelStopTime: XLabelStatus
    private val labelReturn: XLabelStatus

    init {
        inflate(context, R.layout.view_xdelivery_detail, this)

        labelStopTime = findViewById(R.id.stopTime)
        labelReturn = findViewById(R.id.taxiReturn)

        clipChildren = false
        clipToPadding = false
    }

    fun update(data: Delivery2DTO) {

        // Null, zero or negative waitingTimeMin gives the no-stop text, and 15 gives the stop text
        // with 15 minutes.
        labelStopTime.setText(if ((data.content?.waitingTimeMin?:0) <= 0) "بدون توقف"
        else "توقف ${data.content?.waitingTimeMin} دقیقه")

        labelReturn.setText(if (data.content?.shouldReturn == true) "رفت و برگشت"
        else "سرویس رفت")

        if (data.step?.id == "run" && !data.appRequest) return

        setOnClickListener(null)
        labelStopTime.setOnClickListener(null)
        labelReturn.setOnClickListener(null)

    }


}
