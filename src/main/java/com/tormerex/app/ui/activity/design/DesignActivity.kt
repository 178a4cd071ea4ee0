/*
 * Hosts a screen that pads its root for the system bars, sends back presses to XDialog first, and
 * offers helpers for a bottom-sheet dialog, a notification sound and a floating banner drawn over
 * other apps. The banner path runs in order: checkOverlayPermission either returns true or opens
 * the system overlay-permission screen, then onActivityResult checks the permission again and
 * calls showOverlayMessage. That method plays the sound, adds the banner to the WindowManager, and
 * removes it after a delay. The companion helpers keep no state, so each banner's WindowManager
 * and view are passed to them.
 */
package com.tormerex.app.ui.activity.design

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.TranslateAnimation
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.tormerex.app.AppResources
import com.tormerex.app.ui.activity.splash.SplashActivity
import com.tormerex.app.ui.view.HeaderView
import com.tormerex.app.ui.view.SnackBarManager
import com.tormerex.app.ui.view.XDialog
import androidx.activity.enableEdgeToEdge
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity

class DesignActivity : AppCompatActivity() {

    /**
     * Must be assigned before it is first read, because a lateinit property throws
     * UninitializedPropertyAccessException if it is read while unset.
     */
    lateinit var snackBarManager: SnackBarManager
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // enable edge-to-edge
        enableEdgeToEdge()
        setContentView(AppResources.layout.activity_design)

        val mainView: View = findViewById(AppResources.id.main)
        val headerView: HeaderView = findViewById(AppResources.id.headerView)
        // With edge-to-edge the content draws behind the status and navigation bars, so
        // applyInsetsPadding pads the root by the bar sizes. For example, a 24px status bar and a
        // 48px navigation bar become top padding 24 and bottom padding 48.
        ViewCompat.setOnApplyWindowInsetsListener(mainView, ::applyInsetsPadding)
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Try to dismiss the top dialog, if any
                    if (!XDialog.dismissTopDialog()) {
                        // If no dialog to dismiss, proceed with normal back press
                        isEnabled = false
                        // The callback disables itself before it dispatches again, because an
                        // enabled callback would catch the same press again and loop forever. With
                        // it off, the dispatcher falls back to the default back handling.
                        onBackPressedDispatcher.onBackPressed()
                    }
                }
            },
        )
        // Starts SplashActivity without finishing this activity, so DesignActivity stays under it
        // on the back stack.
        headerView.setOnBackClickListener { startActivity(Intent(this, SplashActivity::class.java)) }
    }

    /**
     * Any exception from looking up or playing the default notification ringtone is printed and
     * swallowed. A failed sound therefore never stops showOverlayMessage from adding the banner.
     */
    fun playNotificationSound(context: Context) {
        try {
            val notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val ringtone = RingtoneManager.getRingtone(context, notification)
            ringtone.play()
        } catch(e: Exception) {
            e.printStackTrace()
        }
    }


    fun showCustomDialog(context: Context) {
        val builder = BottomSheetDialog(context, AppResources.style.CustomDialogTheme)
        // Inflating with a null root means the layout's own root layout params are ignored, and
        // the dialog sizes the view instead.
        val dialogView = LayoutInflater.from(context).inflate(AppResources.layout.view_xselect_dialog, null)
        builder.setContentView(dialogView)
        // Because skipCollapsed is set, the sheet moves straight between expanded and hidden with
        // no peek state.
        builder.behavior.skipCollapsed = true
        builder.setCanceledOnTouchOutside(false)
        dialogView.findViewById<ImageView>(AppResources.id.btnClose).setOnClickListener {
            // Setting STATE_HIDDEN slides the sheet away, and BottomSheetDialog dismisses itself
            // once the sheet reaches hidden. Since outside taps are disabled, this button is the
            // only close path defined here.
            builder.behavior.state = BottomSheetBehavior.STATE_HIDDEN
        }

        builder.show()
    }

    /**
     * Returns true only if drawing over other apps is already allowed. Otherwise it opens this
     * package's overlay-permission settings page and returns false, and the outcome arrives later
     * in onActivityResult under requestCode.
     */
    fun checkOverlayPermission(activity: Activity, requestCode: Int = 12345): Boolean {
         if (!Settings.canDrawOverlays(activity)) {
            val intent = Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:${activity.packageName}")
            )
            activity.startActivityForResult(intent, requestCode)
            return false
        }
        return true
    }
