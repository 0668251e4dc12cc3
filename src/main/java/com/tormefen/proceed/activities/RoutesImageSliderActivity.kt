/*
 * Shows a swipeable pager of route images passed in through the launching intent, opening at a
 * chosen index with a page indicator tied to the pager. onCreate reads the three extras keyed by
 * the companion constants, then initView wires the back button, installs the adapter only when the
 * list has entries, attaches the indicator and moves to the selected page.
 */
package com.tormefen.proceed.activities

import android.content.Context
import android.os.Bundle
import android.support.v7.app.AppCompatActivity

import com.tormefen.proceed.R
import com.tormefen.proceed.adapters.RouteImageSliderAdapter
import com.tormefen.proceed.entities.RouteImage

import kotlinx.android.synthetic.main.activity_route_images_slider.*

class RoutesImageSliderActivity : AppCompatActivity() {

    var mContext: Context? = null
    var photos: ArrayList<RouteImage>? = null
    var loadFromGlide = false
    var selectedPosition = 0

    companion object {
        val KEY_PHOTOS = "photos"
        val KEY_SELECTED_POSITION = "position"
        val KEY_LOAD_FROM_GLIDE = "load_from_glide"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_route_images_slider)
        mContext = this
        if (intent.extras != null) {
            photos = intent.getSerializableExtra(KEY_PHOTOS) as ArrayList<RouteImage>
            // Missing extras fall back to index 0 and, on the next line, to false.
            selectedPosition = intent.getIntExtra(KEY_SELECTED_POSITION, 0)
            loadFromGlide = intent.getBooleanExtra(KEY_LOAD_FROM_GLIDE, false)
        }
        initView()
    }

    private fun initView() {
        registerClickListeners()
        if (photos!!.size > 0) {
            pressKitSlider.adapter = RouteImageSliderAdapter(mContext!!, photos!!, loadFromGlide)
        }
        indicator.attachToPager(pressKitSlider)
        // Set after the adapter is attached so the pager has pages to move to; position 3 opens on
        // the fourth image.
        pressKitSlider.currentItem = selectedPosition
    }

    private fun registerClickListeners() {
        imgBack.setOnClickListener { v -> finish() }
    }
}
