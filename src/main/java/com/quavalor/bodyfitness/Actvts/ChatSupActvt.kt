/*
 * Support chat screen that builds one encrypted request per action and hands it to
 * MultiTypeHolder, which delivers the answer to ChatCallbacks. onCreate wires the views, helper
 * and connection, then at once requests the list with mode 0. The send button adds the trimmed
 * message and requests with mode 1. Both paths go through sendChat, which adds the stored duid,
 * encrypts the JSON to hex and picks the route by mode. sendChat shows the status loader before
 * enqueueing; hideLoader and hideKeyboard are public for other code to call.
 */
package com.quavalor.bodyfitness.Actvts

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import adapters.ChatAdapter
import app.async.AppHelper
import app.listeners.ChatCallbacks
import app.playservices.MultiTypeHolder
import com.google.gson.Gson
import com.quavalor.bodyfitness.ApisCon.Interface
import com.quavalor.bodyfitness.ApisCon.Models.CommonResponse
import com.quavalor.bodyfitness.R
import layouts.ActChatSupBinding
import org.json.JSONObject
import retrofit2.Call
import state.AppState

/**
 * Support chat opened from the dashboard's toolbar: lists the user's messages with the replies
 * and sends a new one from messageInput; ChatCallbacks handles both answers.
 */
class ChatSupActvt : AppCompatActivity(), View.OnClickListener {

    /**
     * Assigned first in onCreate; showLoader, hideLoader and hideKeyboard read it, so none of them
     * may run before onCreate.
     */
    lateinit var binding: ActChatSupBinding
    lateinit var gson: Gson
    lateinit var common: AppHelper
    lateinit var chatAdapter: ChatAdapter
    lateinit var apiConn: MultiTypeHolder
    var apiInterface: Interface? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActChatSupBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        setTitle(R.string.chat_title)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.chatList.layoutManager = LinearLayoutManager(this)
        binding.sendButton.setOnClickListener(this)

        common = AppHelper()
        gson = Gson()
        apiConn = MultiTypeHolder(25)
        // Must be set before the sendChat call below, which dereferences apiInterface with !!; a
        // null apiConfig or a throws here, outside any catch.
        apiInterface = MultiTypeHolder.createInterface(1, this, AppState.apiConfig!!.a!!, null)
        // The body starts empty because sendChat adds the duid entry itself, so mode 0 sends only
        // that entry.
        sendChat(0, JSONObject())
    }

    /**
     * Sends the text of messageInput; an empty input sends nothing.
     */
    override fun onClick(v: View) {
        // Trimming turns a whitespace-only input such as "   " into "", which the check below
        // drops.
        val message = binding.messageInput.text.toString().trim()
        if (message != "") {
            val body = JSONObject()
            // The message goes under keys[1], and sendChat adds keys[0], so the two keys must stay
            // distinct or the message is overwritten.
            body.put(AppState.keys[1].toString(), message)
            sendChat(1, body)
        }
    }

    /**
     * Mode 0 requests the chat list, mode 1 sends the message in body; both answer with the whole
     * list, which ChatCallbacks shows.
     */
    fun sendChat(mode: Int, body: JSONObject) {
        try {
            body.put(
                AppState.keys[0].toString(),
                common.readSecurePref(this@ChatSupActvt, "duid")
            )
            // The cipher bytes become hex text for the request; a null cipher result hits !! and
            // ends in the catch below.
            val data = common.bytesToHex(
                AppState.encryptor!!.encryptBytes(
                    body.toString()
                )!!
            )
            // The mode picks the final key of the second path part: mode 0 appends keys[0], mode 1
            // appends keys[1]; the first part always ends with keys[9].
            val call: Call<CommonResponse> = apiInterface!!.reqApi(
                AppState.apiConfig!!.b!! + AppState.keys[9].toString(),
                AppState.apiConfig!!.c!! + AppState.keys[mode].toString(),
                data
            )
            // Shown only once the call is built, so a failure while building never turns the
            // loader on.
            showLoader()
            apiConn.enqueue(
                applicationContext,
                call,
                binding.rootView,
                ChatCallbacks(this@ChatSupActvt, mode)
            )
        } catch (e: Exception) {
            e.printStackTrace()
            // A build error, such as a null encryptor hitting !!, is reported through
            // ChatCallbacks.onFailure with exception_error.
            ChatCallbacks(this@ChatSupActvt, mode).onFailure(getString(R.string.exception_error))
        }
    }

    fun showLoader() {
        // Shows the whole status overlay with its loading part and hides any error left from an
        // earlier request.
        binding.statusLayout.rootView.visibility = View.VISIBLE
        binding.statusLayout.loadingLayout.visibility = View.VISIBLE
        binding.statusLayout.errorLayout.visibility = View.GONE
    }

    fun hideLoader() {
        // Hiding the overlay root hides the loading and error parts together, whatever their own
        // visibility.
        binding.statusLayout.rootView.visibility = View.GONE
    }

    fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.messageInput.windowToken, 0)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up finishes the screen and returns to the screen below it on the back stack.
        finish()
        return true
    }
}
