// Stand-in backend: deliveries from draft and price to finish, paying them from the wallet, and the
// websocket events the app listens to. `advance` and `moveDriver` stand in for the transporter and
// the driver (a test or the start moves a delivery on with them).
package com.tormerex.backend

import com.fasterxml.jackson.databind.JsonNode
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import kotlin.math.roundToLong

class Delivery(val id: String, val userId: String, val code: String, val body: JsonNode) {
    val serviceType: String = body.text("serviceType") ?: "taxi"
    val vehicleType: String = body.text("serviceVehicleType").orEmpty()
    val transporterId: String? = body.text("transporterId")
    var step = "calcp"
    var finishReason: String? = null
    var price = 0L
    var paid = false
    var driver: Driver? = null
    var requestTime: Long? = null
    var start: Long? = null
    var end: Long? = null
}

class Socket(val userId: String, val webSocket: WebSocket) {
    val channels = mutableSetOf<String>()
}

val STEPS = mapOf("draft" to "پیش‌نویس", "calcp" to "محاسبه قیمت", "findtr" to "در جستجوی ناوگان",
    "finddr" to "در جستجوی راننده", "run" to "در حال انجام", "fin" to "پایان یافته")
val FINISH_REASONS = mapOf("f2" to "لغو توسط شما پیش از یافتن ناوگان", "f3" to "لغو توسط شما پیش از یافتن راننده",
    "f4" to "لغو توسط شما پس از یافتن راننده", "succ" to "با موفقیت انجام شد")
val SERVICE_TYPES = mapOf("taxi" to "تاکسی", "peyk2" to "پیک", "vanet2" to "وانت")

/** The stops of a request: origin, then each destination, as (lat, lng); refused unless all are set. */
fun stops(body: JsonNode): List<Pair<Double, Double>> {
    val points = listOfNotNull(body.get("from")) + (body.get("toLocations")?.toList() ?: emptyList())
    val stops = points.map { (it.get("lat")?.asDouble() ?: 0.0) to (it.get("lng")?.asDouble() ?: 0.0) }
    if (stops.size < 2 || stops.any { it.first == 0.0 || it.second == 0.0 }) throw Backend.Refusal("مبدا و مقصد را روی نقشه مشخص کنید")
    return stops
}

/** Price in rials: a base fare and a rate per km along all stops, then the options chosen. */
fun Backend.priceOf(body: JsonNode): Long {
    val stops = stops(body)
    var km = stops.zipWithNext { a, b -> distanceKm(a.first, a.second, b.first, b.second) }.sum()
    val content = body.get("content")
    fun flag(name: String) = content?.get(name)?.asBoolean() == true
    if (flag("shouldReturn")) km += distanceKm(stops.last().first, stops.last().second, stops[0].first, stops[0].second)
    val factor = vehicleTypes.firstOrNull { it.id == body.text("serviceVehicleType") }?.factor ?: 1.0
    var price = (BASE_FARE + RATE_PER_KM * km) * factor
    price += (content?.get("waitingTimeMin")?.asInt() ?: 0) * RATE_PER_MINUTE
    price += (content?.get("assistanceCount")?.asInt() ?: 0) * ASSISTANT_FEE
    listOf("trafficLoad", "glassLoad", "mountainRoute").forEach { if (flag(it)) price *= 1.1 }
    if (flag("ladiesService")) price *= 1.05
    return (price / 1000).roundToLong() * 1000
}

const val BASE_FARE = 150_000.0
const val RATE_PER_KM = 40_000.0
const val RATE_PER_MINUTE = 5_000
const val ASSISTANT_FEE = 200_000

