/*
 * Keeps one app-wide WebSocket to AppConfig.WS_URL, authenticated by a token sent as a query
 * parameter, and republishes text frames from the current socket on the messages flow. connect
 * opens the socket with a listener whose callbacks update the shared isInit and isConnected flags.
 * On open, the listener resends all counted channel subscriptions and starts a ping loop; after an
 * unplanned close or failure, it schedules a retry. subscribe and unsubscribe count references per
 * channel, so the server hears only the first subscribe and the last unsubscribe. close marks the
 * shutdown as manual, which stops retries and clears the token and subscriptions.
 */
package com.tormerex.app.network

import android.util.Log
import com.tormerex.app.config.AppConfig
import com.tormerex.app.config.RetrofitClient
import com.tormerex.app.datastore.TokenStore
import com.tormerex.app.events.ShareEvents
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

object WebSocketManager {

    /**
     * Latest socket from connect; onMessage, onClosed and onFailure ignore callbacks from any
     * other socket.
     */
    private var webSocket: WebSocket? = null
    // Channel name -> number of active subscribers
    private val subscriptions = java.util.concurrent.ConcurrentHashMap<String, Int>()
    private var isConnected = false
    /**
     * True from the start of a connect attempt until close, closure or failure; it stops connect
     * from opening a second socket.
     */
    private var isInit = false
    /**
     * Set by close() so the onClosed or onFailure that follows does not schedule a reconnect;
     * cleared when connect starts a new socket.
     */
    private var isManualClose = false
    /**
     * Token the socket was opened with; retries call connect(null) and reuse it, so once close()
     * clears it, a retry returns false.
     */
    private var token:String? = null
    private var pingJob: Job? = null
    private var retryJob: Job? = null
    private val reconnectDelay = 5000L
    private val PING_INTERVAL_MS = 8000L
    /**
     * tryEmit never suspends: if a slow collector leaves all 100 extra slots full, the message is
     * dropped.
     */
    private val _messages = MutableSharedFlow<String>(extraBufferCapacity = 100)
    val messages: SharedFlow<String> = _messages
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * Updated on every outgoing frame so the ping loop only fires on an idle link.
     */
    private var lastSentTime = System.currentTimeMillis()

    private fun scheduleReconnect() {
        // Cancelling any pending retry leaves at most one timer; clearing isInit lets the retried
        // connect(null) pass its guard after 5 s.
        retryJob?.cancel()
        isInit = false
        retryJob = scope.launch {
            delay(reconnectDelay)
            println("\uD83D\uDD01 Retrying WebSocket connection...")
            connect(null)
        }
    }

    private fun sendSubscribe(channel: String) {
        val json = "{ \"action\": \"subscribe\", \"channel\": \"$channel\" }"
        Log.i("WebSocketManager-->","sendSubscribe : "+json)
        webSocket?.send(json)
        lastSentTime = System.currentTimeMillis()
    }

    // Sends a ping whenever nothing has been sent for PING_INTERVAL_MS
    private fun startPingLoop() {
        // Cancelling the old loop keeps one loop across reconnects. The check runs once a second,
        // so after a send at 0 ms the ping goes out at the first tick at or after 8000 ms.
        pingJob?.cancel()
        pingJob = scope.launch {
            while (isActive) {
                val now = System.currentTimeMillis()
                if (now - lastSentTime >= PING_INTERVAL_MS) {
                    webSocket?.send("{\"action\":\"ping\"}")
                    lastSentTime = System.currentTimeMillis()
                }
                delay(1000L)
            }
        }
    }

    fun close() {
        // The flag is set before the socket is closed so the callbacks that follow see a manual
        // close and skip reconnecting.
        isManualClose = true
        retryJob?.cancel()
        isInit = false;
        webSocket?.close(1000, "Closed by user")
        isConnected = false
        subscriptions.clear()
        token = null
        pingJob?.cancel()
    }

