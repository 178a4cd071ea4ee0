/*
 * Shows a dialog inside the activity by adding views straight into the activity's content frame,
 * with no separate window. Chained setters collect the options. show() then inflates the layout,
 * sizes and places the content by gravity, and wires outside taps and system-bar padding. For TOP
 * and BOTTOM it also adds drag-to-resize and drag-to-dismiss. The dialog is then pushed onto a
 * shared companion stack, whose last entry is the dialog that back handling closes. Closing runs
 * an exit animation whose end action calls dismiss(). dismiss() removes the views, drops the
 * dialog from the stack unless it was already popped, and fires the close listener.
 */
package com.tormerex.app.ui.view

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.tormerex.app.R

import kotlin.jvm.internal.Ref

/**
 * Holds the options and live views for one dialog. Calling show() again while dialogView is set
 * does nothing.
 */
class XDialog(private val activity: Activity) {
    private var contentView: View? = null
    private var hasBackground = true
    /**
     * Chooses the layout gravity and the background drawable. It also decides whether the computed
     * height is applied and whether drag handling is attached.
     */
    private var gravityType: GravityType = GravityType.CENTER
    private var enterAnimation: AnimationType = AnimationType.FADE_IN
    private var exitAnimation: AnimationType = AnimationType.FADE_OUT
    private var title: String = "Title"
    /**
     * When false, dismissTopDialog keeps the dialog open, and a drag past the threshold springs
     * back instead of closing. A scrim tap checks only dismissOnTouchOutside, not this flag.
     */
    private var isCancelable: Boolean = true
    private var showHeader: Boolean = true
    /**
     * When null, show() uses the default translucent scrim color.
     */
    private var customBackgroundColor: Int? = null
    private var onClosedListener: (() -> Unit)? = null
    /**
     * Non-null only between show() and dismiss(). It is also the guard that stops a second show().
     */
    private var dialogView: FrameLayout? = null
    private var backgroundView: View? = null
    /**
     * A fraction of the display height: 0.5 on a 2000 px display gives 1000 px. Zero or below
     * falls back to the content view's current height.
     */
    private var heightPercent: Float = 0.5f
    private var dismissOnTouchOutside: Boolean = false
    /**
     * Both bounds are in pixels, and 0 turns a bound off.
     */
    private var minHeight: Int = 0
    private var maxHeight: Int = 0

    /**
     * Set to the content container at the end of show(). addEventAgain attaches the back-key
     * listener to the top dialog through it.
     */
    var baseContainer: FrameLayout? = null
    /**
     * True once dismissTopDialog has already popped this dialog, so dismiss() skips removing it
     * from the stack. show() resets it.
     */
    var returnBefore = false
    /**
     * When true, dismiss() leaves the views attached and the stack untouched, and only fires the
     * close listener.
     */
    var useMultipeTime = false

    /**
     * Taken from the shared counter and read only in log messages.
     */
    private var dialogNumber = 1

