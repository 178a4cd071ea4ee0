/*
 * Shows a status label card made of an optional icon (a font glyph or an image) and a line of
 * text, configured from XML attributes or from setters. The constructor inflates the child layout,
 * sets the card's elevation and radius, then reads the custom attributes and passes them to the
 * same public setters that code would call. setStyle turns pipe-separated tokens into colors and
 * sizes. Card taps and text taps go to one stored callback. An expandable label also switches its
 * text between one line and unlimited lines.
 */
package com.tormerex.app.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.tormerex.app.R
import com.tormerex.app.utils.getDimensionDp
import com.tormerex.app.utils.getDimensionSp

class XLabelStatus : CardView {

    /**
     * Only a text tap changes this, and only when x_expandable is true; true means the text shows
     * all its lines.
     */
    private var expanded = false

    /**
     * Both the card click and the text click call this; while it is null, taps do nothing beyond
     * the expand toggle.
     */
    private var onButtonClick: ((XLabelStatus) -> Unit)? = null

    private val container: ConstraintLayout
    private val fontIcon: XFontIcon
    private val customImage: ImageView
    private val labelText: TextView

    /**
     * The first two constructors delegate down to the third, passing no attributes and a default
     * style of 0.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {

        // Because the layout is attached to this card, inflate returns the card itself, so the
        // later view.setOnClickListener is set on the card.
        val view = LayoutInflater.from(context).inflate(R.layout.view_xlabel_status, this, true)

        container = view.findViewById(R.id.container)
        fontIcon = view.findViewById(R.id.fontIcon)
        customImage = view.findViewById(R.id.customImage)
        labelText = view.findViewById(R.id.labelText)

        // These fallbacks are used when there are no attributes or when a value is absent.
        var elevation = 2f
        var radius = 100f

        if (attrs != null) {
            // CardView attributes: index 4 is the elevation, index 3 the corner radius
            val styledAttrs = context.obtainStyledAttributes(attrs, androidx.cardview.R.styleable.CardView)
            // The -1 default marks a missing value: any negative result keeps the fallback, while
            // an explicit 0 from XML is still applied.
            val e = styledAttrs.getDimensionDp(androidx.cardview.R.styleable.CardView_cardElevation, context, -1f)
            if (e >= 0f) {
                elevation = e
            }
            val r = styledAttrs.getDimensionDp(androidx.cardview.R.styleable.CardView_cardCornerRadius, context, -1f)
            if (r >= 0f) {
                radius = r
            }
            // The TypedArray has to be recycled before the next obtainStyledAttributes call below.
            styledAttrs.recycle()
        }

        cardElevation = elevation
        setRadius(radius)

        // Children may draw outside the card's padding and bounds instead of being cut off at the
        // edge.
        clipToPadding = false
        clipChildren = false

        if (attrs != null) {

            val style = context.obtainStyledAttributes(attrs, R.styleable.XAttributes, 0, 0)

            // A missing text attribute becomes an empty string rather than null.
            var text = style.getString(R.styleable.XAttributes_x_text)
            if (text == null) text = ""
            setText(text)

            val icon = style.getString(R.styleable.XAttributes_x_icon) ?: ""
            fontIcon.setIcon(icon)

            // An empty icon leaves the icon's visibility as the layout set it; only a non-empty
            // one forces it visible.
            if (icon.isNotEmpty()) {
                fontIcon.visibility = VISIBLE
            }

            val labelStyle = style.getString(R.styleable.XAttributes_x_label_style)
            setStyle(labelStyle ?: "")

            // Alignment is applied only when the attribute is given, and giving it also switches
            // the container to right-to-left layout.
            if (style.hasValue(R.styleable.XAttributes_x_align)) {
                val align = style.getInt(R.styleable.XAttributes_x_align, 1)
                setContentAlignment(align)
                setContentDirection(true)
            }

            if (style.hasValue(R.styleable.XAttributes_x_icon_color)) {
                val iconColor = style.getColor(R.styleable.XAttributes_x_icon_color, 0)
                fontIcon.setIconColor(iconColor)
            }

            if (style.hasValue(R.styleable.XAttributes_x_icon_font_family)) {
                val fontFamily = style.getString(R.styleable.XAttributes_x_icon_font_family)
                // The string "1" is passed when the attribute is present but reads as null.
                fontIcon.setIconFontFamily(fontFamily ?: "1")
            }

            if (style.hasValue(R.styleable.XAttributes_x_icon_size)) {
                val iconSize = style.getDimensionSp(R.styleable.XAttributes_x_icon_size, context)
                fontIcon.setIconSize(iconSize)
            }

            if (style.hasValue(R.styleable.XAttributes_x_text_color)) {
                val textColor = style.getColor(R.styleable.XAttributes_x_text_color, 0)
                setTextColor(textColor)
            }

            // The flag is read once here and captured by the listener below.
            val expandable = style.getBoolean(R.styleable.XAttributes_x_expandable, false)

            // This listener is installed only when attributes exist, so a label created in code
            // has no text click handling. A text tap reports to the same callback as a card tap.
            labelText.setOnClickListener {
                if (expandable) {
                    expanded = !expanded
                    val transition = AutoTransition()
                    // The delayed transition animates the height change that the maxLines switch
                    // causes inside the text's parent.
                    TransitionManager.beginDelayedTransition(labelText.parent as ViewGroup, transition)
                    labelText.maxLines = if (expanded) Int.MAX_VALUE else 1
                }
                onButtonClick?.invoke(this@XLabelStatus)
            }

            style.recycle()
        }

        // Inside this lambda this is the label, so the callback receives the card.
        view.setOnClickListener { onButtonClick?.invoke(this) }
    }

    fun setText(text: String) {
        labelText.text = text
    }

    /**
     * The JVM names keep the generated accessors from clashing with setText(String) above.
     */
    var text: String
        @JvmName("textValue") get() = labelText.text.toString()
        @JvmName("setTextValue") set(value) { setText(value) }

