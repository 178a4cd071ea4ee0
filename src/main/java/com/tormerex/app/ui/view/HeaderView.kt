/*
 * Inflates a header made of a back button, a logo and a title card, and sets them up from XML
 * attributes when it is built. The title card and the logo take turns: setTitle shows the card and
 * hides the logo, and showLogo does the reverse. Back clicks go to a MultiTargetClickListener.
 * handleBackClick is the static entry point that runs the callback stored by
 * setOnBackClickListener, or falls back to the hosting activity's back dispatcher when none is
 * stored.
 */
package com.tormerex.app.ui.view

import androidx.activity.ComponentActivity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.tormerex.app.AppResources
import com.tormerex.app.ui.fragment.favorite.MultiTargetClickListener

class HeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val btnBack: XFontIcon
    private val imgLogo: ImageView
    private val txtTitle: TextView
    private val txtBackground: CardView

    /**
     * Written only by setOnBackClickListener and read only by handleBackClick; null means the
     * default back behaviour applies.
     */
    private var onBackClick: (() -> Unit)? = null

    init {
        val view = LayoutInflater.from(context)
            .inflate(AppResources.layout.view_header, this, true)

        btnBack = view.findViewById(AppResources.id.btnBack)
        imgLogo = view.findViewById(AppResources.id.imgLogo)
        txtTitle = view.findViewById(AppResources.id.txtTitle)
        txtBackground = view.findViewById(AppResources.id.txtBackground)

        // When the view is built from code with no attrs, none of the setup below runs, so back,
        // title and logo keep their layout visibility until setTitle or showLogo is called.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, AppResources.styleable.XAttributes)
            val titleText = typedArray.getString(AppResources.styleable.XAttributes_x_title)
            val showLogo = typedArray.getBoolean(AppResources.styleable.XAttributes_x_show_logo, false)
            val showBack = typedArray.getBoolean(AppResources.styleable.XAttributes_x_show_back, true)
            val labelBgColor = typedArray.getColor(AppResources.styleable.XAttributes_x_label_background, -1)

            // x_show_logo wins over any title. Without it, a non-empty title shows the card, and a
            // missing or empty one shows the logo; for example, x_title set to "Cart" with
            // x_show_logo unset shows the card and hides the logo.
            if (showLogo) {
                showLogo()
            } else {
                if (!titleText.isNullOrEmpty()) setTitle(titleText) else showLogo()
            }

            // The card keeps its layout colour unless x_label_background is set; white is -1 too,
            // so presence is asked, not the value.
            if (typedArray.hasValue(AppResources.styleable.XAttributes_x_label_background)) {
                txtBackground.setCardBackgroundColor(labelBgColor)
            }

            if (showBack) {
                btnBack.visibility = View.VISIBLE
            } else {
                btnBack.visibility = View.GONE
            }

            // Must come after every read above, hasValue included, because a recycled TypedArray
            // can no longer be read.
            typedArray.recycle()
        }

        btnBack.setOnClickListener(
            MultiTargetClickListener(1, this, context)
        )

    }

    fun setOnBackClickListener(listener: () -> Unit) {
        onBackClick = listener
    }

    /**
     * Hides the logo too, so calling it after showLogo switches the header back to the title card.
     */
    fun setTitle(title: String) {
        txtTitle.text = title
        txtBackground.visibility = View.VISIBLE
        imgLogo.visibility = View.GONE
    }

    /**
     * Only toggles visibility; the previous text stays in txtTitle and reappears with the card on
     * the next setTitle.
     */
    fun showLogo() {
        imgLogo.visibility = View.VISIBLE
        txtBackground.visibility = View.GONE
    }

    companion object {

        @JvmStatic
        fun handleBackClick(headerView: HeaderView, context: Context, view: View) {
            // A listener set through setOnBackClickListener replaces the default. Only when none
            // is set does a ComponentActivity host's dispatcher get the call; any other host gets
            // nothing.
            headerView.onBackClick?.invoke() ?: (context as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed()
        }
    }
}
