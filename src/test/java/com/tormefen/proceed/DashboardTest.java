/*
 * Robolectric tests of navigation: the splash hands off to login after two seconds, and the
 * dashboard grid and the side menu each open the eleven menu screens in order. Plain screens show
 * their title and close on back, and the booking buttons open the two slot screens. The helpers
 * assert the class of the next started activity, build an activity and idle the looper, and click
 * the back image expecting the activity to finish.
 */
package com.tormefen.proceed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import com.tormefen.proceed.activities.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /**
     * The order matches R.array.side_menu_array, so entry i of either menu must open SCREENS[i].
     */
    private static final Class<?>[] SCREENS = {DiscoverTheEventActivity.class, RoutesOverviewActivity.class,
            AgendaOverviewActivity.class, WeatherActivity.class, MusicPlayerActivity.class, FactsAndFiguresActivity.class,
            PressKitActivity.class, SpecsActivity.class, BookPhotoAndVideoTeamActivity.class,
            SurveyQuestionsListActivity.class, ContactActivity.class};

    private static Intent next(Activity a, Class<?> expected) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static <T extends Activity> T start(Class<T> c, Intent intent) {
        T a = Robolectric.buildActivity(c, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static void back(Activity a) {
        a.findViewById(R.id.imgBack).performClick();
        assertTrue(a.isFinishing());
    }

    private static void checkItems(AdapterView<?> list, int nameId) {
        String[] names = list.getResources().getStringArray(R.array.side_menu_array);
        // Both menus must have exactly 11 entries, as many as SCREENS, so a change in menu size
        // fails here.
        assertEquals(11, list.getAdapter().getCount());
        for (int i = 0; i < 11; i++) {
            // A fresh row is built from the adapter, and its name view is checked against the
            // string array entry at the same index.
            View view = list.getAdapter().getView(i, null, list);
            assertEquals(names[i], ((TextView) view.findViewById(nameId)).getText().toString());
            // Position and id are both i. next() pops one started intent per click, so each click
            // must start an activity, or the intent is null and the test fails.
            list.performItemClick(view, i, i);
            next((Activity) list.getContext(), SCREENS[i]);
        }
    }

    @Test
    public void splashOpensTheLoginAfterTwoSeconds() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        // Nothing has started at 1999 ms, and one more millisecond reaches the 2000 ms mark, which
        // pins the delay exactly.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        start(LoginActivity.class, next(splash, LoginActivity.class));
        // The splash must be finishing once login has started.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void dashboardGridOpensTheMenuScreens() {
        MainDashboardActivity dashboard = start(MainDashboardActivity.class, null);
        GridView grid = dashboard.findViewById(R.id.gridViewDashboard);
        // Each cell must be half as tall as the grid is wide; for example, a 1080-pixel-wide grid
        // gives 540-pixel cells.
        assertEquals(grid.getWidth() / 2, grid.getChildAt(0).getHeight());
        checkItems(grid, R.id.tv_title);
        dashboard.findViewById(R.id.imgMenu).performClick();
        next(dashboard, SideMenuListActivity.class);
    }

    @Test
    public void sideMenuOpensEachScreenAndGoesBack() {
        MainDashboardActivity dashboard = start(MainDashboardActivity.class, null);
        dashboard.findViewById(R.id.imgMenu).performClick();
        SideMenuListActivity menu = start(SideMenuListActivity.class, next(dashboard, SideMenuListActivity.class));
        checkItems(menu.findViewById(R.id.listView), R.id.tvMenuName);
        back(menu);
    }

    @Test
    public void plainScreensShowTheirTitleAndGoBack() {
        Class<?>[] screens = {AgendaOverviewActivity.class, WeatherActivity.class, MusicPlayerActivity.class,
                ContactActivity.class, RouteDetailActivity.class};
        int[] titles = {R.string.menu_agenda, R.string.menu_weather, R.string.menu_music, R.string.menu_contact,
                R.string.menu_routes};
        for (int i = 0; i < 5; i++) {
            // The unchecked cast holds because each class is started with an explicit intent for
            // itself.
            Activity a = start((Class<Activity>) screens[i], new Intent(RuntimeEnvironment.getApplication(), screens[i]));
            ArrayList<View> found = new ArrayList<>();
            // Searches the whole window for any view whose text contains the title string.
            a.getWindow().getDecorView().findViewsWithText(found, a.getString(titles[i]), View.FIND_VIEWS_WITH_TEXT);
            assertFalse(found.isEmpty());
            back(a);
        }
    }

    @Test
    public void bookingButtonsOpenTheSlotScreens() {
        BookPhotoAndVideoTeamActivity book = start(BookPhotoAndVideoTeamActivity.class, null);
        book.findViewById(R.id.btnPhotoTeam).performClick();
        booking(start(SlotBookingActivity.class, next(book, SlotBookingActivity.class)));
        book.findViewById(R.id.btnVideoTeam).performClick();
        booking(start(VideoTeamSlotBookingActivity.class, next(book, VideoTeamSlotBookingActivity.class)));
    }

    private static void booking(Activity a) {
        // Each slot screen must show a dialog on start; the dialog is dismissed before back is
        // pressed.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        back(a);
    }
}
