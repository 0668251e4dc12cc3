/*
 * Shows the splash layout for two seconds, then opens LoginActivity and finishes itself so that
 * Back does not return to it. The delayed start is posted on a Handler kept as a field, so
 * onDestroy can remove it.
 */
package com.tormefen.proceed.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity

import com.tormefen.proceed.R

class SplashActivity : AppCompatActivity() {
    var mContext: Context? = null
    /**
     * The delay in milliseconds, turned into a Long for postDelayed.
     */
    val timeInMillis: Int = 2000
    val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        mContext = this
        initView()
    }

    private fun initView() {
        loadMainScreen()
    }

    private fun loadMainScreen() {
        handler.postDelayed({
            startActivity(Intent(mContext, LoginActivity::class.java));
            finish()
        }, timeInMillis.toLong())
    }

    override fun onDestroy() {
        // Leaving the splash before the delay ends cancels the login screen's start.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
