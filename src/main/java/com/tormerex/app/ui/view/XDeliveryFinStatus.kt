/*
 * Status badge shown only for a finished delivery, coloring its label by how the delivery ended;
 * update hides the whole view for any other step.
 */
package com.tormerex.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.tormerex.app.R
import com.tormerex.app.data.dto.delivery.Delivery2DTO

class XDeliveryFinStatus @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val labelStatus: XLabelStatus
    init {
        inflate(context, R.layout.view_xdelivery_fin_status, this)
        clipChildren = false
        clipToPadding = false
        labelStatus = findViewById(R.id.labelStatus)

    }



    fun update(delivery: Delivery2DTO) {

        if( (delivery.step?.id ?: "-") == "fin") {
            visibility = View.VISIBLE

            labelStatus.setText(delivery.finishReason?.name ?: "پایان سرویس")



            // Only finishReason ids succ and f10 are styled green; any other id, or a null
            // finishReason, falls through to red.
            if( (delivery.finishReason?.id ) == "succ" || (delivery.finishReason?.id ) == "f10") {
                labelStatus.setStyle("green")
            }
            else {
                labelStatus.setStyle("red")
            }

        }
        else {
            // While hidden, the label keeps whatever text and style it had before.
            visibility = View.GONE
        }


    }

}
