// Stand-in for the app's backend server, which can't be had here. An in-memory HTTP server
// (okhttp's MockWebServer) that answers the app's `POST api/app/...` calls with real logic on the
// state it keeps. Tests start it in-process; `main` runs it on its own. It sends no SMS: one-time
// codes are kept in `codes` and printed.
package com.tormerex.backend

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import java.util.UUID

class Backend {
    class User(val id: String, val mobile: String) {
        var name: String? = null
        var lastName: String? = null
        var naCode: String? = null
        var email: String? = null
        var address: String? = null
        var gender: String? = null
    }

    class Code(val id: String, val mobile: String, val code: String, val expiresAt: Long)

    class Message(val id: String, val userId: String, val title: String, val text: String, val time: Long) {
        var needsConfirm = true
    }

    /** One line of a user's wallet ledger: positive credits, negative debits. */
    class Entry(val id: String, val userId: String, val title: String, val amount: Long, val time: Long)

    /** A home slide; its image at [imagePath] is a placeholder of one solid [color] (0xRRGGBB). */
    class Slide(val id: String, val appType: String, val imagePath: String, val color: Int)

    /** A request the app sent: its caller (null where no token is needed) and its JSON body. */
    class Call(val user: User?, val body: JsonNode)

    /** Answers the call with r = 0 and this message. */
    class Refusal(message: String) : Exception(message)

    private class Route(val needsUser: Boolean, val handle: (Call) -> Any?)

    val mapper = jacksonObjectMapper()
    val server = MockWebServer()
    val users = mutableMapOf<String, User>()
    val tokens = mutableMapOf<String, String>()
    val codes = mutableMapOf<String, Code>()
    val messages = mutableListOf<Message>()
    val ledger = mutableListOf<Entry>()

    /** A wallet charge the user asked for; it is credited to the ledger once paid (markPaid). */
    class Charge(val id: String, val userId: String, val amount: Long, val time: Long) {
        var paid = false
    }

    val charges = mutableMapOf<String, Charge>()
    val slides = mutableListOf<Slide>()
    val places = mutableListOf<Place>()
    val vehicleTypes = mutableListOf<VehicleType>()
    val transporters = mutableListOf<Transporter>()
    val favourites = mutableListOf<Favourite>()
    val deliveries = mutableListOf<Delivery>()
    val sockets = mutableListOf<Socket>()
    var minVersionId = 1

    /** While true the server drops every connection, as if it were down. */
    var offline = false
    var now: () -> Long = System::currentTimeMillis
    private val routes = mutableMapOf<String, Route>()

    val baseUrl: String get() = server.url("/").toString()
    val wsUrl: String get() = baseUrl.replaceFirst("http", "ws") + "ws"

    init {
        accountRoutes()
        homeRoutes()
        profileRoutes()
        walletRoutes()
        placeRoutes()
        deliveryRoutes()
        seedPlaces()
        listOf(0xC62828, 0x2E7D32, 0x1565C0).forEachIndexed { i, color -> slides += Slide("s${i + 1}", "tormerex", "img/slide-${i + 1}.png", color) }
    }

    fun route(path: String, needsUser: Boolean = true, handle: (Call) -> Any?) {
        routes[path] = Route(needsUser, handle)
    }

    fun start(port: Int = 0): Backend {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = answer(request)
        }
        server.start(port)
        return this
    }

    fun userByMobile(mobile: String): User? = users.values.firstOrNull { it.mobile == mobile }

    /** The code last sent to this mobile number, as a person would read it from the SMS. */
    @Synchronized
    fun codeFor(mobile: String): String? = codes.values.lastOrNull { it.mobile == normalizeMobile(mobile) }?.code

    @Synchronized
    private fun answer(request: RecordedRequest): MockResponse {
        if (offline) return MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START)
        if (request.requestUrl?.encodedPath == "/ws") return upgrade(request)
        slides.firstOrNull { "/" + it.imagePath == request.requestUrl?.encodedPath }?.let { return it.image() }
        val path = request.requestUrl?.encodedPath.orEmpty().removePrefix("/api/app/")
        val route = routes[path] ?: return MockResponse().setResponseCode(404)
        val user = tokens[request.getHeader("token").orEmpty()]?.let { users[it] }
        if (route.needsUser && user == null) return MockResponse().setResponseCode(401)
        val text = request.body.readUtf8()
        val body = if (text.isBlank()) mapper.createObjectNode() else mapper.readTree(text)
        val envelope = try {
            mapOf("r" to 1, "msg" to "", "data" to route.handle(Call(user, body)))
        } catch (refusal: Refusal) {
            mapOf("r" to 0, "msg" to refusal.message)
        }
        return MockResponse().setHeader("Content-Type", "application/json")
            .setBody(mapper.writeValueAsString(envelope))
    }

    fun newId(): String = UUID.randomUUID().toString()

    fun balance(user: User): Long = ledger.filter { it.userId == user.id }.sumOf { it.amount }

    @Synchronized
    fun send(user: User, title: String, text: String): Message =
        Message(newId(), user.id, title, text, now()).also { messages += it }

    /** A page of [items] as the app reads it: rows plus pagination; pageIndex counts from 0. */
    fun <T> page(items: List<T>, body: JsonNode, row: (Int, T) -> Map<String, Any?>): Map<String, Any?> {
        val size = (body.get("pageSize")?.asInt() ?: 20).coerceAtLeast(1)
        val index = body.get("pageIndex")?.asInt() ?: 0
        val from = (index * size).coerceAtMost(items.size)
        val rows = items.subList(from, (from + size).coerceAtMost(items.size)).mapIndexed { i, item -> row(from + i + 1, item) }
        return mapOf(
            "rows" to rows,
            "pagination" to mapOf(
                "pageIndex" to index, "pageSize" to size, "totalRows" to items.size,
                "pageCount" to (items.size + size - 1) / size,
            ),
        )
    }

    fun time(millis: Long): Map<String, String> {
        val at = java.time.Instant.ofEpochMilli(millis).atZone(java.time.ZoneId.systemDefault())
        return mapOf("date" to "%04d/%02d/%02d".format(at.year, at.monthValue, at.dayOfMonth), "time" to "%02d:%02d".format(at.hour, at.minute))
    }
}

fun JsonNode.text(field: String): String? = get(field)?.takeUnless { it.isNull }?.asText()

/** Mobile numbers as the app may send them (09…, 989…, +989…) in one form: 09… with 11 digits. */
fun normalizeMobile(mobile: String): String? {
    val digits = mobile.filter { it.isDigit() }
    val local = when {
        digits.startsWith("98") -> "0" + digits.drop(2)
        digits.startsWith("9") -> "0$digits"
        else -> digits
    }
    return local.takeIf { it.length == 11 && it.startsWith("09") }
}

fun main() {
    val port = (System.getProperty("tormerex.port") ?: "8080").toInt()
    val backend = Backend().start(port)
    println("Backend stand-in at ${backend.baseUrl} (websocket ${backend.wsUrl})")
    Thread.currentThread().join()
}
