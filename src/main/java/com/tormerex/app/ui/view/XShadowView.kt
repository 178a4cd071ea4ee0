/*
 * Paints a filled rounded rectangle with a blurred shadow across its full bounds, behind its
 * children. `onDraw` runs before children are drawn, and it reads the fill, radius, shadow colour,
 * blur and offsets from fields that the setters change before calling `invalidate`. The software
 * layer is set because hardware-accelerated drawing on older Android versions ignores a shadow
 * layer on shapes other than text. The constructor sets a green shadow, a blue fill and a 100px
 * radius.
 */
package com.tormerex.app.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.FrameLayout

class XShadowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * One anti-aliased paint is reused for every draw, and its colour and shadow are reset each
     * time.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var fillColor: Int = 0xFFFFFFFF.toInt()
    private var cornerRadius: Float = 16f
    private var shadowColor: Int = 0xFF000000.toInt()
    private var shadowRadius: Float = 24f
    private var dx: Float = 0f
    private var dy: Float = 8f

    init {
        setLayerType(LAYER_TYPE_SOFTWARE, null) // لازم برای shadow
        // A layout skips onDraw unless told otherwise, and the rectangle is drawn there.
        setWillNotDraw(false)

        setShadow(Color.GREEN, 40F, 0f, 10F )
        setFillColor(Color.BLUE) // یا هر رنگی
        setCornerRadius(100f)    // گردی گوشه‌ها

        clipToOutline = false // مهم: نباید خودکار بریده بشه
        clipChildren = false
        clipToPadding = false
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        paint.color = fillColor
        paint.setShadowLayer(shadowRadius, dx, dy, shadowColor)

        canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), cornerRadius, cornerRadius, paint)
    }

    /**
     * Radius and offsets are pixels. The defaults move the shadow 8px down with no sideways shift.
     */
    fun setShadow(color: Int, radius: Float, offsetX: Float = 0f, offsetY: Float = 8f) {
        shadowColor = color
        shadowRadius = radius
        dx = offsetX
        dy = offsetY
        invalidate()
    }

    fun setFillColor(color: Int) {
        fillColor = color
        invalidate()
    }

    /**
     * One radius is used for both the x and y corners.
     */
    fun setCornerRadius(radius: Float) {
        cornerRadius = radius
        invalidate()
    }
}
