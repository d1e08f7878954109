/*
 * Notifications screen that sends one encrypted request when created and leaves the display to the
 * dispatcher. onCreate wires the binding, helper and connection before it calls loadNotifications,
 * which reads apiInterface with !!. The request body holds only the stored duid under keys[0],
 * encrypted and hex-encoded. It goes to route b+keys[8] with c+keys[0]. The loader is shown just
 * before enqueueing; on a build error the catch hides it and reports the error in a snackbar.
 */
package com.quavalor.bodyfitness.Actvts

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.async.AppHelper
import app.listeners.CallbackDispatcher
import app.playservices.MultiTypeHolder
import com.google.gson.Gson
import com.quavalor.bodyfitness.ApisCon.Interface
import com.quavalor.bodyfitness.ApisCon.Models.CommonResponse
import com.quavalor.bodyfitness.R
import layouts.ActNotificationBinding
import org.json.JSONObject
import retrofit2.Call
import state.AppState

/**
 * Notifications screen opened from the dashboard's toolbar: requests the list and shows it
 * through CallbackDispatcher kind 1, which also caches it under "old_notify".
 */
class NotificationActvt : AppCompatActivity() {

    lateinit var binding: ActNotificationBinding
    lateinit var gson: Gson
    lateinit var common: AppHelper
    lateinit var apiConn: MultiTypeHolder
    var apiInterface: Interface? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActNotificationBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        setTitle(R.string.notifications_title)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        common = AppHelper()
        gson = Gson()
        apiConn = MultiTypeHolder(25)
        // Must come before loadNotifications, which dereferences apiInterface with !!.
        apiInterface = MultiTypeHolder.createInterface(1, this, AppState.apiConfig!!.a!!, null)
        loadNotifications()
    }

    /**
     * Requests the notification list for this user; CallbackDispatcher kind 1 shows the answer.
     */
    fun loadNotifications() {
        // Built fresh on each call, so every request carries only the single duid entry.
        val body = JSONObject()
        try {
            body.put(
                AppState.keys[0].toString(),
                common.readSecurePref(this@NotificationActvt, "duid")
            )
            val data = common.bytesToHex(
                AppState.encryptor!!.encryptBytes(
                    body.toString()
                )!!
            )
            // The first path part ends with keys[8] and the second with keys[0]; the chat screen
            // uses keys[9] for its first part.
            val call: Call<CommonResponse> = apiInterface!!.reqApi(
                AppState.apiConfig!!.b!! + AppState.keys[8].toString(),
                AppState.apiConfig!!.c!! + AppState.keys[0].toString(),
                data
            )
            showLoader()
            apiConn.enqueue(
                applicationContext,
                call,
                binding.rootView,
                CallbackDispatcher(1, this@NotificationActvt)
            )
        } catch (e: Exception) {
            e.printStackTrace()
            // Also runs when the error came before showLoader; hiding a loader that is already
            // hidden changes nothing.
            hideLoader()
            common.showSnackbar(
                binding.rootView,
                getString(R.string.exception_error),
                2,
                null
            )
        }
    }

    fun showLoader() {
        binding.loader.visibility = View.VISIBLE
    }

    fun hideLoader() {
        binding.loader.visibility = View.GONE
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up finishes the screen and returns to the screen below it on the back stack.
        finish()
        return true
    }
}
