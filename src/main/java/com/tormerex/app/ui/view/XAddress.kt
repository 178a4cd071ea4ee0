/*
 * Shows one address row, an icon beside a text line laid out right to left, with an
 * XAddressComplete contact panel that starts hidden and that setAddress shows only for two service
 * types. When the view is inflated from XML, its attributes can set the icon, the icon color and
 * the text size. Callers built in code use setIcon, setSize and the green or red color methods
 * instead. setAddressMultiLine switches the text between one ellipsized line and full bold text.
 */
package com.tormerex.app.ui.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.tormerex.app.R
import com.tormerex.app.core.dto.Address2DTO
import com.tormerex.app.utils.getDimensionSp

class XAddress @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val icon: XFontIcon
    private val tvAddress: TextView
    private val xAddressComplete: XAddressComplete

    init {
        orientation = HORIZONTAL
        layoutDirection = LAYOUT_DIRECTION_RTL
        gravity = Gravity.CENTER_VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_xaddress, this, true)
        icon = findViewById(R.id.iconAddress)
        tvAddress = findViewById(R.id.tvAddress)
        xAddressComplete = findViewById(R.id.xAddressComplete)
        // The panel stays hidden until setAddress decides, so a row that is never bound shows no
        // contact details.
        xAddressComplete.visibility = GONE
        // Attributes are read only when the view comes from XML; XAddressBox builds rows in code
        // with no attrs, so this block is skipped for them.
        attrs?.let {
            val attributesTypeArray =
                context.obtainStyledAttributes(it, R.styleable.XAttributes, 0, 0)
            val textIcon = attributesTypeArray.getString(R.styleable.XAttributes_x_icon) ?: ""
            if (attributesTypeArray.hasValue(R.styleable.XAttributes_x_icon_color)) {
                val color = attributesTypeArray.getColor(R.styleable.XAttributes_x_icon_color, 0)
                icon.setIconColor(color)
            }
            if (attributesTypeArray.hasValue(R.styleable.XAttributes_x_size)) {
                val size =
                    attributesTypeArray.getDimensionSp(R.styleable.XAttributes_x_size, context)
                setSize(size)
            }
            setIcon(textIcon)
            // The typed array is recycled only after every attribute has been read from it.
            attributesTypeArray.recycle()
        }
    }

    fun setAddress(text:String , address: Address2DTO, serviceType: String , preText:String) {
        // The visible address line is the text passed in.
        tvAddress.text = text
        // Contact details are only shown for these service types
        if(serviceType == "peyk2" || serviceType == "vanet2"){
            xAddressComplete.visibility = VISIBLE
            xAddressComplete.setAddress(address,preText)
        }else{
            xAddressComplete.visibility = GONE
        }
    }

    fun setAddressMultiLine(multiLine: Boolean) {
        // Collapsed rows keep one line cut with an ellipsis at the end, while expanded rows wrap
        // fully and are drawn bold by painting, without changing the font.
        tvAddress.isSingleLine = !multiLine
        tvAddress.paint.isFakeBoldText = multiLine
        tvAddress.ellipsize = if (multiLine) null else TextUtils.TruncateAt.END
    }

    fun setIcon(iconType: String) {
        icon.setIcon(iconType)
    }




    fun setIconGreen() {
        // The icon color is paired with a darker shade for the text; XAddressBox uses red for the
        // origin and green for destinations.
        icon.setIconColor(context.getColor(R.color.green))
        tvAddress.setTextColor(context.getColor(R.color.darkgreen))
    }

    fun setIconRed() {
        icon.setIconColor(context.getColor(R.color.red))
        tvAddress.setTextColor(context.getColor(R.color.darkred))
    }

    fun setSize(size: Float) {
        tvAddress.textSize = size
        // The icon is drawn 5 larger than the text, for example text size 14 gives an icon size of
        // 19.
        icon.setIconSize(size + 5)
    }

}