fun Backend.deliveryJson(d: Delivery): Map<String, Any?> {
    val transporter = transporters.firstOrNull { it.id == d.transporterId }
    return mapOf(
        "id" to d.id, "code" to d.code, "version" to 3, "appRequest" to true,
        "serviceType" to mapOf("id" to d.serviceType, "name" to SERVICE_TYPES[d.serviceType]),
        "serviceVehicleType" to vehicleTypes.firstOrNull { it.id == d.vehicleType }?.let { mapOf("id" to it.id, "name" to it.name) },
        "step" to mapOf("id" to d.step, "name" to STEPS[d.step]),
        "finishReason" to d.finishReason?.let { mapOf("id" to it, "name" to FINISH_REASONS[it]) },
        "requestTime" to d.requestTime?.let { time(it) }, "start" to d.start?.let { time(it) }, "end" to d.end?.let { time(it) },
        "from" to d.body.get("from"), "toLocations" to d.body.get("toLocations"), "content" to d.body.get("content"),
        "payment" to paymentJson(d),
        "transporter" to transporter?.let { mapOf("id" to it.id, "name" to it.name, "phone" to it.phone) },
        "driver" to d.driver?.let {
            mapOf("id" to it.id, "name" to it.name, "mobile" to it.mobile, "vehicle" to it.vehicle, "pelak" to it.plate,
                "location" to mapOf("lat" to it.lat, "lng" to it.lng, "bearing" to 0.0))
        },
    )
}

fun paymentJson(d: Delivery) = mapOf("price" to d.price, "type" to "wallet", "paid" to d.paid,
    "status" to if (d.paid) "پرداخت شده" else "پرداخت نشده")

fun Backend.deliveryRoutes() {
    fun own(call: Backend.Call): Delivery =
        deliveries.firstOrNull { it.id == call.body.text("deliveryId") && it.userId == call.user!!.id }
            ?: throw Backend.Refusal("سفارش پیدا نشد")

    route("mission2/user/new/general/transporter/list") { call ->
        val from = stops(call.body)[0]
        val serving = transporters.filter { call.body.text("serviceType") in it.serviceTypes }
            .sortedBy { distanceKm(from.first, from.second, it.lat, it.lng) }
        mapOf("rows" to serving.map { mapOf("id" to it.id, "name" to it.name, "phone" to it.phone,
            "detail" to "%.1f کیلومتر".format(distanceKm(from.first, from.second, it.lat, it.lng)),
            "location" to mapOf("lat" to it.lat, "lng" to it.lng)) })
    }

    route("mission2/user/new/general/all") { call ->
        val transporter = transporters.firstOrNull { it.id == call.body.text("transporterId") }
            ?: throw Backend.Refusal("ناوگان را انتخاب کنید")
        if (call.body.text("serviceType") !in transporter.serviceTypes) throw Backend.Refusal("این ناوگان این سرویس را ارائه نمی‌دهد")
        val delivery = Delivery(newId(), call.user!!.id, "%06d".format(deliveries.size + 1), call.body.deepCopy())
        delivery.price = priceOf(call.body)
        deliveries += delivery
        mapOf("deliveryId" to delivery.id, "price" to delivery.price)
    }

    route("mission2/user/new/general/accept-price") { call ->
        val delivery = own(call)
        if (delivery.step != "calcp") throw Backend.Refusal("این سفارش قبلا ثبت شده است")
        delivery.step = "findtr"
        delivery.requestTime = now()
        send(call.user!!, "سفارش ${delivery.code} ثبت شد", "در جستجوی ناوگان برای سفارش شما هستیم.")
        push(delivery, "delivery-start")
        mapOf("deliveryId" to delivery.id, "price" to delivery.price)
    }

    route("mission2/user/delivery/info") { call -> deliveryJson(own(call)) }

    route("mission2/user/delivery2/list") { call ->
        val archive = call.body.get("archiveList")?.asBoolean() == true
        val mine = deliveries.filter { it.userId == call.user!!.id && it.step != "calcp" && (it.step == "fin") == archive }
            .sortedByDescending { it.requestTime }
        page(mine, call.body) { rowIndex, d -> deliveryJson(d) + ("rowIndex" to rowIndex) }
    }

    route("mission2/user/delivery2/cancel") { call ->
        val delivery = own(call)
        delivery.finishReason = when (delivery.step) {
            "findtr" -> "f2"
            "finddr" -> "f3"
            "run" -> "f4"
            else -> throw Backend.Refusal("این سفارش قابل لغو نیست")
        }
        if (delivery.paid) ledger += Backend.Entry(newId(), delivery.userId, "بازگشت وجه سفارش ${delivery.code}", delivery.price, now())
        finish(delivery)
        "سفارش لغو شد"
    }

    route("mission2/user/payment/all") { call ->
        val delivery = own(call)
        if (delivery.step != "run") throw Backend.Refusal("پرداخت فقط در حین انجام سفارش ممکن است")
        if (delivery.paid) throw Backend.Refusal("این سفارش پرداخت شده است")
        if (balance(call.user!!) < delivery.price) throw Backend.Refusal("موجودی کافی نیست")
        ledger += Backend.Entry(newId(), delivery.userId, "پرداخت سفارش ${delivery.code}", -delivery.price, now())
        delivery.paid = true
        push(delivery, "delivery-updated")
        paymentJson(delivery)
    }
}

