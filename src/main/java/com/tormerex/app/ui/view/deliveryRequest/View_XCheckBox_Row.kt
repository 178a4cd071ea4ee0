/*
 * A horizontal row that inflates its own layout and shows a font icon beside a text, switching the
 * icon and its color between a green checked look and a dark red warning look. Each setter
 * replaces both the icon and the text, so whichever one is called last decides how the row
 * appears.
 */
package com.tormerex.app.ui.view.deliveryRequest

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import com.tormerex.app.R
import com.tormerex.app.ui.view.XFontIcon

class View_XCheckBox_Row @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    private val xFontState: XFontIcon
    private val textViewContent: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.view_xchecklist_row, this, true)
        xFontState = findViewById(R.id.xFontState)
        textViewContent = findViewById(R.id.textViewContent)
        // Forces right-to-left child ordering whatever the device locale is, so the icon and the
        // text stay on fixed sides.
        layoutDirection = LAYOUT_DIRECTION_RTL
    }

    fun setCheckedItem(content: String){
        xFontState.setIcon(context.getString(R.string.font_icon_circle_checked))
        xFontState.setIconColor(context.getColor(R.color.green))
        textViewContent.text = content
    }

    fun setUnCheckedItem(content: String){
        xFontState.setIcon(context.getString(R.string.font_icon_circle_warning))
        xFontState.setIconColor(context.getColor(R.color.darkred))
        textViewContent.text = content
    }


}
