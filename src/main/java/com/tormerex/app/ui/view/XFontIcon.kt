/*
 * Icon-font text view: glyphs are drawn as text in a bundled font, centred, with colour, size and
 * glyph optionally read from XML attributes and changeable later through setters. Icons supplies
 * glyph strings from string resources, so callers need a Context to fetch them.
 */
package com.tormerex.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import com.tormerex.app.AppResources
import com.tormerex.app.utils.getDimensionSp
import androidx.core.content.res.ResourcesCompat
import kotlin.jvm.JvmOverloads
import androidx.appcompat.widget.AppCompatTextView

class XFontIcon @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {
    init {
        typeface = ResourcesCompat.getFont(context, AppResources.font.linear_2)
        gravity = Gravity.CENTER
        attrs?.let { it.apply {
            val typedArray = context.obtainStyledAttributes(attrs, AppResources.styleable.XAttributes, 0, 0)
            // Falls back to the colour already on the view, so an unset x_icon_color keeps the
            // inherited text colour.
            setTextColor(typedArray.getColor(AppResources.styleable.XAttributes_x_icon_color, this@XFontIcon.getCurrentTextColor()))
            // Applied in sp units, using the value the getDimensionSp helper returns for
            // x_icon_size.
            setTextSize(TypedValue.COMPLEX_UNIT_SP, typedArray.getDimensionSp(AppResources.styleable.XAttributes_x_icon_size, context))
            // A missing x_icon leaves the view showing no glyph.
            text = typedArray.getString(AppResources.styleable.XAttributes_x_icon) ?: ""
            typedArray.recycle()
        } }
    }

    fun setIcon(icon: String) {
        text = icon
    }

    fun setIconColor(color: Int) {
        setTextColor(color)
    }

    /**
     * Maps a family key to a font resource: "1" to linear_2, which is also the construction
     * default, "2" to linear_1, and any other string to linear_3.
     */
    fun setIconFontFamily(fontFamily: String) {
        when (fontFamily) {
            "1" -> {
                typeface = ResourcesCompat.getFont(context, AppResources.font.linear_2)
            }

            "2" -> {
                typeface = ResourcesCompat.getFont(context, AppResources.font.linear_1)
            }

            else -> {
                typeface = ResourcesCompat.getFont(context, AppResources.font.linear_3)
            }
        }
    }

    fun setIconSize(sp: Float) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, sp)
    }

    /**
     * Each function resolves its glyph through the given context on every call; nothing is cached.
     */
    object Icons {
        fun ICON_TAXI(context: Context) =
            context.getString(AppResources.string.font_icon_taxi)

        fun ICON_POST(context: Context) =
            context.getString(AppResources.string.font_icon_post)

        fun ICON_PEYK(context: Context) =
            context.getString(AppResources.string.font_icon_peyk)

        fun ICON_VANET(context: Context) =
            context.getString(AppResources.string.font_icon_vanet)

        fun ICON_HAND_TO_HAND(context: Context) =
            context.getString(AppResources.string.font_icon_hand_to_hand)
    }
}
