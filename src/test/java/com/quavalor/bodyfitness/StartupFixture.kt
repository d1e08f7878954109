package com.quavalor.bodyfitness

import android.os.Looper
import app.security.StringCipher
import org.robolectric.Shadows.shadowOf
import state.AppState
import stubs.backend.BackendServer

/**
 * Start-up setup shared by the tests and the host: the native stand-in's settings, the backend
 * stand-in they point at, and a fresh app state.
 */
object StartupFixture {
    const val KEY = "startupkey012345"
    const val IV = "startupiv0123456"
    const val TOKEN_X = "token-x"
    const val TOKEN_Y = "token-y"

    fun start(): BackendServer {
        val cipher = StringCipher(KEY, IV)
        System.setProperty("android_ads.r", KEY)
        System.setProperty("android_ads.l", IV)
        System.setProperty("android_ads.j", "start-up-token")
        System.setProperty("android_ads.io", cipher.encrypt(TOKEN_X))
        System.setProperty("android_ads.rl", cipher.encrypt(TOKEN_Y))
        val backend = BackendServer.start()
        System.setProperty("android_ads.i", backend.url())
        AppState.appInitData = null
        AppState.encryptor = null
        AppState.tokenPair = null
        return backend
    }

    /** Runs the main looper, delayed tasks too, while background threads work, until done or timeout. */
    fun runUntil(seconds: Int = 20, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).runToEndOfTasks()
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }
}
