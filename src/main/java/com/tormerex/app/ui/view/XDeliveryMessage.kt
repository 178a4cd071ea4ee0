/*
 * Builds a text summary of a delivery's message box: the row count in brackets, followed by the
 * last row's message, or by a default text when there are no rows. update sets this text on the
 * label and then sets the whole view to GONE, so it stays hidden after every update.
 */
package com.tormerex.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.tormerex.app.AppResources
import com.tormerex.app.data.dto.delivery.Delivery2DTO
import com.tormerex.app.data.dto.delivery.DeliveryMsgBoxListDTO


class XDeliveryMessage @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val labelMessage: XLabelStatus

    init {
        inflate(context, AppResources.layout.view_xdelivery_message, this)

        labelMessage = findViewById(AppResources.id.labelMessage)
        this.clipChildren = false
        this.clipToPadding = false
    }

    fun update(data: Delivery2DTO) {
        var msgBox = data.msgBox
        if (msgBox == null){
            // A null msgBox becomes an empty one, so the code below takes the zero-row path.
            msgBox = DeliveryMsgBoxListDTO()
        }

        this.visibility = View.VISIBLE
        var strMessage = ""
        val msgSize = msgBox?.rows?.size ?: 0
        if (msgSize > 0){
            // For example, three rows give "[3] " followed by the message of the last row.
            strMessage = "[${msgBox?.rows?.size}] " + msgBox?.rows?.last()?.message
        }else{
            strMessage = "[$msgSize] " + "بدون پیام ..."

        }
        labelMessage.text = strMessage
        this.visibility = View.GONE
    }
}
