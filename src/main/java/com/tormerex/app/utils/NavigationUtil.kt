package com.tormerex.app.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.widget.Toast
import androidx.core.net.toUri
import com.tormerex.app.core.dto.Address2DTO
import com.tormerex.app.ui.dialog.GisSearchDialog

class NavigationUtil {
    companion object {
        fun openMap(lat: Double, lng: Double, activity: Activity, addressDTO : Address2DTO? = null) {

            // A zero latitude or longitude counts as missing; with an address the search dialog
            // opens instead, otherwise nothing happens.
            if (lat == 0.0 || lng == 0.0) {
                addressDTO?.let {
                    GisSearchDialog(activity).show(addressDTO.baseAddress)
                    return
                }
                return
            }

            // Each option returns once it starts an activity, so later options run only when
            // earlier ones had no handler.
            try {
            // گزینه 1: استفاده از Google Maps Navigation (بهترین گزینه)
            val navigationIntent = Intent(
                Intent.ACTION_VIEW,
                "google.navigation:q=$lat,$lng&mode=d".toUri()
            )

            // چک کن که آیا Google Maps نصب شده یا نه
            if (navigationIntent.resolveActivity(activity.packageManager) != null) {
                activity.startActivity(navigationIntent)
                return
            }

            // گزینه 2: استفاده از geo: URI (برای سایر برنامه‌های نقشه)
            val geoIntent = Intent(
                Intent.ACTION_VIEW,
                "geo:$lat,$lng?q=$lat,$lng".toUri()
            )


            // The geo: URI lets other map apps handle the point when none accepts
            // google.navigation.
            if (geoIntent.resolveActivity(activity.packageManager) != null) {
                activity.startActivity(geoIntent)
                return
            }

            // گزینه 3: استفاده از Google Maps با محل مقصد
            val googleMapsIntent = Intent(
                Intent.ACTION_VIEW,
                "google.navigation:q=$lat,$lng&mode=d".toUri()
            )

            if (googleMapsIntent.resolveActivity(activity.packageManager) != null) {
                activity.startActivity(googleMapsIntent)
                return
            }

            // گزینه 4: استفاده مستقیم از Google Maps (بدون resolveActivity)
            val directGoogleMapsIntent = Intent(
                Intent.ACTION_VIEW,
                "google.navigation:q=$lat,$lng&mode=d".toUri()
            )

            // getPackageInfo throws NameNotFoundException when Maps is absent, which skips
            // startActivity and shows a toast before the web fallback.
            try {
                directGoogleMapsIntent.setPackage("com.google.android.apps.maps")
                directGoogleMapsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // بدون resolveActivity، فقط نصب بودن Google Maps چک می‌شود
                activity.packageManager.getPackageInfo("com.google.android.apps.maps", 0)
                activity.startActivity(directGoogleMapsIntent)
                return
            } catch (e: PackageManager.NameNotFoundException) {
                // Google Maps نصب نیست
                Toast.makeText(activity, "نقشه در این دستگاه قابل باز شدن نیست!", Toast.LENGTH_SHORT).show()
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(activity, "نقشه در این دستگاه قابل باز شدن نیست (2)!", Toast.LENGTH_SHORT).show()
            }

            // گزینه 5: fallback به مرورگر (آخرین چاره)
            val webUri =
                "https://www.google.com/maps/dir/?api=1&destination=$lat,$lng&travelmode=driving".toUri()
            // Browser route, reached only after the direct Maps attempt fails; if nothing handles
            // it, the outer catch shows an error toast.
            val webIntent = Intent(Intent.ACTION_VIEW, webUri)
            activity.startActivity(webIntent)

            } catch (e: Exception) {
                // در صورت خطای غیرمنتظره، لاگ کن و نقشه رو باز نکن
                e.printStackTrace()
                Toast.makeText(activity, "خطا در باز کردن نقشه!", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