private fun Backend.finish(delivery: Delivery) {
    delivery.step = "fin"
    delivery.end = now()
    users[delivery.userId]?.let { send(it, "سفارش ${delivery.code} پایان یافت", FINISH_REASONS[delivery.finishReason].orEmpty()) }
    push(delivery, "delivery-end")
}

/**
 * Moves a delivery one step on, as its transporter and driver would: a transporter takes it, a
 * driver is assigned and starts, the driver finishes it.
 */
@Synchronized
fun Backend.advance(deliveryId: String) {
    val delivery = deliveries.first { it.id == deliveryId }
    when (delivery.step) {
        "findtr" -> { delivery.step = "finddr"; push(delivery, "delivery-updated") }
        "finddr" -> {
            delivery.driver = transporters.first { it.id == delivery.transporterId }.drivers.first()
            delivery.step = "run"
            delivery.start = now()
            push(delivery, "delivery-accepted")
            push(delivery, "delivery-updated")
        }
        "run" -> { delivery.finishReason = "succ"; finish(delivery) }
        else -> error("delivery ${delivery.code} can't move on from ${delivery.step}")
    }
}

/** The delivery's driver reports a new position. */
@Synchronized
fun Backend.moveDriver(deliveryId: String, lat: Double, lng: Double, bearing: Double = 0.0) {
    val delivery = deliveries.first { it.id == deliveryId }
    val driver = delivery.driver ?: error("delivery ${delivery.code} has no driver")
    driver.lat = lat
    driver.lng = lng
    push(delivery, "dr-loc", mapOf("lat" to "$lat", "lng" to "$lng", "bearing" to "$bearing"))
}

/** Sends a `user-mission` event about this delivery to its owner's sockets that subscribed to it. */
fun Backend.push(delivery: Delivery, type: String, extra: Map<String, String> = emptyMap()) {
    val text = mapper.writeValueAsString(mapOf("channel" to "user-mission", "type" to type, "payload" to mapOf("id" to delivery.id) + extra))
    sockets.filter { it.userId == delivery.userId && "user-mission" in it.channels }.forEach { it.webSocket.send(text) }
}

/** The websocket: the token in the query names the user; it subscribes and unsubscribes channels. */
fun Backend.upgrade(request: RecordedRequest): MockResponse {
    val userId = tokens[request.requestUrl?.queryParameter("token").orEmpty()] ?: return MockResponse().setResponseCode(401)
    return MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
        private var socket: Socket? = null

        override fun onOpen(webSocket: WebSocket, response: Response) {
            synchronized(this@upgrade) { socket = Socket(userId, webSocket).also { sockets += it } }
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            val message = mapper.readTree(text)
            val channel = message.text("channel").orEmpty()
            synchronized(this@upgrade) {
                when (message.text("action")) {
                    "subscribe" -> socket?.channels?.add(channel)
                    "unsubscribe" -> socket?.channels?.remove(channel)
                }
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            synchronized(this@upgrade) { sockets.remove(socket) }
            webSocket.close(1000, null)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            synchronized(this@upgrade) { sockets.remove(socket) }
        }
    })
}
