/*
 * Shows a labelled field that opens a bottom sheet listing the names in `items`. Tapping a row
 * stores its index in `selectedIndex`, shows the name, slides the sheet away, raises the label and
 * then calls the listener. `items` and `selectedIndex` are shared by every path, and -1 stands for
 * no choice. Both `setSelectedItem` overloads search the current list, so items must be set before
 * them. The border takes the focused colour on a tap or while `selectedItem` has focus, and the
 * default colour when it loses focus.
 */
package com.tormerex.app.ui.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.tormerex.app.AppResources
import com.tormerex.app.core.dto.EnumDTO
import com.tormerex.app.utils.isActuallyVisible

class XSelect @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val defaultColor: Int
    private val focusedColor: Int
    private val label: TextView
    private val selectedItem: TextView
    private val border: View
    /**
     * The setter gets another JVM name because the generated `setItems(List)` would otherwise have
     * the same JVM signature as the `setItems` function below. Replacing the list does not touch
     * `selectedIndex` or the shown text.
     */
    @set:JvmName("setItemsValue") var items: List<EnumDTO> = emptyList()
    /**
     * Holds an index into whatever list `items` holds now; -1 means nothing is chosen.
     */
    private var selectedIndex = -1
    private var onItemSelected: ((EnumDTO, Int) -> Unit)? = null

    init {
        defaultColor = context.getColor(AppResources.color.lightgray)
        focusedColor = context.getColor(AppResources.color.yellow)
        // Attaching to this layout makes the inflated views its children, so the `findViewById`
        // calls below find them.
        LayoutInflater.from(context).inflate(AppResources.layout.view_xselect, this, true)
        label = findViewById(AppResources.id.label)
        selectedItem = findViewById(AppResources.id.selectedItem)
        border = findViewById(AppResources.id.border)
        // A missing `x_label` attribute gives an empty label, and the typed array is recycled once
        // it has been read.
        attrs?.let {
            val styledAttributes =
                context.obtainStyledAttributes(it, AppResources.styleable.XAttributes, 0, 0)
            val labelText = styledAttributes.getString(AppResources.styleable.XAttributes_x_label)
            label.text = labelText ?: ""
            styledAttributes.recycle()
        }

        selectedItem.isFocusable = true
        selectedItem.isFocusableInTouchMode = true

        // A tap anywhere on the layout opens the sheet.
        setOnClickListener { onSelectClick() }
        selectedItem.setOnFocusChangeListener { _, hasFocus ->
            updateBorderColor(hasFocus)
        }

    }

    private fun clearFocusAndHideKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val activity = context as? Activity ?: return
        activity.currentFocus?.let { view ->
            view.clearFocus()
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    fun setItems(list: List<EnumDTO>) {
        items = list
    }

    fun setOnItemSelectedListener(callback: (item: EnumDTO, position: Int) -> Unit) {
        onItemSelected = callback
    }

    /**
     * Returns null for -1 and for an index past the end, for example after `items` was swapped for
     * a shorter list.
     */
    fun getSelectedItem(): EnumDTO? = items.getOrNull(selectedIndex)

    /**
     * Hides the keyboard and tints the border before the sheet opens. `showBottomSheet` returns
     * early for an empty list, so then only focus and colour change.
     */
    private fun onSelectClick() {
        hideKeyboard()
        requestFocus()
        updateBorderColor(true)

        showBottomSheet()

        requestFocus()
    }

    /**
     * Matching uses `items.indexOf`, so it depends on EnumDTO equality. A null argument leaves the
     * earlier choice and the label as they were.
     */
    fun setSelectedItem(data: EnumDTO?) {
        data?.let {
            val idx = items.indexOf(it)
            selectedIndex = idx
            if (idx >= 0) {
                selectedItem.setText(items.get(idx)?.name)
                updateLabelPosition(true)
            } else {
                updateLabelPosition(false)
            }
        }
    }


    /**
     * Looks up a probe EnumDTO with only the id set and value null, so a match depends on
     * EnumDTO's equals. Null stores -1, so nothing is chosen, and lowers the label.
     */
    fun setSelectedItem(data: String?) {
        data?.let {
            Log.i("selected item :", it)
            val idx = items.indexOf(
                EnumDTO(
                    id = it,
                    value = null
                )
            )
            selectedIndex = idx
            if (idx >= 0) {
                selectedItem.setText(items.get(idx)?.name)
                updateLabelPosition(true)
            } else {
                updateLabelPosition(false)
            }
        } ?: run {
            selectedIndex = -1
            updateLabelPosition(false)
        }

    }

    private fun animateLabelUp() {
        updateLabelPosition(true)
    }

    /**
     * With `skipCollapsed` set, the sheet opens expanded and, when dragged down, hides instead of
     * stopping at a peek height. A touch outside does not close it, so the close button and row
     * taps are the ways out shown here. The list view passed in becomes the single child of the
     * scroll view `bodyRoot`, so each call needs a new one. The dialog is returned already shown.
     */
    fun showCustomDialog(childs: RecyclerView): BottomSheetDialog {
        // Create the dialog
        val dialog = BottomSheetDialog(context, AppResources.style.CustomDialogTheme)
        dialog.behavior.skipCollapsed = true

        val body = LayoutInflater.from(context).inflate(AppResources.layout.view_xselect_dialog, null)
        dialog.setContentView(body)
        dialog.setCanceledOnTouchOutside(false)

        // Close button
        val close = body.findViewById<ImageView>(AppResources.id.btnClose)
        close.setOnClickListener { onSheetClick(this, dialog, it) }

        // Add RecyclerView
        val bodyRoot = body.findViewById<NestedScrollView>(AppResources.id.bodyRoot)
        bodyRoot.addView(childs)

        dialog.setOnDismissListener { }

        dialog.show()
        return dialog
    }

    /**
     * Setting STATE_HIDDEN lets the sheet slide down first, and the dismiss posted for one second
     * later then removes the dialog. With null the hide is skipped and the delayed `dismiss` does
     * nothing.
     */
    fun closeDialog(bottomSheet: BottomSheetDialog?) {
        if (bottomSheet != null) {
            bottomSheet.behavior.setState(BottomSheetBehavior.STATE_HIDDEN)
        }


        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            bottomSheet?.dismiss()
        }, 1000) // 1000 milliseconds = 1 second

    }

    /**
     * `sheet` is captured by the row click handlers but is only assigned after `showCustomDialog`
     * returns. This works because a row can only be tapped once the dialog is showing.
     */
    private fun showBottomSheet() {
        if (items.isEmpty()) {
            return
        }


        var sheet: BottomSheetDialog? = null

        val childs = RecyclerView(context).apply {
            // Padding values are pixels, not dp.
            setPadding(16, 16, 16, 16)
            layoutManager = LinearLayoutManager(context)
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                // The adapter reads `items` on each count and bind, so it shows the list that is
                // current while the sheet is open.
                override fun getItemCount(): Int = items.size

                override fun onCreateViewHolder(
                    parent: ViewGroup,
                    viewType: Int
                ): RecyclerView.ViewHolder {
                    val tv = TextView(this@XSelect.context).apply {
                        setPadding(32, 24, 32, 24)
                        gravity = Gravity.START
                        textDirection = View.TEXT_DIRECTION_RTL
                        layoutParams = RecyclerView.LayoutParams(
                            RecyclerView.LayoutParams.MATCH_PARENT,
                            RecyclerView.LayoutParams.WRAP_CONTENT
                        )
                    }
                    return object : RecyclerView.ViewHolder(tv) {}
                }

                @SuppressLint("RecyclerView")
                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    val tv = holder.itemView as TextView
                    tv.text = items[position]?.name
                    // The position captured at bind time is used on click. The shown code makes no
                    // notify calls while the sheet is open, so rows keep their positions. The
                    // listener runs last, after the sheet has started to close and the label has
                    // moved.
                    tv.setOnClickListener {
                        selectedIndex = position
                        selectedItem.text = items[position]?.name
                        closeDialog(sheet)
                        animateLabelUp()
                        onItemSelected?.invoke(items[position], position)


                    }
                }
            }
        }

        sheet = showCustomDialog(childs)
    }

    private fun hideKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val activity = context as? Activity ?: return
        val view = activity.currentFocus
        if (view != null) {
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    private fun updateBorderColor(focused: Boolean) {
        val color = if (focused) focusedColor else defaultColor
        border.background.setTint(color)
    }

    /**
     * `true` moves the label 11dp up and scales it to 0.85, and `false` moves it 11dp down at full
     * size. At density 2.0, for example, the target translationY is -22px or 22px. A visible label
     * animates over 200ms. Otherwise any running animation is cancelled and the values are set at
     * once, so no old animation overwrites them later.
     */
    private fun updateLabelPosition(focused: Boolean) {
        // تبدیل از dp به px
        val amount = if (focused) -11f else 11f

        val targetTranslationY =
            dpToPx(
                amount,
                context
            ) // حرکت عمودی (برای بالا بردن باید منفی باشد)

        // افکت تغییر سایز (scale)
        val scaleX = if (focused) 0.85f else 1f
        val scaleY = if (focused) 0.85f else 1f

        if (label.isActuallyVisible()) {
            label.animate()
                .translationY(targetTranslationY)
                .scaleX(scaleX)
                .scaleY(scaleY)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .setDuration(200)
                .start()
        } else {

            label.animate().cancel() // لغو هر انیمیشن قبلی
            label.translationY = targetTranslationY
            label.scaleX = scaleX
            label.scaleY = scaleY
        }

    }

    /**
     * Multiplies by the screen density, so 11dp at density 3.0 gives 33px.
     */
    fun dpToPx(dp: Float, context: Context): Float {
        val density = context.resources.displayMetrics.density
        return dp * density
    }

    companion object {
        @JvmStatic
        fun onSheetClick(select: XSelect, dialog: BottomSheetDialog, view: View) {
            select.closeDialog(dialog)
        }
    }


}
