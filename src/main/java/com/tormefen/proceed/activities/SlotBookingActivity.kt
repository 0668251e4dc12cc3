/*
 * Shows the slot booking screen: onCreate sets the layout and keeps the activity as its context,
 * then initView wires the back button to close the screen and calls getBookingSlotsFromServer,
 * which shows the shared progress dialog from Commons.
 */
package com.tormefen.proceed.activities

import android.content.Context
import android.os.Bundle
import android.support.v7.app.AppCompatActivity

import com.tormefen.proceed.R
import com.tormefen.proceed.entities.BookingSlot
import com.tormefen.proceed.utils.Commons

import kotlinx.android.synthetic.main.activity_slot_booking.*

class SlotBookingActivity : AppCompatActivity() {

    var mContext: Context? = null
    var slotList = ArrayList<BookingSlot>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_slot_booking)
        mContext = this
        initView()
    }

    private fun initView() {
        registerClickListeners()
        getBookingSlotsFromServer()
    }

    private fun registerClickListeners() {
        imgBack.setOnClickListener { v -> finish() }
    }

    private fun getBookingSlotsFromServer() {
        Commons.showDialog(mContext)
    }
}
