/*
 * Tests the survey screen against an API stub whose session is already stored. The test rates each
 * question by touching its bar and sends an email and comment. The posted JSON must carry every
 * rating under its question id. Unrated questions and empty or malformed emails must be blocked
 * before posting. A stopped server and an unknown token must show their dialogs.
 */
package com.tormefen.proceed;

import static com.tormefen.proceed.TestSupport.*;
import static org.junit.Assert.*;

import android.content.Context;
import android.view.*;
import android.widget.*;
import com.google.gson.JsonObject;
import com.tormefen.proceed.activities.SurveyQuestionsListActivity;
import com.tormefen.proceed.utils.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import apistub.ApiStubServer;

@RunWith(RobolectricTestRunner.class)
public class SurveyTest {

    private ApiStubServer server;
    private SurveyQuestionsListActivity a;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = startServerLoggedIn();
    }

    @After
    public void tearDown() {
        Commons.dismissDialog();
        server.stop();
    }

    private void open() throws Exception {
        a = Robolectric.setupActivity(SurveyQuestionsListActivity.class);
        // The adapter is set only after the questions arrive from the API, so once it exists the
        // rows can be built.
        await(() -> a.getAdapter() != null);
    }

    private View row(int position) {
        ListView list = a.findViewById(R.id.listViewSurvey);
        // getView with no convertView builds a new row on each call. The ratings are checked later
        // in the posted survey, not read back from these views.
        return list.getAdapter().getView(position, null, list);
    }

    private void rate(int position, int rating) {
        View bar = row(position).findViewById(R.id.starBar);
        // Measuring with 0 specs (UNSPECIFIED) gives the bar its preferred size. Layout then gives
        // it a real width for the touch position math.
        bar.measure(0, 0);
        bar.layout(0, 0, bar.getMeasuredWidth(), bar.getMeasuredHeight());
        // x falls in the middle of the rating-th fifth of the bar. For example, at width 200 a
        // rating of 3 gives 200 × 2.5 / 5 = 100, which is inside the third fifth (80 to 120).
        float x = bar.getWidth() * (rating - 0.5f) / 5;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 1, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 1, 0));
    }

    private void send(String email) {
        ((EditText) a.findViewById(R.id.etEmail)).setText(email);
        ((EditText) a.findViewById(R.id.etComment)).setText("Great");
        a.findViewById(R.id.btnSend).performClick();
    }

    @Test
    public void ratedSurveyIsPostedAndClosesTheScreen() throws Exception {
        open();
        assertEquals(4, a.getAdapter().getCount());
        TextView title = row(3).findViewById(R.id.tv_title);
        assertEquals("How would you rate the event overall?", title.getText().toString());
        for (int i = 0; i < 4; i++) {
            // Rows 0 to 3 get ratings 5, 4, 3 and 2.
            rate(i, 5 - i);
        }
        send("guest@example.com");
        await(() -> context.getString(R.string.rating_success).equals(TestSupport.dialogTitle()));
        JsonObject survey = server.surveySubmissions().get(0);
        assertEquals("guest@example.com", survey.get("email").getAsString());
        assertEquals("Great", survey.get("comment").getAsString());
        for (int id = 1; id <= 4; id++) {
            // Question id is row + 1, so id 1 must carry 5 and id 4 must carry 2, which is 6 - id.
            assertEquals(6 - id, survey.getAsJsonObject("survey_responses").get("" + id).getAsInt());
        }
        clickDialogOk();
        assertTrue(a.isFinishing());
    }

    @Test
    public void unratedQuestionOrBadEmailIsNotPosted() throws Exception {
        open();
        // Only the first three questions are rated, so sending must be refused with rating_error.
        for (int i = 0; i < 3; i++) {
            rate(i, 4);
        }
        send("guest@example.com");
        assertEquals(context.getString(R.string.rating_error), dialogMessage());
        rate(3, 1);
        send(" ");
        assertEquals(context.getString(R.string.empty_email_error), dialogMessage());
        send("guest@example");
        assertEquals(context.getString(R.string.invalid_email_error), dialogMessage());
        // The pause gives any survey that was posted anyway time to reach the stub before the test
        // checks that none arrived.
        Thread.sleep(200);
        assertTrue(server.surveySubmissions().isEmpty());
    }

    @Test
    public void unreachableServerShowsTheConnectionError() throws Exception {
        // The stub is stopped before the screen opens, so loading the questions fails with the
        // connection error.
        server.stop();
        Robolectric.setupActivity(SurveyQuestionsListActivity.class);
        await(() -> context.getString(R.string.internet_connection_error).equals(dialogMessage()));
    }

    @Test
    public void unknownTokenShowsTheExpiredDialog() throws Exception {
        // This replaces the valid stored token with one the stub does not know.
        PreferenceConnector.writeString(context, "TOKEN", "expired");
        Robolectric.setupActivity(SurveyQuestionsListActivity.class);
        await(() -> context.getString(R.string.token_expired).equals(dialogMessage()));
    }
}
