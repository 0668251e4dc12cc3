/*
 * Tests the route overview map using routes parsed from the routes.json asset. At start, every
 * route's marker and line must be drawn. Picking a route in the grid must show only its line,
 * anchor the panel and hide the grid. The two-way buttons must switch routes and recolour
 * themselves. Back must collapse the panel or finish the screen depending on the panel state,
 * whether it comes from onBackPressed or a tap at backBtnLoc. The route image must open the image
 * slider.
 */
package com.tormefen.proceed;

import static com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.graphics.Color;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.model.*;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.tormefen.proceed.activities.*;
import com.tormefen.proceed.entities.*;
import com.tormefen.proceed.utils.Commons;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.time.Duration;
import java.util.*;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class RoutesTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The expected titles, points and colours are read from routes.json here, so the checks follow
     * the asset's data.
     */
    private final List<Route> routes = Route.Companion.mapInfo(Commons.loadJsonFromAsset(context, "routes.json"));

    private RoutesOverviewActivity open() {
        RoutesOverviewActivity a = Robolectric.buildActivity(RoutesOverviewActivity.class,
                new Intent(context, RoutesOverviewActivity.class)).setup().get();
        // Idling 100 ms lets work posted during setup, such as drawing the map, run before the
        // test inspects the screen.
        idle(100);
        return a;
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private SlidingUpPanelLayout panel(RoutesOverviewActivity a) {
        return a.findViewById(R.id.sliding_layout);
    }

    private void pick(RoutesOverviewActivity a, int i) throws Exception {
        GridView grid = a.findViewById(R.id.gridView);
        // The grid position is passed as both the position and the id of the click.
        grid.performItemClick(grid.getChildAt(i), i, i);
        // The title is filled only once the pick is handled. The extra 600 ms then lets the panel
        // move settle.
        TestSupport.await(() -> !title(a).isEmpty());
        idle(600);
    }

    private String title(RoutesOverviewActivity a) {
        return ((TextView) a.findViewById(R.id.tv_route_title)).getText().toString();
    }

    private void assertShows(RoutesOverviewActivity a, Route r) {
        assertEquals(r.getTitle(), title(a));
        List<LatLng> points = new ArrayList<>();
        for (MapPoint p : r.getPolyLine()) {
            // Points are stored as strings, so they are parsed into LatLng to compare with the
            // drawn polyline.
            points.add(new LatLng(Double.parseDouble(p.getLattitude()), Double.parseDouble(p.getLongitude())));
        }
        // A picked route leaves exactly one polyline on the map, with that route's points and
        // colour.
        assertEquals(1, a.getPolyLines().size());
        assertEquals(points, a.getPolyLines().get(0).getPoints());
        assertEquals(Color.parseColor(r.getRouteColor()), a.getPolyLines().get(0).getColor());
    }

    private void assertAllDrawn(RoutesOverviewActivity a) {
        // With no route picked, three lines are drawn, one per route colour.
        assertEquals(Set.of(0xFF3FA9F5, 0xFFF5A623, 0xFF7ED321),
                a.getPolyLines().stream().map(Polyline::getColor).collect(Collectors.toSet()));
    }

    private TextView button(RoutesOverviewActivity a, int i) {
        // The buttons are children of routes_twoway_list in route order, so child i belongs to
        // route i.
        return ((ViewGroup) a.findViewById(R.id.routes_twoway_list)).getChildAt(i).findViewById(R.id.routes_btn);
    }

    @Test
    public void pickingAndSwitchingRoutes() throws Exception {
        var a = open();
        assertEquals(Set.of("W Hotel", "Dynamic Area", "Airport"),
                a.getMarkersHashMap().values().stream().map(Marker::getTitle).collect(Collectors.toSet()));
        assertEquals(3, a.getPolyLines().size());
        assertAllDrawn(a);
        assertEquals(3, ((GridView) a.findViewById(R.id.gridView)).getChildCount());

        pick(a, 1);
        assertShows(a, routes.get(1));
        assertEquals(ANCHORED, panel(a).getPanelState());
        assertEquals(View.GONE, a.findViewById(R.id.llGridView).getVisibility());

        button(a, 2).performClick();
        idle(100);
        assertShows(a, routes.get(2));
        // The selected button's text uses text_light, while an unselected button keeps its route's
        // colour.
        assertEquals(context.getColor(R.color.text_light), button(a, 2).getCurrentTextColor());
        assertEquals(Color.parseColor(routes.get(1).getRouteColor()), button(a, 1).getCurrentTextColor());

        // Collapsing the panel must bring the grid back and draw all three lines again.
        panel(a).setPanelState(COLLAPSED);
        idle(600);
        assertEquals(View.VISIBLE, a.findViewById(R.id.llGridView).getVisibility());
        assertAllDrawn(a);
    }

    private void tapBack(RoutesOverviewActivity a) {
        // r is 20 dp in pixels, so the tap lands 20 dp right of and below backBtnLoc. For example,
        // at density 2 that is 40 px.
        float r = 20 * context.getResources().getDisplayMetrics().density;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // A down event then an up event at the same point make one tap, sent through the
            // panel's own touch handling.
            panel(a).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, a.backBtnLoc[0] + r, a.backBtnLoc[1] + r, 0));
        }
    }

    @Test
    public void backRules() {
        var a = open();
        // Back while the panel is expanded or anchored only collapses it. Back once it is
        // collapsed finishes the screen.
        for (var state : List.of(EXPANDED, ANCHORED)) {
            panel(a).setPanelState(state);
            a.onBackPressed();
            assertEquals(COLLAPSED, panel(a).getPanelState());
            assertFalse(a.isFinishing());
        }
        a.onBackPressed();
        assertTrue(a.isFinishing());

        // A tap on the back button is ignored while the panel is expanded, but finishes the screen
        // from anchored or collapsed. Each case uses a new activity because the last one has
        // finished.
        for (var state : List.of(ANCHORED, COLLAPSED)) {
            var b = open();
            panel(b).setPanelState(EXPANDED);
            tapBack(b);
            assertFalse(b.isFinishing());
            panel(b).setPanelState(state);
            tapBack(b);
            assertTrue(b.isFinishing());
        }
    }

    @Test
    public void routeImageOpensTheSlider() throws Exception {
        var a = open();
        pick(a, 1);
        a.findViewById(R.id.iv_route_image).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(RoutesImageSliderActivity.class.getName(), intent.getComponent().getClassName());
        List<String> names = new ArrayList<>();
        // The photos extra holds a serializable list of RouteImage, so it is cast and reduced to
        // the image names.
        for (RouteImage image : (List<RouteImage>) intent.getSerializableExtra("photos")) names.add(image.getImage());
        // Route 1's images are expected in the order route_image_2, route_image_3, route_image_1.
        // The slider opens at position 0 and does not load them through Glide.
        assertEquals(List.of("route_image_2", "route_image_3", "route_image_1"), names);
        assertEquals(0, intent.getIntExtra("position", -1));
        assertFalse(intent.getBooleanExtra("load_from_glide", true));

        var slider = Robolectric.buildActivity(RoutesImageSliderActivity.class, intent).setup().get();
        // The route image slider reuses the pressKitSlider id for its pager.
        assertEquals(3, ((ViewPager) slider.findViewById(R.id.pressKitSlider)).getAdapter().getCount());
    }
}
