package com.tormerex.app.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import com.tormerex.app.R

/** لیبل ۷ سگمنت */
class XLabel7Seg @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle) {

    init {
        // اعمال فونت ۷ سگمنت از resources
        typeface = ResourcesCompat.getFont(context, R.font.digital_number)

        // متن همیشه وسط
        gravity = android.view.Gravity.CENTER

        // پس‌زمینه‌ی ۷ سگمنت
        // (بک‌گراند drawable جداگانه در res/drawable)
        background = context.getDrawable(R.drawable.background_7seg)

        // سبک عادی برای فونت
        setTypeface(typeface, android.graphics.Typeface.NORMAL)

        // پشتیبانی از text در XML
        attrs?.let {
            val a = context.obtainStyledAttributes(it, R.styleable.XAttributes, 0, 0)
            // A missing x_text attribute leaves the label empty.
            val initText = a.getString(R.styleable.XAttributes_x_text) ?: ""
            text = initText
            // The TypedArray is returned after reading and must not be used afterwards.
            a.recycle()
        }
    }

}
