/*
 * Shows a bottom sheet with call and SMS buttons for one delivery's driver, and turns each tap
 * into a dial or messaging intent started from the host activity. show inflates the layout, builds
 * and shows the XDialog, then wires both buttons to companion helpers. The helpers read the
 * driver's mobile from the Delivery2DTO captured when show ran, and use the dialog instance only
 * to reach its activity. When the driver or the mobile is null, either button shows the same short
 * toast and nothing is started.
 */
package com.tormerex.app.ui.dialog

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.LayoutInflater
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.tormerex.app.R
import com.tormerex.app.data.dto.delivery.Delivery2DTO
import com.tormerex.app.ui.fragment.delivery.DeliveryViewModel
import com.tormerex.app.ui.view.XButton
import com.tormerex.app.ui.view.XDialog
import com.tormerex.app.utils.GeneralUtil

class DeliveryDriverDialog(private val activity: Activity) {

    fun dismiss() {
        XDialog.dismissTopDialog()
    }

    fun show(
        deliveryDTO: Delivery2DTO,
        viewModel: DeliveryViewModel
    ) {

        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_driver, null)

        val btnCall = view.findViewById<XButton>(R.id.btnCall)
        val btnSMS = view.findViewById<XButton>(R.id.btnSMS)

        val dialog = XDialog(activity)
            .setContent(view)
            .setGravity(XDialog.GravityType.BOTTOM)
            .setHeightPercent(0f)
            .setEnterAnimation(XDialog.AnimationType.SLIDE_UP)
            .setExitAnimation(XDialog.AnimationType.SLIDE_DOWN)
            .setBackgroundVisible(true)
            .setDismissOnTouchOutside(true)
            .setHeaderVisible(false)
            .setCancelable(true)

        dialog.show()

        // The listeners are attached after show, and each tap reads the driver from the same
        // deliveryDTO, so a later change to the delivery only shows up if that object itself
        // changes.
        btnCall.setOnClickListener() { _ ->
            callDriver(deliveryDTO, this, btnCall)
        }
        btnSMS.setOnClickListener() { _ ->
            messageDriver(deliveryDTO, this, btnSMS)
        }

    }

    companion object {
        /**
         * ACTION_CALL places the call directly, so it needs the CALL_PHONE runtime permission. If
         * that permission is not granted, this tap only requests it with request code 1, which is
         * the code the activity's permission result callback receives. It does not start the call.
         * Once the permission is granted, a tap starts the call straight away.
         */
        private fun callDriver(del: Delivery2DTO, dialog: DeliveryDriverDialog, btnCall: XButton) {
            // If the driver has no mobile, that is said and nothing is dialled. The number goes
            // through toMobileStartWithZero before the URI is built.
            val driverMobile = del.driver?.mobile
                ?: return Toast.makeText(dialog.activity, "شماره موبایل راننده ثبت نشده است", Toast.LENGTH_SHORT).show()
            val driverMobile0 = GeneralUtil.toMobileStartWithZero(driverMobile)
            val callIntent = Intent(Intent.ACTION_CALL).apply {
                data = Uri.parse("tel:$driverMobile0")
            }
            if (ContextCompat.checkSelfPermission(
                    dialog.activity,
                    Manifest.permission.CALL_PHONE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                    dialog.activity,
                    arrayOf(Manifest.permission.CALL_PHONE),
                    1
                )
            } else {
                dialog.activity.startActivity(callIntent)
            }
        }

        /**
         * ACTION_VIEW with an sms: URI opens a messaging app with the number filled in and an
         * empty body. The app does not send anything itself, so no permission check is made here.
         */
        private fun messageDriver(del: Delivery2DTO, dialog: DeliveryDriverDialog, btnSMS: XButton) {
            val driverMobile = del.driver?.mobile
                ?: return Toast.makeText(dialog.activity, "شماره موبایل راننده ثبت نشده است", Toast.LENGTH_SHORT).show()
            val driverMobile0 = GeneralUtil.toMobileStartWithZero(driverMobile)
            val sendIntent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse("sms:$driverMobile0")
                putExtra("sms_body", "")
            }
            dialog.activity.startActivity(sendIntent)
        }
    }
}
