/*
 * Reads the selected DiscoverItem from the intent extra keyed by
 * DiscoverTheEventActivity.KEY_SELECTED_EVENT and copies its fields into the views once, in
 * onCreate. The back image closes the screen.
 */
package com.tormefen.proceed.activities

import android.content.Context
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.tormefen.proceed.R
import com.tormefen.proceed.entities.DiscoverItem
import kotlinx.android.synthetic.main.activity_discover_the_event_detail.*

/**
 * Text page of a "detail" discover item: its image, title, subtitle and description.
 */
class DiscoverTheEventDetailActivity : AppCompatActivity() {

    var mContext: Context? = null
    var selectedEvent: DiscoverItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_discover_the_event_detail)
        mContext = this
        // If the extra is absent, the cast to a nullable type yields null and initView leaves the
        // views as the layout defines them.
        selectedEvent = intent.getSerializableExtra(DiscoverTheEventActivity.KEY_SELECTED_EVENT) as DiscoverItem?
        initView()
    }

    private fun initView() {
        registerClickListeners()
        if (selectedEvent != null) {
            // The item's image field holds a drawable name, and getIdentifier resolves it at
            // runtime; it returns 0 when no drawable has that name.
            imgDetail.setImageResource(resources.getIdentifier(selectedEvent?.image, "drawable", packageName))
            tvTitle.text = selectedEvent?.title
            tvSubTitle.text = selectedEvent?.subTitle
            tvDescription.text = selectedEvent?.description
        }
    }

    private fun registerClickListeners() {
        imgBack.setOnClickListener { finish() }
    }
}
