package com.tormerex.app.config

object AppConfig {
    /**
     * Sent as the app name in SplashActivity's version check.
     */
    const val APP_NAME = "tormerex"

    // Read with contains(): the service types this build offers, and its optional features.
    const val SERVICE_TYPES = "taxi,peyk,vanet"
    const val CUSTOM_CONFIG = "paymentok"

    // Settings: where the backend and its websocket are. The defaults point at this machine.
    var BASE_URL: String = System.getProperty("tormerex.baseUrl") ?: "http://127.0.0.1:8080/"
    /**
     * BASE_URL must be set before RetrofitClient is first used, because it reads BASE_URL only
     * once.
     */
    var WS_URL: String = System.getProperty("tormerex.wsUrl") ?: "ws://127.0.0.1:8080/ws"
}
