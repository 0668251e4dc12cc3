/*
 * Tests the press kit screen against an API stub whose session is already stored. The screen must
 * list its categories and send the kit to an entered email. Empty or malformed emails must show
 * their errors without reaching the server. A photo tap must open the slider on that photo with
 * the category's full photo list.
 */
package com.tormefen.proceed;

import static com.tormefen.proceed.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.widget.*;
import androidx.viewpager.widget.ViewPager;
import com.tormefen.proceed.activities.*;
import com.tormefen.proceed.utils.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import java.util.List;
import apistub.ApiStubServer;

@RunWith(RobolectricTestRunner.class)
public class PressKitTest {

    private ApiStubServer server;
    private PressKitActivity a;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // startServerLoggedIn logs in through the stub and stores that session, so the screen's
        // requests carry a token the stub accepts.
        server = startServerLoggedIn();
    }

    @After
    public void tearDown() {
        Commons.dismissDialog();
        server.stop();
    }

    private void open() throws Exception {
        a = Robolectric.setupActivity(PressKitActivity.class);
        // The adapter is set only after the categories come back from the API, so once it exists
        // the list can be read.
        await(() -> a.getAdapter() != null);
    }

    private void send(String email) {
        ((EditText) a.findViewById(R.id.etEmail)).setText(email);
        a.findViewById(R.id.btnReceivePressKit).performClick();
    }

    @Test
    public void listsCategoriesAndSendsThePressKit() throws Exception {
        open();
        ListView list = a.findViewById(R.id.listViewPressKit);
        String[] titles = {"Event", "Vehicles", "Venue"};
        assertEquals(titles.length, a.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) {
            // The ListView's adapter has one more row ahead of the activity's adapter, so category
            // i sits at list position i + 1. For example, position 1 is "Event".
            TextView title = list.getAdapter().getView(i + 1, null, list).findViewById(R.id.tv_title);
            assertEquals(titles[i], title.getText().toString());
        }
        send("press@example.com");
        await(() -> context.getString(R.string.press_kit_success).equals(TestSupport.dialogTitle()));
        // The stub records the email of each press kit request it accepts, so a list of exactly
        // one entry means the kit was sent once.
        assertEquals(List.of("press@example.com"), server.pressKitRequests());
        clickDialogOk();
        // Confirming the success dialog empties the email field.
        assertEquals("", ((EditText) a.findViewById(R.id.etEmail)).getText().toString());
    }

    @Test
    public void emptyOrInvalidEmailIsNotSent() throws Exception {
        open();
        // A single space is reported as an empty email, not as an invalid one.
        send(" ");
        assertEquals(context.getString(R.string.empty_email_error), dialogMessage());
        send("press.example.com");
        assertEquals(context.getString(R.string.invalid_email_error), dialogMessage());
        // The pause gives any request that was sent anyway time to reach the stub before the test
        // checks that none arrived.
        Thread.sleep(200);
        assertTrue(server.pressKitRequests().isEmpty());
    }

    @Test
    public void photoOpensTheSliderOnIt() throws Exception {
        open();
        ListView list = a.findViewById(R.id.listViewPressKit);
        // List position 2 holds the second category, "Vehicles", because of the extra leading row.
        // Its third photo view is tapped.
        LinearLayout photos = list.getAdapter().getView(2, null, list).findViewById(R.id.llPhotos);
        photos.getChildAt(2).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(PressKitSliderActivity.class.getName(), intent.getComponent().getClassName());
        String url = server.baseUrl() + "photos/";
        // This category's photos are 4 to 6 under the stub's photos path, so child 2 is 6.png and
        // the expected position is 2.
        assertEquals(List.of(url + "4.png", url + "5.png", url + "6.png"), intent.getStringArrayListExtra("photos"));
        assertEquals(2, intent.getIntExtra("position", 0));
        assertTrue(intent.getBooleanExtra("load_from_glide", false));
        ViewPager pager = Robolectric.buildActivity(PressKitSliderActivity.class, intent).setup().get()
                .findViewById(R.id.pressKitSlider);
        // The slider built from this intent pages through all three photos and opens on the tapped
        // one.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
    }
}
