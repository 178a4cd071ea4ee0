package com.tormerex.app

import android.os.Looper
import com.tormerex.app.config.AppConfig
import com.tormerex.backend.Backend
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main looper until [condition] holds, for at most [timeoutMs] of real time. */
fun idleUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        assertTrue("condition not met in ${timeoutMs}ms", System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(5)
    }
}

/** One backend stand-in for the whole test run; the app is pointed at it before first use. */
object TestBackend {
    val backend: Backend by lazy {
        Backend().start().also {
            AppConfig.BASE_URL = it.baseUrl
            AppConfig.WS_URL = it.wsUrl
        }
    }
}
