/*
 * Shows a delivery's payment, with a status label and an amount in rials, and hides itself when
 * there is nothing to show. update hides the view for a draft step, a null payment or an empty
 * payment type. Otherwise it writes the status and the formatted price and styles the label green
 * when the payment is paid, or warning otherwise.
 */
package com.tormerex.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.tormerex.app.AppResources
import com.tormerex.app.data.dto.delivery.Delivery2DTO
import com.tormerex.app.utils.GeneralUtil

class XDeliveryPrice @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val tvTitle: TextView
    private val tvStatus: XLabelStatus
    private val tvAmount: TextView
    private val ivDollar: XFontIcon

    init {
        inflate(context, AppResources.layout.view_xdelivery_price, this)

        tvTitle = findViewById(AppResources.id.tvTitle)
        tvStatus = findViewById(AppResources.id.tvStatus)
        tvAmount = findViewById(AppResources.id.tvAmount)
        ivDollar = findViewById(AppResources.id.ivDollar)

        this.clipChildren = false
        this.clipToPadding = false
    }

    /**
     * The unit defaults to rials and is appended after a space.
     */
    fun setAmount(amount: String, unit: String = "ریال") {
        tvAmount.text = "$amount $unit"
    }

    fun setStatus(status: String) {
    }

    fun setDollarIcon(resId: Int) {
    }

    fun setTitle(title: String) {
        tvTitle.text = title
    }

    fun update(data:Delivery2DTO){

        // Draft is checked first, so a draft stays hidden even when it has a payment.
        if(data.step?.id == "draft"){
            this.visibility = View.GONE
            return
        }

        if (data.payment != null ){
            if (!data.payment?.type.isNullOrEmpty()) {
                this.visibility = View.VISIBLE

                this.tvStatus.text = data.payment?.status?:"-"
                // A null price is formatted as 0 by GeneralUtil, and the rial unit is added after
                // it.
                this.tvAmount.text = GeneralUtil.numberToStringThousandSeparator(data.payment?.price?:0)+" ریال"
                // A null paid flag counts as unpaid and gets the warning style.
                if (data.payment?.paid == true) {
                    this.tvStatus.setStyle("green")
                } else {
                    this.tvStatus.setStyle("warning")
                }
                return
            }else{
                this.visibility = View.GONE
            }
        }else{
            this.visibility = View.GONE
        }
    }
}
