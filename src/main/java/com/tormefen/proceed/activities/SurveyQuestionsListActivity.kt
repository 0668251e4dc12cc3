/*
 * Shows a survey as a list of questions with a footer holding e-mail, comment and send controls,
 * and posts the answers to the server. onCreate builds the footer first, then wires the back and
 * send buttons, then fetches the questions. The list stays invisible until that fetch succeeds and
 * creates the adapter. The adapter's question list is the shared state: isValidRating reads it to
 * block sending while any rating is 0, and getSurveyData turns it into an id-to-rating map. Both
 * network calls show a loading dialog, dismiss it in each callback, and branch on success, expired
 * token or other error.
 */
package com.tormefen.proceed.activities

import android.content.Context
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import com.gdacciaro.iOSDialog.iOSDialog
import com.tormefen.proceed.R
import com.tormefen.proceed.adapters.SurveyQuestionsListAdapter
import com.tormefen.proceed.api_responses.SurveysGETResponse
import com.tormefen.proceed.api_responses.SurveysPostResponse
import com.tormefen.proceed.entities.SurveyQuestionData
import com.tormefen.proceed.services.ApiClient
import com.tormefen.proceed.services.UserService
import com.tormefen.proceed.utils.Commons
import com.tormefen.proceed.utils.HttpHelper
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SurveyQuestionsListActivity : AppCompatActivity() {

    var mContext: Context? = null

    var btnSend: LinearLayout? = null
    var etEmail: EditText? = null
    var etComments: EditText? = null

    /**
     * Null until the question request succeeds; isValidRating and getSurveyData dereference its
     * list with !!, so both need a completed load.
     */
    var adapter: SurveyQuestionsListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_survey_questions_list)
        mContext = this
        initView()
    }

    private fun initView() {
        // The footer must be attached first because it sets btnSend; otherwise
        // registerClickListeners would find null and silently skip the send listener through ?.
        addFooterView()
        registerClickListeners()
        loadSurveyQuestions()
    }

    /**
     * Method to add the footer with the e-mail, comment and submit button
     */
    private fun addFooterView() {
        // Inflated without a parent, so layout_ attributes on the footer's root are ignored.
        val btnView = layoutInflater.inflate(R.layout.survey_list_footer, null)
        findViewById<ListView>(R.id.listViewSurvey).addFooterView(btnView)

        // Looked up through the ListView, which also searches its footer views, so this only works
        // after addFooterView above.
        btnSend = findViewById<ListView>(R.id.listViewSurvey)?.findViewById<LinearLayout>(R.id.btnSend)
        etEmail = findViewById<ListView>(R.id.listViewSurvey)?.findViewById<EditText>(R.id.etEmail)
        etComments = findViewById<ListView>(R.id.listViewSurvey)?.findViewById<EditText>(R.id.etComment)
    }

    /**
     * Method to register click listeners for few clickable items
     */
    private fun registerClickListeners() {

        findViewById<ImageView>(R.id.imgBack).setOnClickListener {
            this@SurveyQuestionsListActivity.finish()
        }

        btnSend?.setOnClickListener {

            // Connectivity is checked before validation, so offline users see only the connection
            // error.
            if (Commons.isNetworkConnected(mContext)) {
                if (isValidInput()) {
                    val userService = ApiClient.getClient(mContext).create(UserService::class.java)
                    val submitCall = userService.postSurvey(getSurveyData())

                    Commons.showDialog(mContext)

                    submitCall.enqueue(object : Callback<ResponseBody> {
                        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                            Commons.dismissDialog()
                            // Codes other than SUCCESS and TOKEN_EXPIRED fall through to showing
                            // the server's error body.
                            if (response.code() == HttpHelper.SUCCESS) {
                                val dialog = iOSDialog(mContext)
                                dialog.setTitle(getString(R.string.rating_success))
                                dialog.setSubtitle(null)
                                // Not cancelable, so the OK button is the only way out; it closes
                                // the dialog and then the whole activity.
                                dialog.setCancelable(false)
                                dialog.setPositiveLabel(getString(R.string.okay))
                                dialog.setBoldPositiveLabel(true)
                                dialog.setPositiveListener(object : View.OnClickListener {
                                    override fun onClick(v: View) {
                                        dialog.dismiss()
                                        finish()
                                    }
                                })
                                dialog.show()
                            } else if (response.code() == HttpHelper.TOKEN_EXPIRED) {
                                Commons.showTokenExpiredDialog(mContext)
                            } else {
                                // If errorBody is null, null is passed on as the message.
                                Commons.showErrorMessage(mContext, response.errorBody()?.string())
                            }
                        }

                        // A network failure removes the loading dialog and shows the connection
                        // error. The screen stays open.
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

    /**
     * Builds the request body from the footer fields and the adapter's current ratings. Keys are
     * question ids as strings, so a question with id 7 rated 4 becomes "7" -> 4, and a repeated id
     * keeps the last rating. Each rating must be non-null or !! throws.
     */
    internal fun getSurveyData(): SurveysPostResponse {
        val surveyResponse = SurveysPostResponse()
        surveyResponse.email = etEmail?.text.toString()
        surveyResponse.comment = etComments?.text.toString()

        var ratingMap: HashMap<String, Int> = HashMap()

        for (data in adapter?.list!!) {
            ratingMap.put(data.id.toString(), data.rating!!)
        }
        surveyResponse.survey_responses = ratingMap
        return surveyResponse
    }

    /**
     * Runs the checks in order and shows a dialog for the first failure only: an unanswered
     * question, then an empty e-mail, then a malformed e-mail. Returns true only when all pass;
     * the comment field is not checked.
     */
    internal fun isValidInput(): Boolean {
        if (!isValidRating()) {
            Commons.showErrorDialog(mContext, getString(R.string.rating_error))
        } else if (Commons.isInputEmpty(etEmail)) {
            Commons.showErrorDialog(mContext, getString(R.string.empty_email_error))
        } else if (!Commons.isValidEmail(etEmail?.text.toString())) {
            Commons.showErrorDialog(mContext, getString(R.string.invalid_email_error))
        } else {
            return true
        }
        return false
    }

    /**
     * Method to Check if all the questions are answered
     */
    private fun isValidRating() : Boolean {
        // A rating of 0 marks an unanswered question; the first one found fails the check, and an
        // empty list passes.
        for (data in adapter?.list!!) {
            if (data.rating == 0) {
                return false
            }
        }
        return true
    }

    /**
     * Method to load all the questions initially for the survey
     */
    private fun loadSurveyQuestions() {
        // Hidden until the questions arrive, and an invisible list takes no touches, so the
        // footer's send button cannot be tapped before the adapter exists.
        findViewById<ListView>(R.id.listViewSurvey).visibility = View.INVISIBLE

        if (Commons.isNetworkConnected(mContext)) {
            val userService = ApiClient.getClient(mContext).create(UserService::class.java)
            val questionsCall = userService.surveyQuestions
            Commons.showDialog(mContext)

            questionsCall.enqueue(object : Callback<SurveysGETResponse> {
                override fun onResponse(call: Call<SurveysGETResponse>, response: Response<SurveysGETResponse>) {
                    Commons.dismissDialog()
                    if (response.code() == HttpHelper.SUCCESS) {
                        // body()?.data may be null and is handed to the adapter as is.
                        adapter = SurveyQuestionsListAdapter(mContext!!, R.layout.survey_question_list_item, response.body()?.data)
                        findViewById<ListView>(R.id.listViewSurvey).adapter = adapter
                        findViewById<ListView>(R.id.listViewSurvey).visibility = View.VISIBLE
                        // The over-scroll effect is attached only once the list is populated and
                        // visible.
                        OverScrollDecoratorHelper.setUpOverScroll(findViewById<ListView>(R.id.listViewSurvey))
                    } else if (response.code() == HttpHelper.TOKEN_EXPIRED) {
                        Commons.showTokenExpiredDialog(mContext)
                    } else {
                        Commons.showErrorMessage(mContext, response.errorBody()?.string())
                    }
                }

                // As with the submit failure, the dialog is removed and the connection error is
                // shown; the list stays hidden.
                override fun onFailure(call: Call<SurveysGETResponse>, t: Throwable) {
                    Commons.dismissDialog()
                    Commons.showInternetConnectionError(mContext)
                }
            })
        } else {
            Commons.showInternetConnectionError(mContext)
        }
    }
}
