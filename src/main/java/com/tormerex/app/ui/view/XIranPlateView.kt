package com.tormerex.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.tormerex.app.R

/**
 * نمایشگر پلاک ایران
 */
class XIranPlateView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // ###########  Public API  #############
    /**
     * نمایش/مخفی کردن نوار آبی پهلو
     */
    fun setBlueBandVisible(visible: Boolean) {
        // GONE also removes the band's space from the layout, unlike INVISIBLE.
        blueBand.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Fill plate labels
     * Numbers are formatted by the current digit setting
     */
    fun setPlate(leftCode: String, letter: String, number: String, region: String, iranText: String = "ایران") {
        tvLeftCode.text = fmt(leftCode)
        // The letter and iranText are not passed through fmt, so they keep the digits they were
        // given.
        tvLetter.text   = letter
        tvNumber.text   = fmt(number)
        tvRegion.text   = fmt(region)
        tvIran.text     = iranText
        // نمایش ویو
        visibility = View.VISIBLE
    }


    /**
     * Set Persian/نسخه‌ی اعداد
     * Change number to Persian/Latin in view
     */
    fun setUsePersianDigits(enabled: Boolean) {
        // The flag must be set before re-rendering, because fmt reads it.
        usePersianDigits = enabled
        // رندر مجدد با عددهای فعلی
        tvLeftCode.text = fmt(tvLeftCode.text?.toString().orEmpty())
        tvNumber.text   = fmt(tvNumber.text?.toString().orEmpty())
        tvRegion.text   = fmt(tvRegion.text?.toString().orEmpty())
    }

    // ###############   Internal   ##########################
    private var usePersianDigits: Boolean = true

    private val root: ConstraintLayout
    private val blueBand: FrameLayout
    private val tvLeftCode: TextView   // کد سمت چپ
    private val tvLetter:   TextView   // حرف وسط
    private val tvNumber:   TextView   // عدد وسط
    private val tvIran:     TextView   // «ایران»
    private val tvRegion:   TextView   // کد منطقه

    private fun fmt(src: String): String =
            if (usePersianDigits) toPersianDigits(src) else toLatinDigits(src)

    /**
     * Persian to Latin
     * تبدیل ارقام فارسی به لاتین
     */
    private fun toLatinDigits(s: String): String = buildString(s.length) {
        for (ch in s) {
            append(
                    when (ch) {
                        in '۰'..'۹' -> ('0' + (ch - '۰'))
                        else        -> ch
                    }
            )
        }
    }

    /**
     * تبدیل ارقام لاتین به فارسی
     */
    private fun toPersianDigits(s: String): String = buildString(s.length) {
        val fa = charArrayOf('۰','۱','۲','۳','۴','۵','۶','۷','۸','۹')
        // For example, "12ب" becomes "۱۲ب"; characters that are not digits pass through unchanged.
        for (ch in s) append(if (ch in '0'..'9') fa[ch - '0'] else ch)
    }

    /**
     * The view fields are assigned only here, so blueBand must be looked up before
     * setBlueBandVisible(true) runs.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_xcarplate, this, true)
        // شناسه‌های View در فایل طراحی
        root     = findViewById(R.id.root)
        blueBand = findViewById(R.id.blueBand)
        tvLeftCode = findViewById(R.id.tvLeftCode)
        tvLetter   = findViewById(R.id.tvLetter)
        tvNumber   = findViewById(R.id.tvNumber)
        tvIran     = findViewById(R.id.tvIran)
        tvRegion   = findViewById(R.id.tvRegion)
        setBlueBandVisible(true)
    }


}
