/*
 * Mutable data holder with two nullable ids, a flag and a score, all defaulted.
 */
package com.tormerex.app.ui.fragment.delivery

data class RequestQueueModel(
    var deliveryId: String? = null,
    var listenDeliveryId: String? = null,
    var appReq: Boolean= false,
    var score: Int = 0,
)