@Deprecated("This method has been deprecated in favor of using the Activity Result API\n      which brings increased type safety via an {@link ActivityResultContract} and the prebuilt\n      contracts for common intents available in\n      {@link androidx.activity.result.contract.ActivityResultContracts}, provides hooks for\n      testing, and allow receiving results in separate, testable classes independent from your\n      activity. Use\n      {@link #registerForActivityResult(ActivityResultContract, ActivityResultCallback)}\n      passing in a {@link androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult}\n      object for the {@link androidx.activity.result.contract.ActivityResultContract} and\n      handling the result in the {@link ActivityResultCallback#onActivityResult(Object) callback}.")
override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Only request code 12345, checkOverlayPermission's default, is handled here.
    if (requestCode == 12345) {
        // The permission is read again rather than trusting resultCode, because the settings
        // screen does not report whether the user granted it.
        if (android.provider.Settings.canDrawOverlays(this)) {
            showOverlayMessage(this)
        } else {
            Toast.makeText(this, "مجوز داده نشد!", Toast.LENGTH_SHORT).show()
        }
    }
}

fun showOverlayMessage(context: Context) {
    playNotificationSound(context)
    // Adding a view through WindowManager with an overlay window type requires the permission that
    // checkOverlayPermission asks for, and without it addView throws.
    val windowManager = context.getSystemService(WINDOW_SERVICE) as WindowManager

    // ساخت View پویا
    val overlayLayout = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        // The ARGB value has alpha AA over black, which makes the banner a semi-transparent dark
        // strip.
        setBackgroundColor(Color.parseColor("#AA000000"))
        setPadding(20, 20, 20, 20)
    }

    val textView = TextView(context).apply {
        text = "یک ماموریت جدید دارید!"
        setTextColor(Color.WHITE)
        textSize = 16f
    }
    overlayLayout.addView(textView)

    val btnView = Button(context).apply {
        text = "رفتن به ماموریت"
    }
    overlayLayout.addView(btnView)

    val params = WindowManager.LayoutParams().apply {
        width = WindowManager.LayoutParams.WRAP_CONTENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
        gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        format = android.graphics.PixelFormat.TRANSLUCENT
        // FLAG_NOT_FOCUSABLE keeps key and input focus in the windows underneath, while taps on
        // the banner's button still reach it.
        flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        // From Android O onward, overlays must use TYPE_APPLICATION_OVERLAY, and TYPE_PHONE is
        // kept only for older releases.
        type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        else
            WindowManager.LayoutParams.TYPE_PHONE
    }

    windowManager.addView(overlayLayout, params)

    // انیمیشن دراپ
    val slideDown = TranslateAnimation(0f, 0f, -200f, 0f).apply {
        duration = 500
        fillAfter = true
    }
    overlayLayout.startAnimation(slideDown)

    btnView.setOnClickListener {
          // This button does not remove the banner, so the banner stays until the 30000ms timer
          // below removes it.
          restartDesignActivityFromOverlay(context, it)
    }

    // بستن خودکار بعد از 30 ثانیه
    overlayLayout.postDelayed({
        // The banner is removed exactly once here, because removeView throws if the view is no
        // longer attached.
        removeOverlayView(windowManager,overlayLayout)
    }, 30000)
}
       /**
        * Same overlay as showOverlayMessage, but with no sound, no animation and no timed removal:
        * its button closes it.
        */
       fun showOverlayMessage2(context: Context) {
        val windowManager = context.getSystemService(WINDOW_SERVICE) as WindowManager

        // ساخت View پویا
        val overlayLayout = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            setBackgroundColor(Color.parseColor("#AA000000"))
            setPadding(20, 20, 20, 20)
        }

        val textView = TextView(context).apply {
            text = "یک ماموریت جدید دارید!"
            setTextColor(Color.WHITE)
            textSize = 16f
        }
        overlayLayout.addView(textView)

        val btnView = Button(context).apply {
            text = "رفتن به ماموریت"
        }
        overlayLayout.addView(btnView)

        val params = WindowManager.LayoutParams().apply {
            width = WindowManager.LayoutParams.WRAP_CONTENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            format = android.graphics.PixelFormat.TRANSLUCENT
            flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            else
                WindowManager.LayoutParams.TYPE_PHONE
        }

        windowManager.addView(overlayLayout, params)
        // The banner is removed before the activity starts, so it does not linger above the
        // relaunched screen.
        btnView.setOnClickListener { removeOverlayView(windowManager, overlayLayout); restartDesignActivity(context, it) }

    }

    companion object {
        private fun restartDesignActivity(context: Context,view:View) {
            val i= Intent(context, DesignActivity::class.java)
            // FLAG_ACTIVITY_NEW_TASK allows startActivity to succeed when context is not an
            // Activity, such as when it is called from an overlay.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(i)
        }
        private fun removeOverlayView(windowManager:WindowManager,overlayLayout:LinearLayout) {
            windowManager.removeView(overlayLayout)
        }

        private fun restartDesignActivityFromOverlay(context: Context, overlayView: View) {
            // restart اکتیویتی
            val intent = Intent(context, DesignActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        private fun applyInsetsPadding(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            return insets
        }
    }

}
