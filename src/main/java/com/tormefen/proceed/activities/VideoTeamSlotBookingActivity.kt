/*
 * Opens the video team slot booking screen, whose back button closes it, and shows a loading
 * dialog as it starts.
 */
package com.tormefen.proceed.activities

import android.content.Context
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.ImageView
import com.tormefen.proceed.R
import com.tormefen.proceed.entities.BookingSlot
import com.tormefen.proceed.utils.Commons

class VideoTeamSlotBookingActivity : AppCompatActivity() {

    var mContext: Context? = null
    /**
     * Starts as an empty list rather than null.
     */
    var slotList: ArrayList<BookingSlot> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_team_slot_booking)
        mContext = this
        initView()
    }

    private fun initView() {
        registerClickListeners()
        getBookingSlotsFromServer()
    }

    /**
     * Method to register click listeners for few clickable items
     */
    private fun registerClickListeners() {
        findViewById<ImageView>(R.id.imgBack).setOnClickListener {
            this.finish()
        }
    }

    /**
     * Method to show the loading dialog before the booking slots are fetched
     */
    private fun getBookingSlotsFromServer() {
        // Shows the shared Commons loading dialog using mContext, which onCreate sets before
        // initView runs.
        Commons.showDialog(mContext)
    }
}
