package com.quavalor.bodyfitness.Actvts

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.async.AppHelper
import com.google.gson.Gson
import com.quavalor.bodyfitness.R
import layouts.ActNotificationBinding

/**
 * Notifications screen opened from the dashboard's toolbar: requests the list and shows it
 * through CallbackDispatcher kind 1, which also caches it under "old_notify".
 */
class NotificationActvt : AppCompatActivity() {

    lateinit var binding: ActNotificationBinding
    lateinit var gson: Gson
    lateinit var common: AppHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActNotificationBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        setTitle(R.string.notifications_title)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        common = AppHelper()
        gson = Gson()
    }

    fun showLoader() {
        binding.loader.visibility = View.VISIBLE
    }

    fun hideLoader() {
        binding.loader.visibility = View.GONE
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