    fun setTextColor(color: Int) {
        labelText.setTextColor(color)
    }

    fun setTextSize(size: Float) {
        // The size is taken as sp, so it follows the user's font scale; setStyle passes values
        // from 10 to 16.
        labelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
    }

    /**
     * A non-empty glyph replaces any image by hiding customImage; an empty one hides the icon slot
     * and leaves customImage as it was.
     */
    fun setFontIcon(icon: String) {
        fontIcon.setIcon(icon)
        if (icon.isEmpty()) {
            fontIcon.visibility = GONE
        } else {
            customImage.visibility = GONE
            fontIcon.visibility = VISIBLE
        }
    }

    /**
     * Unlike the one-argument form, an empty glyph returns before any visibility changes, although
     * the color and size are still applied.
     */
    fun setFontIcon(icon: String, color: Int, size: Float) {
        fontIcon.setIcon(icon)
        fontIcon.setIconColor(color)
        fontIcon.setIconSize(size)
        if (icon.isEmpty()) {
            return
        }
        customImage.visibility = GONE
        fontIcon.visibility = VISIBLE
    }

    /**
     * The image and the glyph share one slot, so showing the image hides the font icon.
     */
    fun setImage(@DrawableRes resId: Int) {
        fontIcon.visibility = GONE
        customImage.visibility = VISIBLE
        customImage.setImageResource(resId)
    }

    fun setImageBitmap(bitmap: Bitmap) {
        fontIcon.visibility = GONE
        customImage.visibility = VISIBLE
        customImage.setImageBitmap(bitmap)
    }

    /**
     * This overload takes a label callback instead of a View.OnClickListener, and it makes the
     * card clickable.
     */
    fun setOnClickListener(action: (XLabelStatus) -> Unit) {
        isClickable = true
        onButtonClick = action
    }

    fun setStyle(style: String) {
        // Tokens are matched whole, so lightgray does not trigger gray, and an empty string yields
        // one empty token that changes nothing. Only the first matching color token in the chain
        // applies; size tokens are checked separately. For example, red|small gives red text and
        // icon, the red background, an 18 icon and 12 sp text.
        val styles = style.split("|")

        if (styles.contains("green")) {
            val color = context.getColor(R.color.label_color_green)
            val backgroundColor = context.getColor(R.color.label_background_green)
            fontIcon.setIconColor(color)
            setTextColor(color)
            setCardBackgroundColor(backgroundColor)
        } else if (styles.contains("red")) {
            val color = context.getColor(R.color.red)
            val backgroundColor = context.getColor(R.color.label_background_red)
            fontIcon.setIconColor(color)
            setTextColor(color)
            setCardBackgroundColor(backgroundColor)
        } else if (styles.contains("yellow")) {
            val color = context.getColor(R.color.darkgray)
            val backgroundColor = context.getColor(R.color.label_background_yellow)
            fontIcon.setIconColor(color)
            setTextColor(color)
            setCardBackgroundColor(backgroundColor)
        } else if (styles.contains("gray")) {
            val color = context.getColor(R.color.whitesmoke)
            val backgroundColor = context.getColor(R.color.gray)
            fontIcon.setIconColor(color)
            setTextColor(color)
            setCardBackgroundColor(backgroundColor)
        } else if (styles.contains("warning")) {
            val color = context.getColor(R.color.label_color_warning)
            val backgroundColor = context.getColor(R.color.label_background_warning)
            fontIcon.setIconColor(color)
            setTextColor(color)
            setCardBackgroundColor(backgroundColor)
        } else if (styles.contains("lightgray")) {
            val color = context.getColor(R.color.label_color_lightgray)
            val backgroundColor = context.getColor(R.color.label_background_lightgray)
            fontIcon.setIconColor(color)
            setTextColor(color)
            setCardBackgroundColor(backgroundColor)
        } else if (styles.contains("none")) {
            val color = context.getColor(R.color.label_color_lightgray)
            val backgroundColor = context.getColor(R.color.white)
            fontIcon.setIconColor(color)
            setTextColor(color)
            setCardBackgroundColor(backgroundColor)
            radius = 0f
            cardElevation = 0f
        }

        // The size checks are independent, so if several are listed the last one wins: tiny|large
        // ends with an icon size of 22 and text of 16 sp.
        if (styles.contains("tiny")) {
            fontIcon.setIconSize(16f)
            setTextSize(10f)
        }

        if (styles.contains("small")) {
            fontIcon.setIconSize(18f)
            setTextSize(12f)
        }

        if (styles.contains("medium")) {
            fontIcon.setIconSize(20f)
            setTextSize(14f)
        }

        if (styles.contains("large")) {
            fontIcon.setIconSize(22f)
            setTextSize(16f)
        }
    }

    /**
     * Only the icon's horizontal bias moves: 1 centers it at 0.5, 2 gives 1.0, and any other
     * value, including 0, gives 0.
     */
    fun setContentAlignment(position: Int) {
        val fontLayout = fontIcon.layoutParams as ConstraintLayout.LayoutParams
        fontLayout.horizontalBias = when (position) {
            1 -> 0.5f
            2 -> 1.0f
            else -> 0f
        }
        // Assigning the params back makes the view lay out again with the new bias.
        fontIcon.layoutParams = fontLayout
    }

    fun setContentDirection(rtl: Boolean) {
        container.layoutDirection = if (rtl) LAYOUT_DIRECTION_RTL else LAYOUT_DIRECTION_LTR
    }
}
