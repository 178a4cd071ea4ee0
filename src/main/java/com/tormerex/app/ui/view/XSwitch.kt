/*
 * A labelled switch row that inflates its layout, reads the label text and the initial checked
 * state from XML attributes, and tints the switch thumb and track by checked state. The init block
 * applies green and gray thumb colors and two fixed track colors through setColors. Callers can
 * call setColors again to replace them. The other methods pass state and listeners straight to the
 * inner Switch.
 */
package com.tormerex.app.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import com.tormerex.app.AppResources

class XSwitch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val label: TextView
    private val switchControl: Switch

    init {
        orientation = HORIZONTAL
        gravity = android.view.Gravity.CENTER_VERTICAL
        // RTL layout direction lays the children out right to left, whatever the device locale is.
        layoutDirection = View.LAYOUT_DIRECTION_RTL

        LayoutInflater.from(context).inflate(AppResources.layout.view_xswitch, this, true)

        label = findViewById(AppResources.id.switchLabel)
        switchControl = findViewById(AppResources.id.customSwitch)

        attrs?.let {
            val ta = context.obtainStyledAttributes(it, AppResources.styleable.XAttributes, 0, 0)
            // The "Label" fallback applies only when attributes are present but x_label is
            // missing. Without attrs, the label keeps the text from the layout.
            label.text = ta.getString(AppResources.styleable.XAttributes_x_label) ?: "Label"
            val isChecked = ta.getBoolean(AppResources.styleable.XAttributes_x_checked, false)
            switchControl.isChecked = isChecked
            ta.recycle()
        }

        // These colors are applied after the attributes are read, so they are the defaults until a
        // caller calls setColors again.
        setColors(
            thumbChecked = context.getColor(AppResources.color.green),
            thumbUnchecked = context.getColor(AppResources.color.gray),
            trackChecked = Color.parseColor("#A5D6A7"),  // light greenish
            trackUnchecked = Color.parseColor("#AAAAAA") // gray
        )
    }

    /**
     * This replaces any earlier listener on the inner Switch. It fires when setChecked changes the
     * state in code, not only on user taps.
     */
    fun setOnCheckedChangeListener(listener: (Boolean) -> Unit) {
        switchControl.setOnCheckedChangeListener({ _, isChecked ->
            listener(isChecked)
        })
    }

    fun isChecked(): Boolean = switchControl.isChecked

    fun setChecked(value: Boolean) {
        switchControl.isChecked = value
    }

    fun setLabel(text: String) {
        label.text = text
    }

    fun setColors(
        thumbChecked: Int,
        thumbUnchecked: Int,
        trackChecked: Int,
        trackUnchecked: Int
    ) {
        // A ColorStateList picks the first state set that matches. A checked switch gets the first
        // color and every other state gets the second, so the thumb shows thumbChecked while on
        // and thumbUnchecked while off.
        val thumbStates = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(-android.R.attr.state_checked)
            ),
            intArrayOf(thumbChecked, thumbUnchecked)
        )

        val trackStates = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(-android.R.attr.state_checked)
            ),
            intArrayOf(trackChecked, trackUnchecked)
        )

        switchControl.thumbTintList = thumbStates
        switchControl.trackTintList = trackStates
    }
}
