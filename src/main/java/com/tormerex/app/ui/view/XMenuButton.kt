/*
 * Builds a tappable menu card from an inflated layout and fills its label and image from XML
 * attributes. When the custom size mode is 2, it enlarges the card and the icon. The three child
 * views are looked up once in init, and setIcon and setText update them later. While the view is
 * pressed, a touch listener shrinks it slightly and restores it on release.
 */
package com.tormerex.app.ui.view

import android.content.res.Resources
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.tormerex.app.R

class XMenuButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val iconView: ImageView
    private val textView: TextView
    private val cardView: View

    init {
        LayoutInflater.from(context).inflate(R.layout.view_xmenu_button, this, true)

        cardView = findViewById(R.id.cardRoot)
        iconView = findViewById(R.id.iconView)
        textView = findViewById(R.id.textView)
        clipChildren = false
        clipToPadding = false
        val fMain = findViewById<FrameLayout>(R.id.main)
        attrs?.let {
            context.obtainStyledAttributes(attrs, R.styleable.XAttributes, 0, 0).apply {
                // A missing x_text attribute leaves the label empty rather than null.
                textView.text = getString(R.styleable.XAttributes_x_text) ?: ""

                // Falls back to the launcher foreground mipmap when x_icon is not set.
                iconView.setImageResource(
                    getResourceId(
                        R.styleable.XAttributes_x_icon,
                        R.mipmap.ic_launcher_foreground
                    )
                )

                // Only mode 2 changes sizes; the default -1 or any other value keeps the layout's
                // own dimensions.
                val customMode = getInt(R.styleable.XAttributes_x_custom_size, -1)

                if (customMode == 2) {
                    // At density 2.0, getDp(120) gives the main frame a height of 240 px, and the
                    // icon becomes 240 x 180 px.
                    fMain.layoutParams.height = getDp(120);
                    fMain.requestLayout();
                    // The cast relies on the icon's parent giving it FrameLayout.LayoutParams,
                    // since LayoutParams here resolves to that nested class.
                    val l = iconView.layoutParams as LayoutParams
                    l.width = getDp(120)
                    l.height = getDp(90)
                    iconView.layoutParams = l
                    iconView.requestLayout()
                }

                recycle()
            }
        }


        isClickable = true
        isFocusable = true

        setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    view.animate().scaleX(0.95f).scaleY(0.95f).setDuration(100).start()
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    view.animate().scaleX(1f).scaleY(1f).setDuration(100).start()
                }
            }
            false // false so click still works
        }
    }

    fun getDp(dpValue: Int): Int {
        // Uses the system display density rather than this view's context, so 120 dp at density
        // 2.75 gives 330 px, with any fraction dropped by toInt.
        val scale = Resources.getSystem().displayMetrics.density
        return (dpValue * scale).toInt()
    }


    fun setIcon(@DrawableRes resId: Int) {
        iconView.setImageResource(resId)
    }

    fun setText(text: String) {
        textView.text = text
    }


}
