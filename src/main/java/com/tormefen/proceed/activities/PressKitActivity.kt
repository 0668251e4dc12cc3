/*
 * Shows a list of press kit categories fetched from the server, with a header row where the user
 * enters an email address and asks the server to send the press kit to it. onCreate sets the
 * layout and then runs initView, which adds the header, wires the clicks and starts the fetch, in
 * that order. Both network calls follow the same path: check connectivity, show a progress dialog,
 * enqueue the call, and dismiss the dialog in either callback. The status code then picks one of
 * three outcomes: success, the token-expired dialog, or the server's error text.
 */
package com.tormefen.proceed.activities

import android.content.Context
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import com.tormefen.proceed.R
import com.tormefen.proceed.adapters.PressKitAdapter
import com.tormefen.proceed.api_responses.SendPressKitResponse
import com.tormefen.proceed.entities.PressKit
import com.tormefen.proceed.services.ApiClient
import com.tormefen.proceed.services.UserService
import com.tormefen.proceed.utils.Commons
import com.tormefen.proceed.utils.HttpHelper
import com.gdacciaro.iOSDialog.iOSDialog
import kotlinx.android.synthetic.main.activity_press_kit.*
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PressKitActivity : AppCompatActivity() {

	/**
	 * Set in onCreate before any other use; the Commons helpers, dialogs and adapter all take it.
	 */
	var mContext: Context? = null
	var adapter: PressKitAdapter? = null
	/**
	 * Starts empty and is replaced by a new list on each successful fetch.
	 */
	var pressKitList = ArrayList<PressKit>()
	/**
	 * This field and btnSend come from the list header and stay null until addHeaderView has run.
	 */
	var etEmail: EditText? = null
	var btnSend: LinearLayout? = null
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_press_kit)
		
		mContext = this
		
		initView()
	}

	private fun initView() {
		addHeaderView()
		
		// Must follow addHeaderView; otherwise btnSend would still be null and the safe call would
		// attach no listener.
		registerClickListeners()
		
		// The header is added before any adapter is set on the list.
		loadPressKits()
	}

	private fun loadPressKits() {
		if (Commons.isNetworkConnected(mContext)) {

			val userService = ApiClient.getClient(mContext).create(UserService::class.java)
			val call = userService.pressKit

			// The callbacks dismiss this dialog on success, on error codes and on transport
			// failure.
			Commons.showDialog(mContext)

			call.enqueue(object : Callback<ResponseBody> {
				override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {

					Commons.dismissDialog()

					if (response.code() == HttpHelper.SUCCESS) {

						// Reads the whole body once; the stream cannot be read a second time.
						val responseBody = response.body()!!.string()

						val mainObject = JSONObject(responseBody)
						val dataObject = mainObject.optJSONObject("data")
						// The categories are taken as raw JSON text and left to PressKit.mapInfo
						// to parse.
						val categories = dataObject.optString("categories")

						pressKitList = PressKit.mapInfo(categories)

						adapter = PressKitAdapter(mContext!!, pressKitList)
						// A new adapter is built for each response rather than updating the old
						// one.
						listViewPressKit.adapter = adapter

						OverScrollDecoratorHelper.setUpOverScroll(listViewPressKit)

					} else if (response.code() == HttpHelper.TOKEN_EXPIRED) {

						Commons.showTokenExpiredDialog(mContext)

					} else {
						// Any code other than success or token-expired shows the error body text,
						// which may be null.
						Commons.showErrorMessage(mContext, response.errorBody()?.string())

					}
				}

				override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
					Commons.dismissDialog()
					// Every transport failure is reported as a connectivity error, whatever the
					// throwable was.
					Commons.showInternetConnectionError(mContext)
				}
			})
		} else {
			Commons.showInternetConnectionError(mContext)
		}
	}

	private fun registerClickListeners() {
		imgBack.setOnClickListener { finish() }

		btnSend?.setOnClickListener {
			if (Commons.isNetworkConnected(mContext)) {
				// isValidInput shows its own error dialog when it fails, so nothing more is done
				// here.
				if (isValidInput()) {

					val userService = ApiClient.getClient(mContext).create(UserService::class.java)
					val call = userService.sendPressKit(getPressKitData())

					Commons.showDialog(mContext)

					call.enqueue(object : Callback<ResponseBody> {
						override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {

							Commons.dismissDialog()

							if (response.code() == HttpHelper.SUCCESS) {
								val dialog = iOSDialog(mContext)
								dialog.setTitle(getString(R.string.press_kit_success))
								dialog.setSubtitle(null)
								dialog.setCancelable(false)
								dialog.setPositiveLabel(getString(R.string.okay))
								dialog.setBoldPositiveLabel(true)
								dialog.setPositiveListener(View.OnClickListener {
									dialog.dismiss()
									// The email field is cleared only after the user taps the
									// positive button.
									etEmail?.setText("")
								})
								dialog.show()

							} else if (response.code() == HttpHelper.TOKEN_EXPIRED) {

								Commons.showTokenExpiredDialog(mContext)

							} else {
								Commons.showErrorMessage(mContext, response.errorBody()?.string())

							}
						}

						override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
							Commons.dismissDialog()
							Commons.showInternetConnectionError(mContext)
						}
					})
				}
			} else {
				Commons.showInternetConnectionError(mContext)
			}
		}
	}

	internal fun getPressKitData(): SendPressKitResponse {
		val sendPressKitResponse = SendPressKitResponse()
		sendPressKitResponse.email = etEmail?.text.toString()
		return sendPressKitResponse
	}

	private fun addHeaderView() {
		// Inflated with no parent and added to the list as its header, so its widgets are found
		// through the list view below.
		val footerView = layoutInflater.inflate(R.layout.press_kit_list_footer, null)
		listViewPressKit.addHeaderView(footerView)

		//Initialize all widget
		btnSend = listViewPressKit?.findViewById(R.id.btnReceivePressKit)
		etEmail = listViewPressKit?.findViewById(R.id.etEmail)
	}

	/**
	 * Checks emptiness before format, so only one dialog ever shows; for example, "abc" passes the
	 * empty check, fails isValidEmail, shows the invalid-email dialog and returns false.
	 */
	internal fun isValidInput(): Boolean {
		if (Commons.isInputEmpty(etEmail)) {
			Commons.showErrorDialog(mContext, getString(R.string.empty_email_error))
		} else if (!Commons.isValidEmail(etEmail?.text.toString())) {
			Commons.showErrorDialog(mContext, getString(R.string.invalid_email_error))
		} else {
			return true
		}
		return false
	}
}
