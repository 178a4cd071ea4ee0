/*
 * Lays out a row of single-digit numeric boxes, with the count taken from the x_length attribute.
 * Typing a digit moves focus to the next box. A digit in the last box joins all boxes into one
 * string and passes it to onPinComplete. Pressing delete in an empty box moves back one box and
 * clears it. getPin and the pin property read the same joined text, and clearPin empties every box
 * and focuses the first.
 */
package com.tormerex.app.ui.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.widget.EditText
import android.widget.LinearLayout
import com.tormerex.app.R

class XPinDigit @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * The box count is fixed when createEditTexts runs in init; changing it later does not add or
     * remove boxes.
     */
    private var length: Int = 4
    private val editTexts = mutableListOf<EditText>()
    var onPinComplete: ((String) -> Unit)? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER

        attrs?.let {
            val ta = context.obtainStyledAttributes(it, R.styleable.XAttributes, 0, 0)
            length = ta.getInt(R.styleable.XAttributes_x_length, 4)
            ta.recycle()
        }

        createEditTexts()
    }

    private fun createEditTexts() {
        for (i in 0 until length) {
            val editText = EditText(context).apply {
                textSize = 18f
                // Digit box size is derived from the 18sp text size
                val digitSize = context.spToPx(18f)
                layoutParams = LayoutParams(
                    digitSize * 2, digitSize * 3
                ).apply {
                    if (i < length - 1) marginEnd = digitSize / 2
                }
                gravity = Gravity.CENTER
                setTypeface(typeface, Typeface.BOLD)
                inputType = InputType.TYPE_CLASS_NUMBER
                // Each box holds one character, so length 1 in afterTextChanged means the box was
                // just filled.
                filters = arrayOf(InputFilter.LengthFilter(1))
                background = context.getDrawable(R.drawable.background_pin_digit)
                setSelectAllOnFocus(true)
                addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        if (s?.length == 1) {
                            if (i < editTexts.size - 1) {
                                editTexts[i + 1].requestFocus()
                            } else {
                                // Fires whenever the last box gets a digit and joins whatever the
                                // earlier boxes hold, so an empty earlier box adds nothing to the
                                // string.
                                onPinComplete?.invoke(editTexts.joinToString("") { it.text.toString() })
                            }
                        }
                    }

                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                    }
                })

                setOnKeyListener { _, keyCode, event ->
                    if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
                        // Only an already empty box steps back. Deleting the digit inside a filled
                        // box is left to the EditText, since the listener returns false.
                        if (text.isEmpty() && i > 0) {
                            editTexts[i - 1].requestFocus()
                            editTexts[i - 1].setText(null)
                        }
                    }
                    false
                }

            }
            editTexts.add(editText)
            addView(editText)
        }
    }

    fun clearPin() {
        editTexts.forEach { it.text = null }
        editTexts.firstOrNull()?.requestFocus()
    }

    fun getDp(dpValue: Int): Int {
        val scale = Resources.getSystem().displayMetrics.density
        return (dpValue * scale).toInt()
    }

    fun Context.spToPx(sp: Float): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, resources.displayMetrics).toInt()
    }

    fun getPin(): String {
        return editTexts.joinToString("") { it.text.toString() }
    }

    val pin: String
        /**
         * JvmName keeps this getter from clashing on the JVM with getPin, which has the same
         * signature.
         */
        @JvmName("pinValue") get() = getPin()

    /**
     * The JVM name avoids a clash with the generated setter of the onPinComplete property.
     */
    @JvmName("setOnPinCompleteListener")
    fun setOnPinComplete(listener: (String) -> Unit) {
        onPinComplete = listener
    }
}
