/*
 * Builds a horizontal menu row with a label and an optional icon on the left or right, set from
 * XML attributes or later through its setters. A disabled flag, kept by setDisabled, dims the row,
 * turns off clicking and focus, and stops the press feedback. The touch listener only changes
 * alpha and returns false, so clicks still reach the normal click handling.
 */
package com.tormerex.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.LinearLayout
import android.widget.TextView
import com.tormerex.app.R

class XMenuItem @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var iconLeft: XFontIcon
    private var iconRight: XFontIcon
    private var textView: TextView

    private var isDisabled = false

    init {
        LayoutInflater.from(context).inflate(R.layout.view_xmenu_item, this, true)
        orientation = HORIZONTAL


        iconLeft = findViewById(R.id.iconLeft)
        iconRight = findViewById(R.id.iconRight)
        textView = findViewById(R.id.text)

        isClickable = true
        isFocusable = true

        attrs?.let {
            context.obtainStyledAttributes(attrs, R.styleable.XAttributes).apply {
                getString(R.styleable.XAttributes_x_label)?.let { setText(it) }

                val icon = getString(R.styleable.XAttributes_x_icon) ?: ""
                // Any value other than 0 puts the icon on the right.
                val iconPos = getInt(R.styleable.XAttributes_x_icon_position, 0) // 0 = left, 1 = right

                // When the icon is empty or missing, neither icon view's visibility is changed
                // here.
                if (icon.isNotEmpty()) {
                    if (iconPos == 0) setLeftIcon(icon)
                    else setRightIcon(icon)
                }

                val isDisabledAttr = getBoolean(R.styleable.XAttributes_x_disabled, false)
                setDisabled(isDisabledAttr)

                recycle()
            }
        }


        setOnTouchListener { _, event ->
            if (!isDisabled) {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> alpha = 0.6f
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> alpha = 1f
                }
            }
            false
        }

    }

    fun setDisabled(disabled: Boolean) {
        isDisabled = disabled
        // Re-enabling restores full opacity, so a row dimmed to 0.4 returns to 1.
        alpha = if (disabled) 0.4f else 1f
        isClickable = !disabled
        isFocusable = !disabled
    }

    /**
     * After this call only the left icon shows; the right one is set to GONE, and setRightIcon
     * does the reverse.
     */
    fun setLeftIcon(resId: String) {
        iconLeft.setIcon(resId)
        iconLeft.visibility = VISIBLE
        iconRight.visibility = GONE
    }

    fun setRightIcon(resId: String) {
        iconRight.setIcon(resId)
        iconRight.visibility = VISIBLE
        iconLeft.visibility = GONE
    }


    fun setText(text: String) {
        textView.text = text
    }
}
