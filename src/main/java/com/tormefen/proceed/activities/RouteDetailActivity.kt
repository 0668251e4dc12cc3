/*
 * Shows the static route detail layout. Its only behaviour is the back image, which finishes the
 * activity. onCreate stores the context and then calls initView, which registers that single
 * listener.
 */
package com.tormefen.proceed.activities

import android.content.Context
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.tormefen.proceed.R
import kotlinx.android.synthetic.main.activity_route_detail.*

class RouteDetailActivity : AppCompatActivity() {

	// Assigned in onCreate, but nothing else in this class reads it.
	var mContext: Context? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_route_detail)
		
		mContext = this
		
		initView()
	}
	
	private fun initView() {
		registerClickListeners()
	}
	
	private fun registerClickListeners() {
		imgBack.setOnClickListener { finish() }
	}
}
