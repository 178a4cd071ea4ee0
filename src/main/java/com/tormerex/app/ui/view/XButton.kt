/*
 * Custom Android button that inflates a layout holding a label, an icon, a Lottie spinner, a dots
 * label and a progress line, then styles them from XML attributes. Every tap goes through one
 * internal listener, handleClick. It ignores taps while loading, treats a second tap during a
 * countdown as a cancel, and hides the keyboard. It then either calls the stored callback at once
 * or starts a delay animation that calls it only if the animation is not cancelled. setLoading
 * swaps the label for a Lottie or dots indicator through updateLoading, which also reinstalls the
 * internal listener.
 */
package com.tormerex.app.ui.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.tormerex.app.AppResources

class XButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    /**
     * Child views looked up in init right after the layout is inflated into this FrameLayout.
     */
    private val fontIcon: XFontIcon
    private val button: TextView
    private val lottie: LottieAnimationView
    private val progressLine: View
    private val dots: TextView

    /**
     * While true, handleClick ignores taps and updateLoading keeps the label blank.
     */
    private var isLoading = false
    private var loadingType = LoadingType.PROGRESS

    /**
     * Length of the countdown animator; setDelay replaces it.
     */
    private var delayMillis: Long = 3000
    /**
     * True while the countdown runs, so handleClick treats the next tap as a cancel instead of a
     * click.
     */
    private var isAnimating = false
    /**
     * Set by onAnimationCancel or cancelDelayAnimation so that onAnimationEnd skips the callback.
     */
    private var isCancelled = false
    private var hasDelay = false
    /**
     * Label shown in place of text while the countdown runs.
     */
    private var textDelay: String = ""

    private var animator: ValueAnimator? = null
    // The running dots loop; any other loop stops at its next tick.
    private var dotsRunnable: Runnable? = null
    /**
     * The single user callback, set by either setOnClickListener overload and invoked from
     * handleClick or from the end of the countdown.
     */
    private var onButtonClick: ((XButton) -> Unit)? = null

    /**
     * Resting label, restored whenever loading or a countdown ends.
     */
    var text: String = ""
        private set

    enum class Size {
        SMALL,
        MEDIUM,
        LARGE
    }

    enum class ColorType {
        GREEN,
        RED,
        YELLOW,
        WHITE,
        BLACK,
        GRAY
    }

    private var isButtonEnable = true

    enum class LoadingType {
        PROGRESS,
        DOTS
    }

    init {
        LayoutInflater.from(context).inflate(AppResources.layout.view_xbutton, this, true)

        button = findViewById(AppResources.id.btnText)
        fontIcon = findViewById(AppResources.id.btnIcon)
        lottie = findViewById(AppResources.id.lottie)
        dots = findViewById(AppResources.id.dots)
        progressLine = findViewById(AppResources.id.progressLine)
        isClickable = true
        isFocusable = false
        isFocusableInTouchMode = false

        // Must be recycled once reading is done, which happens at the end of init.
        val typedArray = context.obtainStyledAttributes(attrs, AppResources.styleable.XAttributes, 0, 0)

        val sizeIndex = typedArray.getInt(AppResources.styleable.XAttributes_x_custom_size, Size.MEDIUM.ordinal)
        val colorIndex = typedArray.getInt(AppResources.styleable.XAttributes_x_custom_color, ColorType.GREEN.ordinal)
        isLoading = typedArray.getBoolean(AppResources.styleable.XAttributes_x_is_loading, false)
        isButtonEnable = typedArray.getBoolean(AppResources.styleable.XAttributes_x_is_enable, true)
        val loadingTypeIndex =
            typedArray.getInt(AppResources.styleable.XAttributes_x_loading_type, LoadingType.PROGRESS.ordinal)

        // Any value other than PROGRESS falls back to the dots indicator
        loadingType = if (loadingTypeIndex == LoadingType.PROGRESS.ordinal) LoadingType.PROGRESS else LoadingType.DOTS

        val textAttr = typedArray.getString(AppResources.styleable.XAttributes_x_text) ?: "Button"
        text = textAttr
        button.text = textAttr

        // An out-of-range color index falls back to GRAY, so a value of 9 gives the gray
        // background.
        val backgroundRes = when (ColorType.entries.getOrElse(colorIndex) { ColorType.GRAY }) {
            ColorType.RED -> AppResources.drawable.ripple_rounded_red
            ColorType.GREEN -> AppResources.drawable.ripple_rounded_green
            ColorType.YELLOW -> AppResources.drawable.ripple_rounded_yellow
            ColorType.BLACK -> AppResources.drawable.ripple_rounded_black
            ColorType.WHITE -> AppResources.drawable.ripple_rounded_white
            ColorType.GRAY -> AppResources.drawable.ripple_rounded_gray
        }
        background = context.getDrawable(backgroundRes)

        // Compares the raw index, so light backgrounds get dark text and the black spinner
        // animation.
        if (colorIndex == ColorType.YELLOW.ordinal || colorIndex == ColorType.WHITE.ordinal) {
            button.setTextColor(context.getColor(AppResources.color.darkgray))
            lottie.setAnimation("Loading2_black.json")

        }
        // The icon view is made visible only for a non-empty icon; otherwise it keeps the layout's
        // own visibility.
        if (typedArray.hasValue(AppResources.styleable.XAttributes_x_icon)) {
            val icon = typedArray.getString(AppResources.styleable.XAttributes_x_icon).orEmpty()
            fontIcon.setIcon(icon)
            if (icon.isNotEmpty()) {
                fontIcon.visibility = VISIBLE
            }
        }
        if (typedArray.hasValue(AppResources.styleable.XAttributes_x_icon_color)) {
            if (typedArray.hasValue(AppResources.styleable.XAttributes_x_icon_color)) {
                val iconColor = typedArray.getColor(AppResources.styleable.XAttributes_x_icon_color, 0)
                fontIcon.setIconColor(iconColor)
            }
        }

        // Index 3 is an extra-small size that has no Size entry
        val (heightDp, textSizeSp) = when (sizeIndex) {
            // For example, SMALL gives a 32dp height, 11sp text, a 16sp icon and a 96dp square
            // spinner.
            Size.SMALL.ordinal -> 32 to 11f
            Size.MEDIUM.ordinal -> 38 to 13f
            Size.LARGE.ordinal -> 44 to 15f
            3 -> 26 to 9f
            else -> 38 to 13f
        }

        setEnable(isButtonEnable)
        // layoutParams is still null inside the constructor, before a parent attaches the view, so
        // sizing is deferred. updateLoading runs here too, so x_is_loading shows its indicator
        // only after sizing.
        post {
            layoutParams?.height = dpToPx(heightDp)
            button.layoutParams?.height = dpToPx(heightDp)
            lottie.layoutParams?.apply {
                width = dpToPx(heightDp * 3)
                height = dpToPx(heightDp * 3)
            }
            button.textSize = textSizeSp
            fontIcon.setIconSize(textSizeSp + 5)
            requestLayout()

            updateLoading()
        }
        // The posted block reads only captured locals, so recycling now does not affect it.
        typedArray.recycle()

        delayMillis = 3000
    }


    /**
     * Each call starts a fresh loop on the main thread. A loop runs only while it is the one
     * stored in dotsRunnable, so clearing that field or starting a newer loop ends older ones at
     * their next tick.
     */
    private fun animateDots() {
        val handler = Handler(Looper.getMainLooper())

        val animationRunnable = object : Runnable {
            var count = 0
            override fun run() {
                // This cycles "", ".", "..", "..." every 500ms, re-posting itself until loading
                // ends or a newer loop replaces it.
                if (dotsRunnable !== this) return
                // count 5 gives 5 % 4 = 1, so a single dot is shown.
                dots.text = ".".repeat(count % 4)
                count++
                handler.postDelayed(this, 500)
            }
        }
        dotsRunnable = animationRunnable
        handler.post(animationRunnable)
    }

    /**
     * Truncates, so 38dp at density 2.75 gives 104.5, which becomes 104px.
     */
    private fun dpToPx(dp: Int): Int {
        val density = context.resources.displayMetrics.density
        return (dp * density).toInt()
    }

    /**
     * Grows progressLine from zero to the label width minus 16dp padding on each side, over
     * delayMillis, while showing textDelay.
     */
    private fun startDelayAnimation() {
        progressLine.layoutParams.width = 0
        progressLine.requestLayout()
        button.text = textDelay

        isAnimating = true
        isCancelled = false

        val paddingPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics
        ).toInt()

        // A 300px button at density 2 has 32px of padding per side, giving a maxWidth of 300 - 64
        // = 236px.
        val maxWidth = button.width - (paddingPx * 2)

        animator?.cancel()
        animator = ValueAnimator.ofInt(0, maxWidth).apply {
            duration = delayMillis
            addUpdateListener { anim ->
                val value = anim.animatedValue as Int
                progressLine.layoutParams.width = value
                progressLine.requestLayout()
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                // ValueAnimator calls this both on natural completion and after cancel, so
                // isCancelled decides whether the callback fires.
                override fun onAnimationEnd(animation: Animator) {
                    isAnimating = false
                    progressLine.layoutParams.width = 0
                    progressLine.requestLayout()
                    button.text = text

                    if (!isCancelled) {
                        onButtonClick?.invoke(this@XButton)
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                    isCancelled = true
                }

                override fun onAnimationRepeat(animation: Animator) {}
            })
            start()
        }
    }

    /**
     * textColor colors the progress line. Clipping keeps the growing line inside the button's
     * bounds. hasDelays only takes effect on the next tap.
     */
    fun setDelay(text: String, textColor: Int, hasDelays: Boolean, delayMili: Long) {
        hasDelay = hasDelays
        delayMillis = delayMili
        textDelay = text
        progressLine.setBackgroundColor(textColor)

        clipChildren = true
        clipToPadding = true
    }


    fun setEnable(enable: Boolean) {
        this.isEnabled = enable
        setEnabledAll(this, enable)
    }

    /**
     * Recurses through nested groups, dimming each child to 0.7 alpha when disabled; the root
     * layout itself keeps its alpha.
     */
    fun setEnabledAll(layout: ViewGroup, enabled: Boolean) {
        layout.isEnabled = enabled
        for (i in 0 until layout.childCount) {
            val child = layout.getChildAt(i)
            child.isEnabled = enabled
            child.alpha = if (enabled) 1f else 0.7f
            if (child is ViewGroup) {
                setEnabledAll(child, enabled)
            }
        }
    }


    /**
     * Takes effect at once, and a running dots loop stops when loading is turned off.
     */
    fun setLoading(loading: Boolean) {
        isLoading = loading
        updateLoading()
    }

    /**
     * Clearing dotsRunnable is what stops the dots loop. The stored callback is left alone,
     * because only the internal listener is reinstalled.
     */
    private fun updateLoading() {
        if (isLoading) {
            button.text = ""
            when (loadingType) {
                LoadingType.PROGRESS -> {
                    lottie.visibility = VISIBLE
                    dots.visibility = GONE
                    lottie.playAnimation()
                }

                LoadingType.DOTS -> {
                    lottie.visibility = GONE
                    dots.visibility = VISIBLE
                    animateDots()
                }
            }
        } else {
            button.text = text
            lottie.visibility = GONE
            lottie.cancelAnimation()
            dots.visibility = GONE
            dotsRunnable = null
        }
        // Calls super to bypass the override, which would wrap this listener into onButtonClick
        // and make handleClick invoke itself.
        super.setOnClickListener(View.OnClickListener { Companion.handleClick(this, it) })
    }

    // Kotlin picks View's overload for `setOnClickListener { v -> }`; such a listener becomes the
    // button's callback, so it survives updateLoading and gets the loading and delay handling.
    override fun setOnClickListener(l: OnClickListener?) {
        // A null listener clears the callback, but the internal listener stays installed, so taps
        // still hide the keyboard.
        onButtonClick = l?.let { listener -> { button: XButton -> listener.onClick(button) } }
        super.setOnClickListener(View.OnClickListener { Companion.handleClick(this, it) })
    }

    /**
     * Setting isCancelled before cancel makes the end listener restore the label without invoking
     * the callback.
     */
    fun cancelDelayAnimation() {
        if (isAnimating) {
            isCancelled = true
            animator?.cancel()

            progressLine.layoutParams.width = 0
            progressLine.requestLayout()

            button.text = text
            isAnimating = false
        }
    }

    companion object {
        @JvmStatic
        private fun handleClick(xButton: XButton, view: View) {
            if (xButton.isLoading) return
            // The cancel triggers onAnimationCancel, which sets isCancelled, so the countdown's
            // end does not invoke the callback.
            if (xButton.isAnimating) {
                xButton.animator?.cancel()
                xButton.isAnimating = false

                xButton.progressLine.layoutParams.width = 0
                xButton.progressLine.requestLayout()

                xButton.button.text = xButton.text
                return
            }
            (xButton.context as? Activity)?.currentFocus?.let { currentFocusedView ->
                currentFocusedView.clearFocus()

                val imm = xButton.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(currentFocusedView.windowToken, 0)
            }

            // Button requests focus
            xButton.requestFocus()
            // With hasDelay, the callback is postponed until the countdown finishes uncancelled.
            if (xButton.hasDelay) {
                xButton.startDelayAnimation()
            } else {
                xButton.onButtonClick?.invoke(xButton)
            }
        }
    }

    /**
     * Null becomes an empty label. The visible text changes immediately, even during loading or a
     * countdown.
     */
    fun setText(t: String?) {
        text = t.orEmpty()
        button.text = text
    }

    /**
     * Stores the callback only; the internal listener that calls it comes from updateLoading or
     * the other overload.
     */
    fun setOnClickListener(callback: (XButton) -> Unit) {
        onButtonClick = callback
    }
}
