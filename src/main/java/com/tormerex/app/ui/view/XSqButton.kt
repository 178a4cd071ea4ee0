/*
 * A square-style tappable button that inflates its own layout, fills a label and an icon from XML
 * attributes, and shows a checked state by swapping the background of its inner main view between
 * two drawables. Touches go through handleTouch into touchScale, which shrinks the view while it
 * is pressed and restores it on release. touchScale always returns false, so the normal click
 * handling still runs.
 */
package com.tormerex.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.tormerex.app.AppResources

class XSqButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    private val textView: TextView
    private val imageView: ImageView
    private val cardView: View
    private val mainLayout: View

    init {
        LayoutInflater.from(context).inflate(AppResources.layout.view_xsq_button, this, true)
        cardView = findViewById(AppResources.id.cardRoot)
        imageView = findViewById(AppResources.id.iconView)
        textView = findViewById(AppResources.id.textView)
        mainLayout = findViewById(AppResources.id.main)

        clipChildren = false
        clipToPadding = false

        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, AppResources.styleable.XAttributes, 0, 0)

            val text = typedArray.getString(AppResources.styleable.XAttributes_x_text) ?: ""
            textView.text = text

            // When x_icon is missing, the launcher foreground mipmap is used. If no attrs are
            // passed at all, the text and icon stay as the inflated layout defines them.
            val icon = typedArray.getResourceId(AppResources.styleable.XAttributes_x_icon, AppResources.mipmap.ic_launcher_foreground)
            imageView.setImageResource(icon)

            typedArray.recycle()
        }

        isClickable = true
        isFocusable = true
        setOnTouchListener(::handleTouch)
    }

    fun setText(text: String) {
        textView.text = text
    }

    fun setIcon(resId: Int) {
        imageView.setImageResource(resId)
    }

    /**
     * This changes only the background of mainLayout and does not update isChecked. Calling it
     * directly leaves the property at its old value.
     */
    fun setChecked(check: Boolean) {
        if (check)
            mainLayout.setBackgroundResource(AppResources.drawable.bg_xs_button_yellow)
        else
            mainLayout.setBackgroundResource(AppResources.drawable.bg_xs_button_normal)
    }

    var isChecked: Boolean = false
        /**
         * JvmName avoids a JVM signature clash with setChecked(Boolean). Setting the property
         * stores the value first, then applies the matching background.
         */
        @JvmName("setCheckedValue") set(value) {
            field = value
            setChecked(value)
        }

    private fun handleTouch(view: View, event: MotionEvent): Boolean {
        return touchScale(view, event)
    }

    private fun touchScale(view: View, event: MotionEvent): Boolean {
        // The listener is set on this button, so the view animated here is the button itself. It
        // scales to 95% over 100 ms on ACTION_DOWN and back to full size on ACTION_UP or
        // ACTION_CANCEL.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                view.animate().scaleX(0.95f).scaleY(0.95f).setDuration(100).start()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                view.animate().scaleX(1f).scaleY(1f).setDuration(100).start()
            }
        }
        return false // allow normal click to work
    }

}