    fun connect(dataStore:TokenStore?):Boolean {
        // Returns true only when a new socket is started. It returns false when no token is found
        // or a connection is already initialised.
        // A token saved by a later sign-in replaces the socket opened with the previous one.
        if (dataStore != null && token != null && dataStore.getToken() != token) close()
        // Without a dataStore, only a token kept from an earlier connect allows a reconnect.
        if (dataStore != null || token!=null) {
            if(token==null) token = dataStore?.getToken()
            Log.i("WebSocketManager-->","connect")
            if (token!=null&& !isInit) {
                isInit = true
                val cookieJar = RetrofitClient.SimpleCookieJar();
                // Read and write timeouts of 0 mean no timeout, so an idle connection stays open;
                // OkHttp's 30 s protocol pings run alongside the JSON ping loop.
                val client = OkHttpClient.Builder()
                    .cookieJar(cookieJar)
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(0,TimeUnit.MILLISECONDS)
                    .writeTimeout(0,TimeUnit.MILLISECONDS)
                    .pingInterval(30, TimeUnit.SECONDS)
                    .build()
                isManualClose = false
                val request = Request.Builder().url(AppConfig.WS_URL+"?token="+token).build()
                isConnected = false
                val listener = object : WebSocketListener() {
                    override fun onOpen(webSocket: WebSocket, response: Response) {
                        Log.i("WebSocketManager-->","onOpen")
                        isConnected = true
                        // Subscriptions made before the socket opened, or kept across a reconnect,
                        // are sent here.
                        for (channel in subscriptions.keys) {
                            sendSubscribe(channel)
                        }
                        retryJob?.cancel()
                        startPingLoop()
                        ShareEvents.setWebSocketState(true)
                    }
                    override fun onMessage(webSocket: WebSocket, text: String) {
                        // A socket replaced by close() and a new connect no longer speaks for the app.
                        if (webSocket !== this@WebSocketManager.webSocket) return
                        Log.i("WebSocketManager-->","onMessage")
                        Log.i("WebSocketManager-->",text)
                        _messages.tryEmit(text)
                    }
                    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                        println("\uD83D\uDFE1 Closing: $code - $reason")
                        // Replies to the server's close frame so the handshake completes and
                        // onClosed follows.
                        webSocket.close(code, reason)
                    }
                    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                        if (webSocket !== this@WebSocketManager.webSocket) return
                        Log.i("WebSocketManager-->","onClosed")
                        Log.i("WebSocketManager-->",reason)
                        isInit = false
                        isConnected = false
                        if (!isManualClose) {
                            scheduleReconnect()
                        }
                        ShareEvents.setWebSocketState(false)
                    }
                    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                        if (webSocket !== this@WebSocketManager.webSocket) return
                        Log.i("WebSocketManager-->","onFailure")
                        Log.i("WebSocketManager-->",response?.message ?:"")
                        isInit = false
                        isConnected=false
                        ShareEvents.setWebSocketState(false)
                        if (!isManualClose) {
                            scheduleReconnect()
                        }
                    }
                }
                // The listener's identity checks compare against this assignment.
                webSocket = client.newWebSocket(request, listener)
                return true
            }
        }
        return false
    }

    fun send(message: String) {
        // Messages sent while disconnected are logged and dropped, not queued.
        if (isConnected) {
            webSocket?.send(message)
            lastSentTime = System.currentTimeMillis()
        } else {
            println("\u26A0\uFE0F Cannot send, not connected")
        }
    }

    fun subscribe(channel: String) {
        Log.i("WebSocketManager-->","subscribe : "+channel)
        // Two subscribe("a") calls store 2 and send one subscribe frame; the first
        // unsubscribe("a") leaves 1, and the second removes the entry and sends the unsubscribe
        // frame.
        val count = (subscriptions[channel] ?: 0) + 1
        subscriptions[channel] = count
        // When not connected, onOpen sends the subscribe once the socket opens.
        if (isConnected && count == 1) {
            sendSubscribe(channel)
        }
    }

    fun unsubscribe(channel: String) {
        // An unknown channel yields -1 and takes the removal branch.
        val count = (subscriptions[channel] ?: 0) - 1
        if (count <= 0) {
            subscriptions.remove(channel)
            if (isConnected) {
                val json = "{ \"action\": \"unsubscribe\", \"channel\": \"$channel\" }"
                webSocket?.send(json)
                lastSentTime = System.currentTimeMillis()
            }
        } else {
            subscriptions[channel] = count
        }
    }
}
