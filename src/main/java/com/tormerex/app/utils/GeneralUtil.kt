package com.tormerex.app.utils

import android.content.Context

class GeneralUtil {
    companion object {

        /** Returns "0912..." for a 10-digit number or a 12-digit "98..." one, or the input if it can't be so. */
        fun toMobileStartWithZero(number: String): String = when {
            number.isEmpty() -> number
            // Exactly ten characters gets a leading zero, e.g. 9121234567 becomes 09121234567.
            number.length == 10 -> "0$number"
            number.length == 11 -> number
            // Any 12-character input loses its first two characters, e.g. 989121234567 becomes
            // 09121234567.
            number.length == 12 -> "0" + number.substring(2)
            else -> number
        }

        fun numberToStringThousandSeparator(number: Long): String = "%,d".format(number)

        /**
         * A literal "0" counts as no id.
         */
        fun isValidId(id: String?): Boolean = !id.isNullOrEmpty() && id != "0"

        fun dpToPx(dp: Float, context: Context): Int =
            (dp * context.resources.displayMetrics.density).toInt()
    }
}
