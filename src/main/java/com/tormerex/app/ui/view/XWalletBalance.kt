/*
 * A rounded card that shows a balance text and a charge button, and can hide or show that button.
 * Clicks on the button go through handleChargeClick to the callback last registered with
 * setOnClickChargeEventHanlder. Before any callback is registered, clicks do nothing.
 */
package com.tormerex.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.tormerex.app.AppResources

class XWalletBalance @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : CardView(context, attrs, defStyle) {

    private val container: LinearLayout
    private val labelText: TextView
    private val btnCharge: XButton

    private var expanded = false
    private var onChargeClicked: (() -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(AppResources.layout.view_xwallet_balance, this, true)

        container = findViewById(AppResources.id.container)
        labelText = findViewById(AppResources.id.textValue)
        btnCharge = findViewById(AppResources.id.btnCharge)

        layoutDirection = View.LAYOUT_DIRECTION_RTL
        // Radius and elevation are in pixels. An elevation of 0 draws no card shadow.
        radius = 100f
        cardElevation = 0f
        clipToPadding = false
        clipChildren = false

        attrs?.let {
            val ta = context.obtainStyledAttributes(it, AppResources.styleable.XAttributes, 0, 0)

            // The text stays empty when x_text is missing. Without any attrs, the layout's own
            // text is kept.
            labelText.text = ta.getString(AppResources.styleable.XAttributes_x_text) ?: ""

            ta.recycle()

        }

        btnCharge.setOnClickListener( ::handleChargeClick )
    }

    fun setText(text: String) {
        labelText.text = text
    }

    fun showChargeClick(show: Boolean) {
        // GONE is used rather than INVISIBLE, so the hidden button frees its space.
        btnCharge.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setOnClickChargeEventHanlder(listener: () -> Unit) {
        // Each call replaces the previous callback; only the latest one is invoked.
        onChargeClicked = listener
    }

    private fun handleChargeClick(button: XButton) {
        onChargeClicked?.invoke()
    }
}
