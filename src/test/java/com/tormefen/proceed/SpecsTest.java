/*
 * Tests that spec entries open the PDF viewer. A list entry opens proceed_spec1.pdf at its page
 * with scrolling off, so the viewer shows one page. The same intent without that flag shows all
 * four pages, with the entry's page current. A detail grid item opens its own PDF. The test also
 * checks that a reused grid cell clears an image it showed before.
 */
package com.tormefen.proceed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.*;
import com.tormefen.proceed.activities.*;
import com.tormefen.proceed.entities.Specs;
import com.tormefen.proceed.utils.Commons;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class SpecsTest {

    private static ViewPager viewer(Intent intent) {
        // Builds the PDF viewer from the given intent and returns its pager, so the page count and
        // current page can be checked.
        return Robolectric.buildActivity(PDFViewerActivity.class, intent).setup().get().findViewById(R.id.pdfPager);
    }

    private static Intent tap(Activity a, AdapterView<?> v, int position, int id, String title) {
        // Idling lets the list or grid lay out its children before getChildAt reads them.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(title, ((TextView) v.getChildAt(position).findViewById(id)).getText().toString());
        // The position is passed as both the position and the id of the click.
        v.performItemClick(v.getChildAt(position), position, position);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(PDFViewerActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void entryOpensItsSpecPage() {
        var a = Robolectric.setupActivity(SpecsActivity.class);
        ListView list = a.findViewById(R.id.listViewSpecs);
        var intent = tap(a, list, 3, R.id.tvSpecTitle, "Safety");
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("proceed_spec1.pdf", intent.getStringExtra("pdf_link"));
        // List entry 3, "Safety", asks for pageNumber 3.
        assertEquals(3, intent.getIntExtra("pageNumber", -1));
        assertFalse(intent.getBooleanExtra("enable_scrolling", true));
        // With enable_scrolling false, the viewer holds only the requested page.
        assertEquals(1, viewer(intent).getAdapter().getCount());
        // Without the extra, the viewer holds all four pages and opens on page 3.
        intent.removeExtra("enable_scrolling");
        var all = viewer(intent);
        assertEquals(4, all.getAdapter().getCount());
        assertEquals(3, all.getCurrentItem());
    }

    @Test
    public void detailGridOpensTheItemsPdf() {
        var spec = Specs.Companion.mapInfo(Commons.loadJsonFromAsset(RuntimeEnvironment.getApplication(), "spec.json")).get(0);
        // Clearing detail 1's image gives the grid one entry with no image, used by the recycling
        // check at the end.
        spec.getDetails().get(1).setImage("");
        var a = Robolectric.buildActivity(SpecsDetailActivity.class,
                new Intent().putExtra("specs_content", spec)).setup().get();
        GridView grid = a.findViewById(R.id.items_grid);
        var intent = tap(a, grid, 2, R.id.title, "Transmission");
        assertEquals(3, grid.getChildCount());
        assertEquals("spec_equipment.pdf", intent.getStringExtra("pdf_link"));
        assertEquals(0, intent.getIntExtra("pageNumber", -1));
        assertEquals(2, viewer(intent).getAdapter().getCount());
        // A cell recycled for the entry without an image drops the image it showed.
        ImageView image = grid.getChildAt(0).findViewById(R.id.iv_image);
        assertNotNull(image.getDrawable());
        // Cell 0's view is passed as convertView for position 1, whose image is empty, so the
        // ImageView it holds must lose its drawable.
        grid.getAdapter().getView(1, grid.getChildAt(0), grid);
        assertNull(image.getDrawable());
    }
}
