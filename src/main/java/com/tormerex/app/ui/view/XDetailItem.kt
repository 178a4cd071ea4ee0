/*
 * A horizontal label/value row laid out right-to-left, whose two texts can be set from the XML
 * attributes x_label and x_text or later through setLabel and setText.
 */
package com.tormerex.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.tormerex.app.AppResources

class XDetailItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val labelView: TextView
    private val textView: TextView

    init {
        // Attaching to this places the inflated children inside this LinearLayout, so the row
        // orientation applies to them.
        LayoutInflater.from(context).inflate(AppResources.layout.view_xdetail_item, this, true)
        orientation = HORIZONTAL

        labelView = findViewById(AppResources.id.labelView)
        textView = findViewById(AppResources.id.textView)

        // In right-to-left direction the first child sits at the right edge.
        layoutDirection = LAYOUT_DIRECTION_RTL

        // attrs is null when the view is built in code, so attributes are only read when it is
        // inflated from XML; a missing attribute leaves that text unchanged.
        attrs?.let {
            val styledAttributes = context.obtainStyledAttributes(it, AppResources.styleable.XAttributes)
            styledAttributes.getString(AppResources.styleable.XAttributes_x_label)?.let {
                setLabel(it)
            }
            styledAttributes.getString(AppResources.styleable.XAttributes_x_text)?.let {
                setText(it)
            }
            // The TypedArray is recycled only after both values have been read, and must not be
            // used after this call.
            styledAttributes.recycle()
        }
    }

    fun setLabel(text: String) {
        labelView.text = text
    }

    fun setText(text: String) {
        textView.text = text
    }
}
