/*
 * Shows the privacy policy page in a WebView at the address given by ApiClient. JavaScript is
 * turned on, and the overview-mode and wide-viewport settings scale the page to the screen width.
 * A plain WebViewClient keeps link navigation inside this WebView rather than handing it to a
 * browser.
 */
package com.tormefen.proceed.activities

import android.content.Context
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.webkit.WebViewClient
import com.tormefen.proceed.R
import com.tormefen.proceed.services.ApiClient
import kotlinx.android.synthetic.main.activity_privacy_policy.*

class PrivacyPolicyActivity : AppCompatActivity() {

	var mContext: Context? = null
	// Read once, when the activity object is constructed.
	val url: String = ApiClient.getPrivacyPolicyURL()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_privacy_policy)

		mContext = this

		initView()
	}

	private fun initView() {
		registerClickListeners()

		webView.settings.javaScriptEnabled = true
		webView.settings.loadWithOverviewMode = true
		webView.settings.useWideViewPort = true
		webView.webViewClient = WebViewClient()

		webView.loadUrl(url)
	}

	private fun registerClickListeners() {
		imgBack.setOnClickListener { finish() }
	}
}
