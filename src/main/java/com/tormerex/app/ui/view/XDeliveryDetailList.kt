/*
 * Collapsible panel that turns a Delivery2DTO into two summary items and a list of checkbox rows,
 * with a title that counts the rows it flags. The init block inflates the layout, looks up the
 * four child views and wires the title to toggle the row panel between VISIBLE and GONE. Each
 * update call rewrites the summary texts, clears and rebuilds the rows, and sets the title from
 * the count it gathered while building them.
 */
package com.tormerex.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.tormerex.app.R
import com.tormerex.app.data.dto.delivery.Delivery2DTO
import com.tormerex.app.ui.view.deliveryRequest.View_XCheckBox_Row

class XDeliveryDetailList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val deliveryDetailTitle: XLabelStatus
    private val rootDeliveryDetails: LinearLayout
    private val xDetailStopTime: XDetailItem
    private val xDetailReturn: XDetailItem
    init {
        inflate(context, R.layout.view_xdelivery_detail_list, this)
        clipChildren = false
        clipToPadding = false
        xDetailStopTime = findViewById(R.id.xDetailStopTime)
        xDetailReturn = findViewById(R.id.xDetailReturn)
        rootDeliveryDetails = findViewById(R.id.detailPanel)
        deliveryDetailTitle = findViewById(R.id.deliveryDetailTitle)
        // tapping the title shows or hides the details panel
        deliveryDetailTitle.setOnClickListener { _ ->
            rootDeliveryDetails.visibility =
                if (rootDeliveryDetails.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
    }

    fun update(data: Delivery2DTO) {

        // A null content or a waitingTimeMin of zero or below gives the fixed no-stop text;
        // otherwise the minutes are placed in the stop text, so 15 gives a text containing 15.
        xDetailStopTime.setText(
            if ((data.content?.waitingTimeMin ?: 0) <= 0) {
                "بدون توقف"
            } else {
                "توقف " + (data.content?.waitingTimeMin).toString() + " دقیقه"
            }
        )
        xDetailReturn.setText(
            if (data.content?.shouldReturn == true) {
                "رفت و برگشت"
            } else {
                "سرویس رفت"
            }
        )

        // Rows are rebuilt from scratch, so clearing first keeps repeated update calls from
        // stacking duplicate rows.
        rootDeliveryDetails.removeAllViews()

        // Counts the rows that mark an option as present; the no-stop row and the one-way row are
        // added without being counted.
        var countWarnings = 0
        // Only the service type with id vanet2 gets the per-option rows below; any other type, or
        // a null one, gets a single stop row instead.
        if (data.serviceType?.id == "vanet2") {
            if ((data.content?.waitingTimeMin ?: 0) > 0) {

                val row = View_XCheckBox_Row(context)
                row.setCheckedItem("مدت سرویس : ${data.content?.waitingTimeMin ?: 0} دقیقه")
                rootDeliveryDetails.addView(row)

                countWarnings++
            }


            if ((data.content?.assistanceCount ?: 0) > 0) {

                val row = View_XCheckBox_Row(context)
                row.setCheckedItem("کارگر کمکی : ${(data.content?.assistanceCount ?: 0)} نفر")
                rootDeliveryDetails.addView(row)

                countWarnings++
            }

            if (data.content?.trafficLoad == true) {

                val row = View_XCheckBox_Row(context)
                row.setCheckedItem("محموله ترافیکی (بار 6 متری) می باشد !")
                rootDeliveryDetails.addView(row)

                countWarnings++
            }

            if (data.content?.glassLoad == true) {

                val row = View_XCheckBox_Row(context)
                row.setCheckedItem("محموله، بار شیشه می باشد !")
                rootDeliveryDetails.addView(row)

                countWarnings++
            }

            if (data.content?.mountainRoute == true) {

                val row = View_XCheckBox_Row(context)
                row.setCheckedItem("مسیر کوهستانی می باشد !")
                rootDeliveryDetails.addView(row)

                countWarnings++
            }

        } else {

            // In this branch a positive stop time counts as a flagged row, while a zero or missing
            // one adds its row uncounted.
            if ((data.content?.waitingTimeMin ?: 0) <= 0) {

                val row = View_XCheckBox_Row(context)
                row.setCheckedItem("توقف : بدون توقف")
                rootDeliveryDetails.addView(row)


            } else {
                countWarnings++

                val row = View_XCheckBox_Row(context)
                row.setCheckedItem("توقف : ${(data.content?.waitingTimeMin ?: 0)} دقیقه")
                rootDeliveryDetails.addView(row)
            }

        }

        // Exactly one of these two rows is always added, but only the round-trip row is counted.
        if (data.content?.shouldReturn == true) {

            val row = View_XCheckBox_Row(context)
            row.setCheckedItem("سفر رفت و برگشت می باشد !")
            rootDeliveryDetails.addView(row)
            countWarnings++

        } else {

            val row = View_XCheckBox_Row(context)
            row.setCheckedItem("سفر رفت (یکطرفه) می باشد !")
            rootDeliveryDetails.addView(row)
        }

        // Example: vanet2 with waitingTimeMin 30, assistanceCount 2, no load or route flags and
        // shouldReturn true adds three counted rows, so the title shows 3; a non-vanet2 delivery
        // with no stop and no return adds two uncounted rows and gets the no-selection title.
        if (countWarnings > 0) {

            deliveryDetailTitle.setText("جزییات درخواست : ${countWarnings} مورد")
        } else {
            deliveryDetailTitle.setText("جزییات درخواست : بدون انتخاب")
        }

    }
}
