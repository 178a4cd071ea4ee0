package com.tormerex.app

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.tormerex.app.data.dto.login.ConfirmRequestDTO
import com.tormerex.app.data.dto.login.LoginRequestDTO
import com.tormerex.app.data.repository.LoginRepository
import com.tormerex.app.datastore.TokenStore
import com.tormerex.app.events.ShareEvents
import kotlinx.coroutines.runBlocking
import com.tormerex.app.config.AppConfig
import com.tormerex.backend.Backend
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main looper until [condition] holds, for at most [timeoutMs] of real time. */
fun idleUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
    // Real-time deadline: idleFor moves only the looper's clock, and Thread.sleep gives other
    // threads real time.
    val end = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        assertTrue("condition not met in ${timeoutMs}ms", System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(5)
    }
}

/** One backend stand-in for the whole test run; the app is pointed at it before first use. */
object TestBackend {
    /**
     * Lazy, so the URLs are replaced before RetrofitClient first reads BASE_URL; using
     * RetrofitClient before this would keep the old address.
     */
    val backend: Backend by lazy {
        Backend().start().also {
            AppConfig.BASE_URL = it.baseUrl
            AppConfig.WS_URL = it.wsUrl
        }
    }
}

/** Starts each test signed out, with the backend up and at its default minimum version. */
fun freshStart(): Backend {
    val backend = TestBackend.backend
    backend.offline = false
    backend.minVersionId = 1
    // The backend and app state live across tests, so the last test's token and shared data are
    // cleared here.
    TokenStore(ApplicationProvider.getApplicationContext()).clearToken()
    ShareEvents.clearDataOnLogout()
    return backend
}

/** Signs a new user in on the backend and stores the token as the app does; returns the token. */
fun signIn(mobile: String = "09120000000"): String {
    val repository = LoginRepository()
    // The !! fails the test at once if login or confirm returns no data.
    val id = runBlocking { repository.login(LoginRequestDTO(mobile, "user", "")) }.data!!.id!!
    val code = TestBackend.backend.codeFor(mobile)!!
    val token = runBlocking { repository.confirm(ConfirmRequestDTO(id, code)) }.data!!.token!!
    TokenStore(ApplicationProvider.getApplicationContext()).saveToken(token)
    return token
}

fun Activity.nextStarted(): Intent? = shadowOf(this).nextStartedActivity

/** The screen of this app that the activity started next, skipping system screens (no component). */
fun Activity.startedScreen(): String? {
    // Skips intents without a component, such as a browser ACTION_VIEW; returns null when none
    // remain.
    while (true) {
        val intent = nextStarted() ?: return null
        if (intent.component != null) return intent.component!!.className
    }
}
