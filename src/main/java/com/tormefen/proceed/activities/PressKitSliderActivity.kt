/*
 * Shows a swipeable, full-screen pager of photos whose list, starting index and loading flag come
 * from intent extras. Callers build the intent with the companion object's keys. The flag is
 * passed straight to PressKitSliderAdapter. The page indicator is attached to the pager, and the
 * starting page is set only after the adapter has been assigned.
 */
package com.tormefen.proceed.activities

import android.content.Context
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.tormefen.proceed.R
import com.tormefen.proceed.adapters.PressKitSliderAdapter
import kotlinx.android.synthetic.main.activity_press_kit_slider.*

class PressKitSliderActivity : AppCompatActivity() {
	
	var mContext: Context? = null
	
	var selectedPosition: Int = 0
	var photos: ArrayList<String>? = null
	var loadFromGlide: Boolean = false
	
	companion object {
		val KEY_PHOTOS = "photos"
		val KEY_SELECTED_POSITION = "position"
		val KEY_LOAD_FROM_GLIDE = "load_from_glide"
	}
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_press_kit_slider)
		
		mContext = this
		
		if (intent.extras != null) {
			photos = intent.getStringArrayListExtra(KEY_PHOTOS)
			// Defaults to the first photo when the key is absent.
			selectedPosition = intent.getIntExtra(KEY_SELECTED_POSITION, 0)
			loadFromGlide = intent.getBooleanExtra(KEY_LOAD_FROM_GLIDE, false)
		}
		
		initView()
	}
	
	private fun initView() {
		registerClickListeners()
		
		// An empty list leaves the pager without an adapter.
		if (photos!!.size > 0) {
			pressKitSlider.adapter = PressKitSliderAdapter(mContext!!, photos!!, loadFromGlide)
		}
		
		indicator.attachToPager(pressKitSlider)
		
		// Set after the adapter exists so the pager can move to that index.
		pressKitSlider.currentItem = selectedPosition
	}
	
	private fun registerClickListeners() {
		imgBack.setOnClickListener { finish() }
	}
}
