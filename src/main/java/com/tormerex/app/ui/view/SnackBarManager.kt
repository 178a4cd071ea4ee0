/*
 * Shows stacked message banners that dismiss themselves, as overlay windows added through
 * WindowManager, and plays the default notification sound each time one appears. Live banners are
 * kept in activeOverlays in the order they arrive. A new banner is placed one slot below the
 * existing ones, and when a banner is removed the rest are re-placed by their new index.
 * showMessage adds a banner, slides it in and schedules slideOutOverlay. slideOutOverlay slides
 * the banner out, then removes it and repositions the others.
 */
package com.tormerex.app.ui.view

import android.content.Context
import android.graphics.Color
import android.graphics.PixelFormat
import android.media.RingtoneManager
import android.os.Build
import android.view.Gravity
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import java.util.LinkedList

class SnackBarManager(private val context: Context) {

    private val activeOverlays = LinkedList<LinearLayout>()
    /**
     * A fixed pixel step per slot that does not depend on the measured height of any banner.
     */
    private val overlayHeight = 150 // ارتفاع هر Snackbar

    /**
     * Any exception while loading or playing the ringtone is caught and printed, so the banner is
     * still shown when the sound fails.
     */
    private fun playNotificationSound() {
        try {
            val notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val ringtone = RingtoneManager.getRingtone(context, notification)
            ringtone.play()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Moves each banner to the slot for its index. For example, after the first of three banners
     * is removed, the other two move from y=150 and y=300 to y=0 and y=150.
     */
    private fun updateOverlayPositions(windowManager: WindowManager) {
        activeOverlays.forEachIndexed { index, view ->
            val params = view.layoutParams as WindowManager.LayoutParams
            params.y = index * overlayHeight // جابجایی Snackbar بر اساس index
            windowManager.updateViewLayout(view, params)
        }
    }

    /**
     * duration is in milliseconds and counts from adding the window to the start of the 500 ms
     * slide-out; the optional button only runs onClickAction and does not dismiss the banner.
     */
    fun showMessage(
        message: String,
        duration: Long = 10000,
        buttonText: String? = null,
        onClickAction: (() -> Unit)? = null
    ) {
        playNotificationSound()

        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val snackbarLayout = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            setBackgroundColor(Color.parseColor("#AA000000")) // پس‌زمینه نیمه شفاف
            setPadding(20, 20, 20, 20)
        }

        val textView = TextView(context).apply {
            text = message
            setTextColor(Color.WHITE)
            textSize = 16f
        }
        snackbarLayout.addView(textView)

        buttonText?.let {
            val button = Button(context).apply {
                text = it
                setOnClickListener {
                    onClickAction?.invoke()
                }
            }
            snackbarLayout.addView(button)
        }

        // Uses the count taken before this banner is added, so with two banners already showing
        // the new one goes at y=300.
        val yOffset = activeOverlays.size * overlayHeight // تغییر مکان بر اساس تعداد Snackbar فعال

        val layoutParams = WindowManager.LayoutParams().apply {
            width = WindowManager.LayoutParams.WRAP_CONTENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            x = 0
            y = yOffset
            format = PixelFormat.TRANSLUCENT
            // FLAG_NOT_FOCUSABLE leaves key input with the windows behind and lets touches outside
            // the banner pass through to them.
            flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            // From API 26 on, overlays must use TYPE_APPLICATION_OVERLAY; either type needs the
            // app's draw-over-other-apps permission or addView throws.
            type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                WindowManager.LayoutParams.TYPE_PHONE
            }
        }

        windowManager.addView(snackbarLayout, layoutParams)
        // Added only after addView returns, so a failed addView leaves the list unchanged.
        activeOverlays.add(snackbarLayout)

        // انیمیشن ورود از بالا
        val animationIn = TranslateAnimation(0f, 0f, -200f, 0f).apply {
            // Keeps the final translation after the animation ends instead of snapping back.
            fillAfter = true
            this.duration = 500
        }
        snackbarLayout.startAnimation(animationIn)

        // زمانبندی برای حذف Snackbar
        snackbarLayout.postDelayed({ slideOutOverlay(snackbarLayout, windowManager) }, duration)
    }

    private fun slideOutOverlay(view: LinearLayout, windowManager: WindowManager) {
        val animationOut = TranslateAnimation(0f, 0f, 0f, -200f).apply {
            fillAfter = true
            duration = 500
        }

        animationOut.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}

            // The window is removed only once the slide ends, so the banner holds its slot for the
            // whole 500 ms and the other banners move up only after it is gone.
            override fun onAnimationEnd(animation: Animation?) {
                windowManager.removeView(view)
                activeOverlays.remove(view)
                updateOverlayPositions(windowManager) // به‌روزرسانی جایگاه باقی‌مانده‌ها
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })

        view.startAnimation(animationOut)
    }
}
