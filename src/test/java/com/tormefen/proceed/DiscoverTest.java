/*
 * Robolectric tests of the Discover the event screens. The grid cells must match discover.json in
 * count and title order; the first cell opens the detail screen and cells 1 and 3 open the
 * location screen. A spot's map, polyline and distances list must agree with the item carried in
 * its intent. tap idles the looper, clicks a grid child and returns the started intent; at turns a
 * MapPoint's string coordinates into a LatLng.
 */
package com.tormefen.proceed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.*;
import com.google.android.gms.maps.*;
import com.google.android.gms.maps.model.*;
import com.tormefen.proceed.activities.*;
import com.tormefen.proceed.entities.*;
import com.tormefen.proceed.utils.Commons;
import java.util.*;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {

    private static Intent tap(DiscoverTheEventActivity a, int position, Class<?> next) {
        // The looper idles first so the grid has laid out its children; otherwise getChildAt gives
        // null.
        shadowOf(Looper.getMainLooper()).idle();
        ((GridView) a.findViewById(R.id.gridViewDiscoverEvent)).getChildAt(position).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static LatLng at(MapPoint p) {
        // Double.parseDouble throws on null or non-numeric coordinates, which fails the test.
        return new LatLng(Double.parseDouble(p.getLattitude()), Double.parseDouble(p.getLongitude()));
    }

    @Test
    public void gridShowsTheItemsAndOpensTheirScreens() throws Exception {
        var a = Robolectric.setupActivity(DiscoverTheEventActivity.class);
        var detail = tap(a, 0, DiscoverTheEventDetailActivity.class);
        GridView grid = a.findViewById(R.id.gridViewDiscoverEvent);
        var items = new JSONArray(Commons.loadJsonFromAsset(a, "discover.json"));
        // Every item must be a laid-out child, so the grid shows all of them at once.
        assertEquals(items.length(), grid.getChildCount());
        for (int i = 0; i < items.length(); i++)
            assertEquals(items.getJSONObject(i).getString("title"), text(grid.getChildAt(i), R.id.tvTitle));
        assertEquals("Welcome to Barcelona", text(Robolectric.buildActivity(DiscoverTheEventDetailActivity.class,
                detail).setup().get().getWindow().getDecorView(), R.id.tvTitle));
        tap(a, 1, LocationAndDistancesActivity.class);
    }

    @Test
    public void spotShowsItsMapAndDistances() {
        // Position 3 must be a spot item. Its DiscoverItem is read back from the intent extra to
        // build the expected values.
        var intent = tap(Robolectric.setupActivity(DiscoverTheEventActivity.class), 3, LocationAndDistancesActivity.class);
        var item = (DiscoverItem) intent.getSerializableExtra(DiscoverTheEventActivity.Companion.getKEY_SELECTED_EVENT());
        var a = Robolectric.buildActivity(LocationAndDistancesActivity.class, intent).setup().get();
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) a.getSupportFragmentManager().findFragmentById(R.id.mapView)).getMapAsync(m -> map[0] = m);
        shadowOf(Looper.getMainLooper()).idle();
        Map<String, LatLng> points = new HashMap<>(), markers = new HashMap<>();
        var bounds = new LatLngBounds.Builder();
        for (var p : item.getPoints()) {
            points.put(p.getTitle(), at(p));
            bounds.include(at(p));
        }
        // Markers are compared by title, so points need distinct titles; with a duplicate, only
        // the last position is kept.
        for (var m : a.getMarkersHashMap().values()) markers.put(m.getTitle(), m.getPosition());
        assertEquals(points, markers);
        // The camera must be centred on the bounds of all the points.
        assertEquals(bounds.build().getCenter(), map[0].getCameraPosition().target);
        var line = new ArrayList<LatLng>();
        for (var p : item.getPolyLine()) line.add(at(p));
        var drawn = a.getPolyLines().get(0);
        assertEquals(line, drawn.getPoints());
        assertEquals(a.getColor(R.color.rouge), drawn.getColor());
        ListView list = a.findViewById(R.id.listViewLocationAndDistances);
        int n = item.getDetails().size();
        // The list has one row more than there are details, and row n shows the last detail's
        // distance. So detail i appears at row i+1.
        assertEquals(n + 1, list.getAdapter().getCount());
        assertEquals(item.getDetails().get(n - 1).getDistance(), text(list.getAdapter().getView(n, null, list), R.id.tvDistance));
        var lock = list.findViewById(R.id.imgLock);
        var ui = map[0].getUiSettings();
        // Scrolling starts disabled, and each tap on the lock image toggles it.
        assertFalse(ui.isScrollGesturesEnabled());
        lock.performClick();
        assertTrue(ui.isScrollGesturesEnabled());
        lock.performClick();
        assertFalse(ui.isScrollGesturesEnabled());
    }
}
