/*
 * Runs a request through MultiTypeHolder against a local BackendServer. The body is encrypted with
 * AppState.encryptor and hex-encoded, the answer comes back to an ApiCallback, and request polls
 * the main looper until a result is set. One test checks a decrypted answer and the other the
 * server's refusal message.
 */
package com.quavalor.bodyfitness

import android.os.Looper
import app.async.AppHelper
import app.playservices.MultiTypeHolder
import app.security.StringCipher
import com.quavalor.bodyfitness.ApisCon.Models.DataArDetails
import network.ApiCallback
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import state.AppState
import stubs.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
class RequestTest {
    private val context = RuntimeEnvironment.getApplication()
    private val backend: BackendServer

    /**
     * Runs for each test instance, before its test; the cipher gets the same two values as the
     * properties, which are set before the backend starts.
     */
    init {
        System.setProperty("android_ads.r", "0123456789abcdef")
        System.setProperty("android_ads.l", "fedcba9876543210")
        AppState.encryptor = StringCipher("0123456789abcdef", "fedcba9876543210")
        backend = BackendServer.start()
    }

    @After
    fun stop() = backend.stop()

    /** Sends {"a": "dev1"} to unt/kiu through createInterface + enqueue; "ok:" + a of the answer, or "fail:" + message. */
    private fun request(kiu: String): String {
        var result: String? = null
        // Builds the service interface for the backend url with the token string.
        val api = MultiTypeHolder.createInterface(0, context, backend.url(), "token")
        // The JSON body is encrypted and then hex-encoded before it is sent.
        val call = api.reqApi("start", kiu, AppHelper.bytesToHex(AppState.encryptor!!.encryptBytes("{\"a\":\"dev1\"}")!!))
        // No view is passed, so only the callback receives the result.
        MultiTypeHolder(25).enqueue(context, call, null, object : ApiCallback {
            override fun onSuccess(details: DataArDetails) { result = "ok:" + details.dd!![0].a }
            override fun onFailure(message: String) { result = "fail:$message" }
        })
        // Waits up to 10 s; if neither callback runs, result stays null and the returned text is
        // null.
        val end = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return result.toString()
    }

    @Test
    fun answerIsDecryptedForOnSuccess() = assertEquals("ok:" + backend.url(), request("init"))

    @Test
    fun refusedRequestGivesTheServerMessage() = assertEquals("fail:unknown route start/nope", request("nope"))
}
