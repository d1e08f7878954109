package com.quavalor.bodyfitness.Actvts

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.quavalor.bodyfitness.R

/**
 * About screen opened from the dashboard's toolbar: the app's name and what it offers.
 */
class AboutUsActvt : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_about)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
