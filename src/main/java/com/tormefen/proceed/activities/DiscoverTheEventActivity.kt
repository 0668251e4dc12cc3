/*
 * Builds a grid screen from the asset file discover.json, which is mapped into DiscoverItem
 * entries and handed to a grid adapter. Tapping a cell looks up the item at that position and
 * opens a detail screen or a location screen, depending on the item's type, with the item attached
 * as an Intent extra. The back image closes the screen.
 */
package com.tormefen.proceed.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.tormefen.proceed.R
import com.tormefen.proceed.adapters.DiscoverTheEventGridAdapter
import com.tormefen.proceed.entities.DiscoverItem
import com.tormefen.proceed.utils.Commons
import kotlinx.android.synthetic.main.activity_discover_the_event.*

class DiscoverTheEventActivity : AppCompatActivity() {
    var mContext: Context? = null
    // Replaced when the JSON loads; click positions index into this list, so it must stay the same
    // list the adapter was given.
    var discoverEventsList = ArrayList<DiscoverItem>()
    var adapter: DiscoverTheEventGridAdapter? = null

    companion object {
        /**
         * Intent extra key under which the tapped item is passed to either target screen.
         */
        var KEY_SELECTED_EVENT = "selected_event"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_discover_the_event)
        mContext = this
        initView()
    }

    private fun initView() {
        registerClickListeners()
        loadGridView()
    }

    private fun loadGridView() {
        val jsonString = Commons.loadJsonFromAsset(this.mContext, "discover.json")
        // When the asset text is null or empty, no adapter is set and taps do nothing.
        if (jsonString != null && jsonString != "") {
            discoverEventsList = DiscoverItem.mapInfo(jsonString)
            // mContext is set in onCreate before initView runs, so the non-null assertion holds
            // here.
            adapter = DiscoverTheEventGridAdapter(mContext!!,discoverEventsList)
            gridViewDiscoverEvent.adapter = adapter
            gridViewDiscoverEvent.isExpanded = true
            // Resets the scroll view to the top after the grid is filled.
            scrollView.smoothScrollTo(0, 0)
            adapter?.onItemClickListener = object :
                DiscoverTheEventGridAdapter.OnItemClickListener {
                override fun onItemClick(position: Int) {
                    val itemClicked = discoverEventsList[position]
                    // Items whose type is neither TYPE_DETAIL nor TYPE_SPOT open nothing when
                    // tapped.
                    if (itemClicked.type == DiscoverItem.TYPE_DETAIL) {
                        startActivity(
                            Intent(this@DiscoverTheEventActivity.mContext, DiscoverTheEventDetailActivity::class.java)
                                .putExtra(KEY_SELECTED_EVENT, itemClicked)
                        )
                    } else if (itemClicked.type == DiscoverItem.TYPE_SPOT){
                        startActivity(
                            Intent(this@DiscoverTheEventActivity.mContext, LocationAndDistancesActivity::class.java)
                                .putExtra(KEY_SELECTED_EVENT, itemClicked)
                        )
                    }

                }

            }
        }
    }

    private fun registerClickListeners() {
        imgBack.setOnClickListener {
            this.finish()
        }
    }


}
