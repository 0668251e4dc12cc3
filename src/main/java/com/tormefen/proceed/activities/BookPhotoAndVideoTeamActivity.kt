/*
 * Screen offering a choice between booking the photo team and booking the video team. Each button
 * starts its own slot booking screen, and the back image closes this one.
 */
package com.tormefen.proceed.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.tormefen.proceed.R
import kotlinx.android.synthetic.main.activity_book_photo_and_video_team.*

class BookPhotoAndVideoTeamActivity : AppCompatActivity() {

	var mContext: Context? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_book_photo_and_video_team)
		// Set before registerClickListeners, so the Intent built in each click lambda has this
		// activity as its context.
		mContext = this
		registerClickListeners()
	}

	private fun registerClickListeners() {
		imgBack.setOnClickListener { finish() }
		btnPhotoTeam.setOnClickListener { startActivity(Intent(mContext, SlotBookingActivity::class.java)) }
		btnVideoTeam.setOnClickListener { startActivity(Intent(mContext, VideoTeamSlotBookingActivity::class.java)) }
	}
}
