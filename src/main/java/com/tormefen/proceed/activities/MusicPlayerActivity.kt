/*
 * Screen that inflates the music player layout and closes itself when the back image is tapped.
 */
package com.tormefen.proceed.activities

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.tormefen.proceed.R
import kotlinx.android.synthetic.main.activity_music_player.*

class MusicPlayerActivity : AppCompatActivity() {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_music_player)
		imgBack.setOnClickListener { finish() }
	}
}
