/*
 * Floating-label single-line text field: it inflates a label, an EditText and a border view into
 * itself, applies optional label, label background, placeholder and input type from XML
 * attributes, then keeps the label and border in step with focus and content. Focus changes and
 * setText both go through updateLabelPosition, which animates the label either raised and shrunk
 * or lowered at full size. updateBorderColor tints the border with focusedColor while the field
 * has focus and defaultColor otherwise.
 */
package com.tormerex.app.ui.view

import android.content.Context
import android.graphics.Color
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.tormerex.app.AppResources
import kotlin.jvm.JvmOverloads

class XEdit @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    FrameLayout(context, attrs, defStyleAttr) {
    private val label: TextView
    val editText: EditText
    private val border: View
    /**
     * Both tints are resolved once from the construction context and reused by updateBorderColor
     * on every focus change.
     */
    private val defaultColor: Int = context.getColor(AppResources.color.lightgray)
    private val focusedColor: Int = context.getColor(AppResources.color.yellow)

    init {
        // attachToRoot is true, so the returned view is this layout itself and the lookups below
        // search the inflated children.
        val view = LayoutInflater.from(context).inflate(AppResources.layout.view_xedit, this, true)
        label = view.findViewById(AppResources.id.label)
        editText = view.findViewById(AppResources.id.editText)
        border = view.findViewById(AppResources.id.border)
        // Set before attributes are read, so a supplied android:inputType is applied afterwards on
        // top of it.
        editText.isSingleLine = true

        attrs?.let {
            val typedArray =
                context.obtainStyledAttributes(it, AppResources.styleable.XAttributes, 0, 0)
            val labelText = typedArray.getString(AppResources.styleable.XAttributes_x_label) ?: ""
            setLabel(labelText)
            if (typedArray.hasValue(AppResources.styleable.XAttributes_x_label_background)) {
                label.setBackgroundColor(
                    typedArray.getColor(
                        AppResources.styleable.XAttributes_x_label_background,
                        Color.TRANSPARENT
                    )
                )
            }
            // A placeholder takes the floating label's place: the hint is shown, the label is
            // removed from layout and the main container's top margin is set to zero.
            if (typedArray.hasValue(AppResources.styleable.XAttributes_x_place_holder)) {
                editText.hint =
                    typedArray.getString(AppResources.styleable.XAttributes_x_place_holder)
                label.visibility = View.GONE
                val main = findViewById<View>(AppResources.id.main)
                val params = main.layoutParams as? ViewGroup.MarginLayoutParams
                params?.topMargin = 0
                main.layoutParams = params
            }
            if (typedArray.hasValue(AppResources.styleable.XAttributes_android_inputType)) {
                editText.inputType = typedArray.getInt(
                    AppResources.styleable.XAttributes_android_inputType,
                    InputType.TYPE_CLASS_TEXT
                )
            }
            // Recycled only after every attribute has been read; the typed array must not be
            // touched after this.
            typedArray.recycle()
        }
        label.setOnClickListener { onLabelClick(this, it) }
        editText.setOnFocusChangeListener { view, hasFocused -> onEditFocusChange(this, view, hasFocused) }
        // Text already present after inflation raises the label at once, without waiting for a
        // focus change.
        if (editText.text.isNotEmpty()) updateLabelPosition(true)
    }


    /**
     * Moving text in from code moves the label to match, raised for non-empty and lowered for
     * empty, whatever the focus state.
     */
    fun setText(text: String) {
        editText.setText(text)
        if (editText.text.isNotEmpty()) updateLabelPosition(true)
        else updateLabelPosition(false)
    }

    fun getText(): String {
        return editText.text.toString()
    }

    var text: String
        @JvmName("textValue") get() = getText()
        @JvmName("setTextValue") set(value) { setText(value) }

    private fun updateLabelPosition(up: Boolean) {
        if (up) {
            // translationY is absolute, so repeated calls do not accumulate; on a density-2.0
            // screen the label sits at -22px and shrinks to 85% over 200ms.
            label.animate().translationY(dpToPx(-11f, context)).scaleX(0.85f).scaleY(0.85f)
                .setInterpolator(AccelerateDecelerateInterpolator()).setDuration(200).start()
        } else {
            // The lowered state translates to +11dp, not 0, at full scale.
            label.animate().translationY(dpToPx(11f, context)).scaleX(1.0f).scaleY(1.0f)
                .setInterpolator(AccelerateDecelerateInterpolator()).setDuration(200).start()
        }
    }

    private fun updateBorderColor(focused: Boolean) {
        border.background.setTint(if (focused) focusedColor else defaultColor)
    }

    /**
     * Multiplies by display density, e.g. 11dp at density 3.0 gives 33px.
     */
    fun dpToPx(dp: Float, context: Context): Float {
        val density = context.resources.displayMetrics.density
        return dp * density
    }

    fun setLabel(text: String) {
        label.text = text
    }

    companion object {
        @JvmStatic
        private fun onLabelClick(edit: XEdit, label: View) {
            // Requesting focus fires the EditText focus listener, which raises the label and tints
            // the border.
            edit.editText.requestFocus()
        }
        @JvmStatic
        private fun onEditFocusChange(edit: XEdit, view: View, hasFocused: Boolean) {
            // On focus the label always rises; on losing focus it stays raised only while the
            // field still holds text.
            edit.updateLabelPosition(if (hasFocused) true else edit.editText.text.isNotEmpty())
            edit.updateBorderColor(hasFocused)
        }
    }
}