    companion object {
        /**
         * Shared by every instance; the last element is the most recently shown dialog still open.
         */
        private val dialogStack = mutableListOf<XDialog>()
        /**
         * Never reset, so numbers keep rising for as long as the class is loaded.
         */
        private var number = 1

        /**
         * The named Runnable and listener classes below each forward to a companion function. The
         * views hold these objects as their callbacks.
         */
        private class AnimateInRunnable(private val layout: FrameLayout) : Runnable {
            override fun run() { animateIn(layout) }
        }
        private class DismissRunnable(private val d: XDialog) : Runnable {
            override fun run() { invokeDismiss(d) }
        }
        private class TopExpandedCallback(private val h: Ref.IntRef) : () -> Unit {
            override fun invoke() { resetHeightRefTwo(h) }
        }
        private class BottomExpandedCallback(private val h: Ref.IntRef) : () -> Unit {
            override fun invoke() { resetHeightRef(h) }
        }
        private class OutsideClickListener(private val dialog: XDialog) : View.OnClickListener {
            override fun onClick(v: View) { handleOutsideClick(dialog, v) }
        }
        private class DialogKeyListener : View.OnKeyListener {
            override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
                return onBackKey(v, keyCode, event)
            }
        }
        private class InsetsPaddingListener() : androidx.core.view.OnApplyWindowInsetsListener {
            override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
                return applyInsetsPadding(v, insets)
            }
        }

        /**
         * Called last in show(), after the views are attached. Each call takes the next number, so
         * later dialogs always get higher numbers.
         */
        fun addTopDialog(dialog: XDialog) {
            dialog.dialogNumber = number
            number += 1
            dialogStack.add(dialog)
            Log.i("dialog", "addTopDialog -> ${dialog.dialogNumber}")
        }

        /**
         * Pops before animating, so a back press during the exit animation acts on the next
         * dialog. Returns false on an empty stack so the caller can fall back to default back
         * handling. A top dialog set not cancelable stays open, and true is returned.
         */
        fun dismissTopDialog(): Boolean {
            if (dialogStack.isNotEmpty()) {
                val dialog = dialogStack.last()
                if (!dialog.isCancelable) return true
                dialogStack.removeAt(dialogStack.lastIndex)
                Log.i("dialog", "dismissTopDialog -> ${dialog.dialogNumber}")
                // Marks the entry as already popped, so dismiss() run by the animation's end
                // action does not touch the stack again.
                dialog.returnBefore = true
                dialog.dismissWithAnimation()
                return true
            } else return false
        }

        /**
         * Animates over 300 ms to full opacity and zero offset, undoing whichever start state
         * show() set for the enter animation.
         */
        private fun animateIn(layout: FrameLayout) {
            layout.animate().setDuration(300).alpha(1f).translationY(0f).start()
        }

        /**
         * show() sets no key listener, so this is the only place here that attaches back handling.
         * It must be called again whenever a different dialog becomes the top one.
         */
        fun addEventAgain() {
            if (dialogStack.isNotEmpty()) {
                Log.i("dialog", "addEventAgain -> add event for back ${dialogStack.last().dialogNumber}")
                dialogStack.last().baseContainer?.setOnKeyListener(DialogKeyListener())
            }
        }

        /**
         * Runs as the exit animation's end action, so the views are removed only after they have
         * faded or slid out.
         */
        private fun invokeDismiss(dialog: XDialog) {
            dialog.dismiss()
        }
        private fun resetHeightRef(h: Ref.IntRef) { h.element = 1 }
        private fun resetHeightRefTwo(h: Ref.IntRef) { h.element = 1 }

        /**
         * Bound to the scrim. It closes with animation only when dismissOnTouchOutside is set; the
         * view argument is ignored.
         */
        private fun handleOutsideClick(dialog: XDialog, view: View) {
            if (dialog.dismissOnTouchOutside) dialog.dismissWithAnimation()
        }

        /**
         * Consumes only the up event of Back; the down event and every other key return false. It
         * closes whichever dialog is on top of the stack, not necessarily the one whose view got
         * the key.
         */
        @JvmStatic fun onBackKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                Log.i("dialog", "addEventAgain -> dismissTopDialog ${dialogStack.lastOrNull()?.dialogNumber}")
                dismissTopDialog()
                return true
            }
            return false
        }

        // Height animation is currently a no-op
        private fun animateHeight(view: View, newHeight: Int, function: (() -> Unit)? = null) {
        }

        /**
         * Pads the dialog frame by the system bar insets so the content clears the status and
         * navigation bars. It returns the insets as they came in.
         */
        private fun applyInsetsPadding(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            // inset type mask to pad for
            val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(systemInsets.left, systemInsets.top, systemInsets.right, systemInsets.bottom)
            return insets
        }
    }

    /**
     * FULLSCREEN maps to Gravity.FILL and the drawable without rounded corners, and it never
     * receives the computed height.
     */
    enum class GravityType { TOP, BOTTOM, CENTER, FULLSCREEN }

    /**
     * SLIDE_UP and SLIDE_DOWN set the slide direction for both enter and exit. Any other exit
     * value only fades in place.
     */
    enum class AnimationType { SLIDE_UP, SLIDE_DOWN, FADE_IN, FADE_OUT }

    /**
     * If minHeight ends up above maxHeight, the max check runs first and wins for targets above
     * the max.
     */
    fun setMinHeight(px: Int): XDialog {
        minHeight = px
        return this
    }

    fun setMaxHeight(px: Int): XDialog {
        maxHeight = px
        return this
    }

    fun setEnterAnimation(anim: AnimationType): XDialog {
        enterAnimation = anim
        return this
    }

    fun setExitAnimation(anim: AnimationType): XDialog {
        exitAnimation = anim
        return this
    }

    fun setDismissOnTouchOutside(enabled: Boolean): XDialog {
        dismissOnTouchOutside = enabled
        return this
    }

    /**
     * Added into the inflated content container by show(). It must be set when heightPercent is
     * zero or below, since its height is read there.
     */
    fun setContent(view: View): XDialog {
        contentView = view
        return this
    }

    fun setGravity(gravity: GravityType): XDialog {
        gravityType = gravity
        return this
    }

    fun setTitle(text: String): XDialog { this.title = text; return this }
    fun setCancelable(cancelable: Boolean): XDialog { this.isCancelable = cancelable; return this }
    fun setHeaderVisible(visible: Boolean): XDialog { this.showHeader = visible; return this }
    fun setBackgroundCustomColor(color: Int): XDialog { this.customBackgroundColor = color; return this }
    /**
     * Runs on every dismiss() call, even when useMultipeTime keeps the views attached.
     */
    fun setOnCloseFinishedListener(listener: () -> Unit): XDialog { this.onClosedListener = listener; return this }

    fun setBackgroundVisible(visible: Boolean): XDialog {
        hasBackground = visible
        return this
    }

    fun setHeightPercent(percent: Float): XDialog {
        this.heightPercent = percent
        return this
    }


    @SuppressLint("ClickableViewAccessibility")
    fun show() {
        val root = activity.findViewById<ViewGroup>(android.R.id.content)

        // Returning before any view is built keeps a second call from adding duplicate views or a
        // second stack entry.
        if (dialogView != null) return

        // WRAP_CONTENT height plus the mapped gravity places the wrapper at the top, bottom or
        // centre of the content frame.
        dialogView = FrameLayout(activity).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = when (gravityType) {
                    GravityType.TOP -> android.view.Gravity.TOP
                    GravityType.BOTTOM -> android.view.Gravity.BOTTOM
                    GravityType.CENTER -> android.view.Gravity.CENTER
                    else -> android.view.Gravity.FILL
                }
            }
        }

        // Full-screen scrim. It is added to the root before the dialog frame, so it lies
        // underneath and receives taps outside the dialog.
        backgroundView = if (hasBackground) {
            View(activity).apply {
                val color = customBackgroundColor ?: Color.parseColor("#20000000")
                setBackgroundColor(color)
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                setOnClickListener(OutsideClickListener(this@XDialog))
            }
        } else null

        // Inflated with dialogView as parent only for its layout params; it is attached later,
        // after the enter start state is set.
        val container = LayoutInflater.from(activity)
            .inflate(R.layout.view_xdialog, dialogView, false)

        val contentContainer = container.findViewById<FrameLayout>(R.id.contentContainer)

        contentView?.let {
            contentContainer.addView(it)
        }

        // A sheet anchored at the top rounds its bottom corners, and a bottom sheet rounds its top
        // corners, so only the free edge is rounded.
        val bgDrawable = when (gravityType) {
            GravityType.CENTER   -> R.drawable.background_xdialog_rounded_center
            GravityType.TOP      -> R.drawable.background_xdialog_rounded_bottom
            GravityType.BOTTOM   -> R.drawable.background_xdialog_rounded_top
            GravityType.FULLSCREEN -> R.drawable.background_xdialog_rounded_none
        }
        contentContainer.background = activity.getDrawable(bgDrawable)

        val displayHeight = activity.resources.displayMetrics.heightPixels

        val targetHeight = if (gravityType == GravityType.FULLSCREEN) {
            displayHeight
        } else {
            if (heightPercent <= 0) {
                contentView!!.height
            } else {
                (displayHeight * heightPercent).toInt()
            }
        }

        // The max check comes first. With maxHeight 900 a target of 1000 becomes 900; with
        // minHeight 400 a target of 300 becomes 400.
        val finalHeight = when {
            maxHeight > 0 && targetHeight > maxHeight -> maxHeight
            minHeight > 0 && targetHeight < minHeight -> minHeight
            else -> targetHeight
        }
        // A FULLSCREEN dialog fills the screen through its gravity; the others take this height.
        if (finalHeight > 0 && gravityType != GravityType.FULLSCREEN) contentContainer.layoutParams.height = finalHeight

        // Offset for the slide start. When finalHeight is 0 it reads the container height, which
        // stays 0 until layout, and then no start state is set.
        val height = if (finalHeight > 0) finalHeight else contentContainer.height

        // For a 1000 px sheet, SLIDE_UP starts 1000 px below and SLIDE_DOWN 1000 px above;
        // animateIn brings either back to 0.
        if (height > 0) {
            when (enterAnimation) {
                AnimationType.FADE_IN    -> contentContainer.alpha = 0f
                AnimationType.SLIDE_UP   -> contentContainer.translationY = height.toFloat()
                AnimationType.SLIDE_DOWN -> contentContainer.translationY = -height.toFloat()
                else -> {} // FADE_OUT یا هر حالت دیگری
            }
        }

        // Adding order sets the stacking: the scrim goes under the dialog frame, and both sit
        // above the existing content.
        backgroundView?.let { root.addView(it) }
        dialogView?.addView(container)
        root.addView(dialogView)

        // Requesting insets right after attaching makes the padding apply without waiting for the
        // next insets pass.
        dialogView?.let {
            ViewCompat.setOnApplyWindowInsetsListener(it, InsetsPaddingListener())
            ViewCompat.requestApplyInsets(it)
        }

        // Upper limit for growing by drag: 1800 px on a 2000 px display.
        val maxScreenHeight = (activity.resources.displayMetrics.heightPixels * 0.9f).toInt()

        // A quarter of the container height: an 800 px sheet needs a drag beyond 200 px to dismiss
        // or expand. Taken when a drag starts, as the container has no height until laid out.
        val accelerationThreshold = Ref.IntRef()
        // Mutable holders kept across the events of one gesture by the touch listener.
        val startY = Ref.FloatRef()
        val startHeight = Ref.IntRef()

        val resetHeightRef = Ref.IntRef()

        // Tells a drag from a plain tap: a release without movement changes nothing and is just
        // consumed.
        val moved = Ref.BooleanRef()

        // Only edge-anchored sheets get drag handling; CENTER and FULLSCREEN dialogs have no touch
        // listener here.
        if (gravityType == GravityType.TOP || gravityType == GravityType.BOTTOM){
            contentContainer.setOnTouchListener { _, event ->
                val dy = event.rawY - startY.element

                // dy is computed before the switch, so on ACTION_DOWN it uses the previous
                // gesture's start; the DOWN branch does not read it.
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        startY.element = event.rawY
                        startHeight.element = contentContainer.height
                        // The threshold is re-derived on each press from the laid-out height, e.g.
                        // 200 px for an 800 px sheet.
                        accelerationThreshold.element = startHeight.element / 4
                        moved.element = false
                        return@setOnTouchListener true
                    }

                    MotionEvent.ACTION_MOVE -> {
                        // A top sheet grows when dragged down: start 600 px with dy 150 gives 750
                        // px, capped at maxScreenHeight. Dragging up moves it toward the top edge
                        // instead.
                        when (gravityType) {
                            GravityType.TOP -> when {
                                dy > 0 -> {
                                    val newHeight = (startHeight.element + dy).toInt().coerceAtMost(maxScreenHeight)
                                    contentContainer.layoutParams.height = newHeight
                                    contentContainer.requestLayout()
                                    moved.element = true
                                    return@setOnTouchListener true
                                }

                                dy < 0 -> {
                                    contentContainer.translationY = dy
                                    moved.element = true
                                    return@setOnTouchListener true
                                }

                                else -> return@setOnTouchListener true
                            }

                            // Mirror of the top case: dragging up by 200 from 600 px gives 800 px,
                            // and dragging down moves the sheet toward the bottom edge.
                            GravityType.BOTTOM -> when {
                                dy < 0 -> {
                                    val newHeight = (startHeight.element - dy).toInt().coerceAtMost(maxScreenHeight)
                                    contentContainer.layoutParams.height = newHeight
                                    contentContainer.requestLayout()
                                    moved.element = true
                                    return@setOnTouchListener true
                                }

                                dy > 0 -> {
                                    contentContainer.translationY = dy
                                    moved.element = true
                                    return@setOnTouchListener true
                                }

                                else -> return@setOnTouchListener true
                            }

                            else -> return@setOnTouchListener true
                        }
                    }

                    // Decides on release from the total distance since the press; CANCEL is
                    // treated the same as a finger lift.
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        if (moved.element) {
                            when (gravityType) {
                                GravityType.TOP -> when {
                                    // Release past the threshold toward the anchored edge
                                    // dismisses; short of it, or when not cancelable, the sheet
                                    // springs back.
                                    dy < -accelerationThreshold.element && isCancelable -> {
                                        this.dismissWithAnimation()
                                        return@setOnTouchListener true
                                    }

                                    // Passing the threshold away from the anchored edge keeps the
                                    // height already set during the move.
                                    dy > accelerationThreshold.element -> {
                                        animateHeight(contentContainer, maxScreenHeight, TopExpandedCallback(resetHeightRef))
                                        return@setOnTouchListener true
                                    }

                                    else -> contentContainer.animate().translationY(0f).setDuration(200)
                                        .start()
                                }

                                GravityType.BOTTOM -> when {
                                    dy > accelerationThreshold.element && isCancelable -> {
                                        this.dismissWithAnimation()
                                        return@setOnTouchListener true
                                    }

                                    dy < -accelerationThreshold.element -> {
                                        animateHeight(contentContainer, maxScreenHeight, BottomExpandedCallback(resetHeightRef))
                                        return@setOnTouchListener true
                                    }

                                    else -> {
                                        contentContainer.animate().translationY(0f)
                                            .setDuration(200)
                                            .start()
                                        return@setOnTouchListener true
                                    }
                                }

                                else -> {}
                            }
                        }
                        return@setOnTouchListener true
                    }

                    else -> {
                        // Other actions, such as extra pointers, go unconsumed.
                        return@setOnTouchListener false
                    }
                }
            }
        }

        // Posted so the animation starts after the container has been attached and laid out.
        contentContainer.post(AnimateInRunnable(contentContainer))

        // Focus lets the container receive the key events that the listener from addEventAgain
        // handles.
        contentContainer.isFocusableInTouchMode = true

        contentContainer.requestFocus()

        baseContainer = contentContainer

        // Pushed again, so dismiss() must take this entry off the stack once more.
        returnBefore = false
        addTopDialog(this)
    }

    /**
     * Removes the views immediately, with no animation. Both references are nulled, so a later
     * show() builds the dialog afresh.
     */
    fun dismiss() {
        Log.i("dialog", "dismiss -> ${dialogNumber}")
        if (!useMultipeTime){
            val root = activity.findViewById<ViewGroup>(android.R.id.content)
            dialogView?.let {
                root.removeView(it)
                dialogView = null
            }
            backgroundView?.let {
                root.removeView(it)
                backgroundView = null
            }
            // Skipped when dismissTopDialog already popped the entry.
            if (!returnBefore){
                dialogStack.remove(this)
            }
        }
        onClosedListener?.invoke()
    }

    /**
     * Finds the container by id inside dialogView. If the dialog is already dismissed nothing
     * runs, and neither dismiss() nor the close listener fires.
     */
    private fun dismissWithAnimation() {
        Log.i("dialog", "dismissWithAnimation -> ${dialogNumber}")
        dialogView?.findViewById<FrameLayout>(R.id.contentContainer)?.let { content ->
            val translation = when (exitAnimation) {
                // Slides out by the container's full current height; fade types use 0 and only
                // lower the alpha.
                AnimationType.SLIDE_UP -> -content.height.toFloat()
                AnimationType.SLIDE_DOWN -> content.height.toFloat()
                else -> 0f
            }
            // After 250 ms the end action calls dismiss() through DismissRunnable to remove the
            // views.
            content.animate()
                .setDuration(250)
                .alpha(0f)
                .translationY(translation)
                .withEndAction(DismissRunnable(this))
                .start()
        }
    }
}
