/*
 * Shows a login screen that, 2000 ms after creation, either sends a user with a stored login to
 * the dashboard or fades in the login form. The value typed in etPassword is sent through a
 * Retrofit UserService call. A success code stores the response through UserSessionManager and
 * opens MainDashboardActivity, while other codes and failures show error messages. A global layout
 * listener compares the visible window frame with the root height and scrolls the form up when the
 * soft keypad appears. Links in the HTML sub-heading are rewritten so a tap opens
 * PrivacyPolicyActivity instead of the link's URL.
 */
package com.tormefen.proceed.activities

import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView

import com.tormefen.proceed.R
import com.tormefen.proceed.api_responses.LoginResponse
import com.tormefen.proceed.services.ApiClient
import com.tormefen.proceed.services.UserService
import com.tormefen.proceed.utils.Commons
import com.tormefen.proceed.utils.HttpHelper
import com.tormefen.proceed.utils.LayoutHelper
import com.tormefen.proceed.utils.PreferenceConnector
import com.tormefen.proceed.utils.UserSessionManager

import kotlinx.android.synthetic.main.activity_login_screen.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginActivity : AppCompatActivity() {

    /**
     * Set to the activity in onCreate and null before that, so the later !! uses depend on that
     * assignment.
     */
    var mContext: Context? = null
    var pinview_font: Typeface? = null
    /**
     * Holds the delayed start-up check so onDestroy can remove it.
     */
    val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_screen)
        mContext = this
        // Loaded before initView because initView applies this font to otp_pinview.
        pinview_font = Typeface.createFromAsset(getAssets(), "fonts/DesignKOTFL.otf")
        fadeInLoginView()
        initView()
    }

    private fun initView() {
        otp_pinview.typeface = pinview_font
        otp_pinview.setHideLineWhenFilled(false)
        otp_pinview.setAnimationEnable(true)

        LayoutHelper.scheduleConsolidateHeights(main_parent)
        registerClickListener()
        val htmlContentSub = getString(R.string.login_sub_heading)
        setTextViewHTML(tvLoginSubHeading, htmlContentSub)
        // Runs on every layout pass, so while the keypad stays open the scroll can be requested
        // again.
        parentView.getViewTreeObserver().addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            public override fun onGlobalLayout() {
                val r = Rect()
                parentView.getWindowVisibleDisplayFrame(r)
                val screenHeight = parentView.getRootView().getHeight()

                // r.bottom is the position above soft keypad or device button.
                // if keypad is shown, the r.bottom is smaller than that before.
                val keypadHeight = screenHeight - r.bottom

                // For example, a 2000 px screen with r.bottom at 1200 gives 800 px, which is above
                // 300 px, so it scrolls. A 100 px navigation bar alone stays below the threshold.
                if (keypadHeight > screenHeight * 0.15) {
                    // The scroll target is a fixed 150 dp converted to pixels, not the measured
                    // keypad height.
                    val pixel = Commons.convertDIPToPixel(mContext, 150)
                    scrollView.postDelayed({ // scroll the form above the keypad
                        runOnUiThread {
                            scrollView.smoothScrollTo(0, pixel);
                        }
                    }, 10)
                }

            }
        })

    }

    private fun registerClickListener() {
        // Both this button and iv_login validate and then call the same login request.
        btnLogin.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (isValidInput()) {
                    doLoginApi()
                }
            }
        })
        iv_login.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (isValidInput()) {
                    doLoginApi()
                }
            }
        })

    }

    private fun doLoginApi() {
        // When offline, no request is made and no progress dialog is shown.
        if (Commons.isNetworkConnected(mContext)) {
            val userService = ApiClient.getClient(mContext).create(UserService::class.java)
            val call = userService.loginUser(etPassword.getText().toString())
            // Shown before enqueueing and dismissed in both callbacks, so every completed call
            // closes it.
            Commons.showDialog(mContext)
            call.enqueue(object : Callback<LoginResponse> {
                override fun onResponse(call: Call<LoginResponse>, response: Response<LoginResponse>) {
                    Commons.dismissDialog()
                    // Only a code equal to HttpHelper.SUCCESS counts as a login. Any other code
                    // shows the error body text, which may be null.
                    if (response.code() == HttpHelper.SUCCESS) {
                        // The !! throws if a success response arrives without a body.
                        UserSessionManager(mContext!!).storeUserSession(response.body()!!)
                        startMainActivity()
                    } else {
                        Commons.showErrorMessage(mContext, response.errorBody()?.string())
                    }
                }

                // Every transport failure is reported as a connection error, whatever its cause.
                override fun onFailure(call: Call<LoginResponse>, t: Throwable) {
                    Commons.dismissDialog()
                    Commons.showInternetConnectionError(mContext)
                }
            })
        } else {
            Commons.showInternetConnectionError(mContext)
        }
    }

    private fun isValidInput(): Boolean {
        // Only emptiness is checked, so any non-empty input is sent to the server.
        if (etPassword.text.length == 0) {
            Commons.showDialog(mContext, getString(R.string.error), getString(R.string.wrong_opt_error),
                    getString(R.string.okay))
            return false
        }
        return true
    }

    /**
     * Finishing removes the login screen from the back stack, so Back does not return to it.
     */
    internal fun startMainActivity() {
        startActivity(Intent(mContext, MainDashboardActivity::class.java))
        finish()
    }

    private fun fadeInLoginView() {
        // The first check runs 2000 ms after onCreate. A stored login skips straight to the
        // dashboard, and otherwise the login views fade in. Leaving the screen first cancels it.
        handler.postDelayed(object : Runnable {
            public override fun run() {
                runOnUiThread {
                    if (PreferenceConnector.isUserLogin(mContext)) {
                        startMainActivity()
                        finish()
                    } else {
                        fadeInAnimation(loginView)
                        fadeInAnimation(tvHeading)
                        fadeInAnimation(logo)
                    }
                }
            }
        }, 2000)
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    internal fun fadeInAnimation(view: View) {
        // The animation starts at alpha 0, so the view turns transparent at once and then fades to
        // opaque over 500 ms.
        val fadeIn = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
        fadeIn.duration = 500

        val mAnimationSet = AnimatorSet()

        mAnimationSet.play(fadeIn)
        mAnimationSet.addListener(object : AnimatorListenerAdapter() {
        })
        mAnimationSet.start()
    }

    /**
     * Replaces a URLSpan with a ClickableSpan over the same range and flags. The URL is ignored,
     * so every link opens the privacy policy screen.
     */
    protected fun makeLinkClickable(strBuilder: SpannableStringBuilder, span: URLSpan) {
        val start = strBuilder.getSpanStart(span)
        val end = strBuilder.getSpanEnd(span)
        val flags = strBuilder.getSpanFlags(span)
        val clickable = object : ClickableSpan() {
            override fun onClick(view: View) {
                startActivity(Intent(mContext, PrivacyPolicyActivity::class.java))
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.setColor(ContextCompat.getColor(mContext!!, R.color.link_color))
                ds.isUnderlineText = true
            }
        }
        strBuilder.setSpan(clickable, start, end, flags)
        // Without removing it, the URLSpan, which is also a ClickableSpan, would still react to a
        // tap and open its URL.
        strBuilder.removeSpan(span)
    }

    protected fun setTextViewHTML(text: TextView, html: String) {
        val sequence = Html.fromHtml(html)
        val strBuilder = SpannableStringBuilder(sequence)
        // Collects the URL spans across the whole parsed text.
        val urls = strBuilder.getSpans(0, sequence.length, URLSpan::class.java)
        for (span in urls) {
            makeLinkClickable(strBuilder, span)
        }
        text.setText(strBuilder)
        // Span clicks only register once LinkMovementMethod is set on the view.
        text.setMovementMethod(LinkMovementMethod.getInstance())
    }

}
