/*
 * Groups the app's fixed string codes into nested objects: notification types, keys and channels,
 * a payload marker, delivery finish reasons, delivery types and steps, and address types. Every
 * value is a const String, so the compiler inlines it wherever it is used, and changing one means
 * recompiling every user. Code that matches incoming values must compare against these exact
 * strings.
 */
package com.tormerex.app.core

object Enums {

    /**
     * This is the string "0", not a number, so it only matches other strings.
     */
    const val ZeroId = "0"


    object NOTIF {
        object TYPE {
            const val DriverLocationUpdated = "dr-loc"
            const val DeliveryCreated = "delivery-start"

            const val DeliveryAccepted = "delivery-accepted"
            const val DeliveryRejected = "delivery-rejected"
            const val DeliveryEnd = "delivery-end"
            const val DeliveryUpdated = "delivery-updated"
        }

        object KEYS {
            const val Id = "id"
            const val Type = "type"

            const val DestAddress = "dest.addr"
            const val SourceAddress = "source.addr"
        }

        object CHANNEL {
            const val Public = "pub"
            const val UserMission = "user-mission"
        }
    }

    object DeliveryPayload {
        const val LOCATION_CHANGED = "LOCATION_CHANGED"
    }


    object Delivery {
        /**
         * Codes are not declared in numeric order, with "f1" after "f9". Success uses "succ"
         * rather than an f-code. Each value is distinct, and a new reason must not reuse one.
         */
        object FinishReason {
            const val DeliveryFinishReason_CancelByUserBeforeTr = "f2"
            const val DeliveryFinishReason_CancelByUserAfterTrBeforeDr = "f3"
            const val DeliveryFinishReason_CancelByUserAfterDr = "f4"
            const val DeliveryFinishReason_CancelByTransporterBeforeDr = "f5"
            const val DeliveryFinishReason_CancelByTransporterAfterDr = "f6"
            const val DeliveryFinishReason_CancelByTransporterDenyRequest = "f9"
            const val DeliveryFinishReason_CancelByDriverAfterAccept = "f1"
            const val DeliveryFinishReason_CancelBySelfBeforeDr = "f7"
            const val DeliveryFinishReason_CancelBySelfAfterDr = "f8"
            const val DeliveryFinishReason_Successfully = "succ"
            const val DeliveryFinishReason_FinishSuccessByTransporter = "f10"
            const val DeliveryFinishReason_FinishFaildByTransporter = "f11"
        }

        object DeliveryType {
            const val HAND_TO_HAND = "handtohand"
            /**
             * The stored strings differ from the constant names, as with "peyk2" and "vanet2", so
             * match through the constants rather than the names.
             */
            const val PEYK = "peyk2"
            const val VANET = "vanet2"
            const val TAXI = "taxi"
            const val POST = "post"
        }


        /**
         * These strings have no order of their own. Sorting them as text gives "calcp" before
         * "draft", which is not the order they are declared in.
         */
        object Step {
            const val Delivery2Step_Draft = "draft"
            const val Delivery2Step_CalcPricing = "calcp"
            const val Delivery2Step_SearchTransporter = "findtr"
            const val Delivery2Step_SearchDriver = "finddr"
            const val Delivery2Step_Running = "run"
            const val Delivery2Step_Finished = "fin"
        }
    }

    object AddressType {
        const val ORIGIN = "orig"
        const val DESTINATION = "dest"
        const val FAVORITE = "fav"
    }
}
