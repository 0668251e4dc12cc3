/*
 * Drives the login screen against an API stub that is started for each test and stopped after it.
 * A valid code stores the session and opens the dashboard. Empty, rejected and offline codes each
 * show their own dialog. A stored login skips straight to the dashboard. An expired token on
 * another screen leads back to the login screen in a cleared task. The sub-heading link opens the
 * privacy policy page loaded from the API base URL.
 */
package com.tormefen.proceed;

import static com.tormefen.proceed.TestSupport.await;
import static com.tormefen.proceed.TestSupport.dialogMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.tormefen.proceed.activities.LoginActivity;
import com.tormefen.proceed.activities.MainDashboardActivity;
import com.tormefen.proceed.activities.PressKitActivity;
import com.tormefen.proceed.activities.PrivacyPolicyActivity;
import com.tormefen.proceed.services.ApiClient;
import com.tormefen.proceed.utils.PreferenceConnector;
import com.tormefen.proceed.utils.UserSessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import apistub.ApiStubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private ApiStubServer server;
    /**
     * This single application context is used for the preference and session checks, so flags set
     * by the test are read by the activities it launches, and the reverse.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // startServer also points ApiClient.BASE_URL at the stub, so it must run before any
        // activity sends a request.
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        // Each test gets its own stub, so the previous one is stopped here.
        server.stop();
    }

    /**
     * Types the code and taps login without waiting. The login answer comes on another thread, so
     * callers wait with await where they need the result.
     */
    private LoginActivity submit(String code) {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.etPassword)).setText(code);
        activity.findViewById(R.id.btnLogin).performClick();
        return activity;
    }

    @Test
    public void loginStoresTheSessionAndOpensTheDashboard() throws Exception {
        LoginActivity activity = submit("PROCEED-2026");
        // The activity finishes only after the login answer is handled, so waiting on isFinishing
        // puts the session checks after it.
        await(activity::isFinishing);
        assertTrue(PreferenceConnector.isUserLogin(context));
        assertNotNull(new UserSessionManager(context).getToken());
        assertEquals(MainDashboardActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyWrongAndOfflineCodesShowTheirErrors() throws Exception {
        submit("");
        // An empty code is rejected before any request is sent, so the dialog is read at once
        // without await.
        assertEquals(context.getString(R.string.wrong_opt_error), dialogMessage());

        LoginActivity activity = submit("NOT-A-CODE");
        // The stub's rejection text only appears once the server's answer arrives, so this step
        // waits for it. The screen must stay open with the login flag still false.
        await(() -> "This access code is not valid.".equals(dialogMessage()));
        assertFalse(PreferenceConnector.isUserLogin(context));
        assertFalse(activity.isFinishing());

        // With no active network info the app sees no connection, so the error shows at once even
        // for the valid code.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        submit("PROCEED-2026");
        assertEquals(context.getString(R.string.internet_connection_error), dialogMessage());
    }

    @Test
    public void storedLoginSkipsToTheDashboard() {
        PreferenceConnector.setIsUserLogin(context, true);
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        // The skip to the dashboard is delayed, so the main looper clock is moved 2000 ms ahead
        // before the started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(MainDashboardActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void expiredTokenLeadsBackToTheLogin() throws Exception {
        PreferenceConnector.setIsUserLogin(context, true);
        // The stub does not know this token, so the press kit request made with it is answered as
        // expired.
        PreferenceConnector.writeString(context, "TOKEN", "expired");
        PressKitActivity activity = Robolectric.setupActivity(PressKitActivity.class);
        await(() -> context.getString(R.string.token_expired).equals(dialogMessage()));
        // Only tapping OK on the expired dialog clears the login flag and starts the login screen.
        TestSupport.clickDialogOk();
        assertFalse(PreferenceConnector.isUserLogin(context));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK must be set so the login screen replaces the press kit screen
        // in the back stack instead of sitting on top of it.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void subHeadingLinkOpensThePrivacyPolicy() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        TextView subHeading = activity.findViewById(R.id.tvLoginSubHeading);
        Spanned text = (Spanned) subHeading.getText();
        // The first clickable span in the sub-heading is the privacy link, and its onClick is
        // called directly with the view.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(subHeading);
        assertEquals(PrivacyPolicyActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        PrivacyPolicyActivity policy = Robolectric.setupActivity(PrivacyPolicyActivity.class);
        WebView webView = policy.findViewById(R.id.webView);
        // BASE_URL was set to the stub by startServer, so the expected page URL points at the
        // stub.
        assertEquals(ApiClient.BASE_URL + "privacy-policy", shadowOf(webView).getLastLoadedUrl());
    }
}
