/*
 * Label-and-value status field laid out horizontally right to left, inside a container whose
 * background and the two text colours come from a colour preset and whose text sizes come from a
 * size preset. XML attributes feed label, text, size and colour through the same public setters
 * callers use at runtime, and both preset setters request a new layout after applying their
 * values.
 */
package com.tormerex.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.tormerex.app.AppResources
import kotlin.jvm.JvmOverloads

class XFieldStatus @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val tvLabel: TextView
    private val tvValue: TextView
    private val tvContainer: ViewGroup

    init {
        LayoutInflater.from(context).inflate(AppResources.layout.view_xfield_status, this, true)
        orientation = HORIZONTAL
        // Fixes right-to-left child order regardless of the device locale.
        layoutDirection = LAYOUT_DIRECTION_RTL

        tvLabel = findViewById(AppResources.id.tvLabel)
        tvValue = findViewById(AppResources.id.tvValue)
        tvContainer = findViewById(AppResources.id.container)

        attrs?.let {
            val ta = context.obtainStyledAttributes(it, AppResources.styleable.XAttributes, 0, 0)
            setLabel(ta.getString(AppResources.styleable.XAttributes_x_label) ?: "")
            setText(
                ta.getString(AppResources.styleable.XAttributes_x_text) ?: ""
            )
            // An absent x_custom_size reads as 0, which maps to SMALL; MEDIUM is used only for
            // numbers no Size carries, such as 4.
            setSize(
                Size.fromInt(ta.getInt(AppResources.styleable.XAttributes_x_custom_size,0)) ?: Size.MEDIUM
            )
            // Likewise an absent x_custom_color reads as 0 and maps to GREEN; WHITE is the
            // fallback only for unmatched numbers such as 1.
            setColor(
                Color.fromInt(ta.getInt(AppResources.styleable.XAttributes_x_custom_color,0)) ?: Color.WHITE
            )
            ta.recycle()
        }
    }

    fun setLabel(text: String) {
        tvLabel.text = text
    }

    fun setText(text: String) {
        tvValue.text = text
    }

    /**
     * Each preset sets label colour, value colour and container background together, so this
     * method cannot produce mixed combinations.
     */
    fun setColor(color: Color) {
        when (color) {
            Color.GRAY -> {
                tvLabel.setTextColor(context.getColor(AppResources.color.white))
                tvValue.setTextColor(context.getColor(AppResources.color.red))
                tvContainer.setBackgroundResource(AppResources.drawable.background_field_gray)
            }

            Color.GREEN -> {
                tvLabel.setTextColor(context.getColor(AppResources.color.white))
                tvValue.setTextColor(context.getColor(AppResources.color.green))
                tvContainer.setBackgroundResource(AppResources.drawable.background_field_green)
            }

            Color.WHITE -> {
                tvLabel.setTextColor(context.getColor(AppResources.color.gray))
                tvValue.setTextColor(context.getColor(AppResources.color.darkgray))
                tvContainer.setBackgroundResource(AppResources.drawable.background_field_white)
            }
        }
        requestLayout()
    }

    /**
     * The textSize setter takes sp; in every preset the value text is two sp larger than the
     * label.
     */
    fun setSize(size: Size) {
        when (size) {
            Size.SMALL -> {
                tvLabel.textSize = 8f
                tvValue.textSize = 10f
            }

            Size.MEDIUM -> {
                tvLabel.textSize = 10f
                tvValue.textSize = 12f
            }

            Size.LARGE -> {
                tvLabel.textSize = 12f
                tvValue.textSize = 14f
            }

            Size.TINY -> {
                tvLabel.textSize = 6f
                tvValue.textSize = 8f
            }
        }
        requestLayout()
    }

    /**
     * Numbers are the integers read from the XML attribute and lookup goes by value, not ordinal.
     */
    enum class Size(val value: Int) {
        SMALL(0), MEDIUM(1), LARGE(2),TINY(3);

        companion object {
            fun fromInt(value: Int) = values().firstOrNull { it.value == value }
        }
    }

    /**
     * The numbers are not contiguous (0, 5, 3), and fromInt returns null for any other value.
     */
    enum class Color(val value: Int) {
        GREEN(0), GRAY(5), WHITE(3);

        companion object {
            fun fromInt(value: Int) = Color.values().firstOrNull { it.value == value }
        }
    }

    private fun dpToPx(dp: Float): Float {
        return dp * resources.displayMetrics.density
    }
}
