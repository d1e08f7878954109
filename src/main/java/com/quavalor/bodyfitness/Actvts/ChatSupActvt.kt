package com.quavalor.bodyfitness.Actvts

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import adapters.ChatAdapter
import app.async.AppHelper
import com.google.gson.Gson
import com.quavalor.bodyfitness.R
import layouts.ActChatSupBinding

/**
 * Support chat opened from the dashboard's toolbar: lists the user's messages with the replies
 * and sends a new one from messageInput; ChatCallbacks handles both answers.
 */
class ChatSupActvt : AppCompatActivity(), View.OnClickListener {

    lateinit var binding: ActChatSupBinding
    lateinit var gson: Gson
    lateinit var common: AppHelper
    lateinit var chatAdptr: ChatAdapter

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
    }

    override fun onClick(v: View) {
    }

    fun showLoader() {
        binding.statusLayout.rootView.visibility = View.VISIBLE
        binding.statusLayout.loadingLayout.visibility = View.VISIBLE
        binding.statusLayout.errorLayout.visibility = View.GONE
    }

    fun hideLoader() {
        binding.statusLayout.rootView.visibility = View.GONE
    }

    fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.messageInput.windowToken, 0)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
