/*
 * Checks the facts-and-figures grid by building each cell from its adapter. It joins each cell's
 * title with markers for the visible page images into one string of spreads. It then taps the page
 * backgrounds and checks that each tap starts the PDF viewer on facts_and_figures.pdf at the
 * expected page. Last, it opens the viewer with the final intent and checks the page it starts on.
 */
package com.tormefen.proceed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.*;
import com.tormefen.proceed.activities.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class FactsTest {

    private static String shown(View v, int id, String s) {
        // Visibility 0 is View.VISIBLE, so the marker s is added only when that page image is
        // shown, and a hidden one adds "".
        return v.findViewById(id).getVisibility() == 0 ? s : "";
    }

    @Test
    public void pagesFormSpreadsThatOpenTheirPage() {
        var a = Robolectric.setupActivity(FactsAndFiguresActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = a.findViewById(R.id.gridFacts);
        View[] cells = new View[grid.getAdapter().getCount()];
        String spreads = "";
        for (int i = 0; i < cells.length; i++) {
            cells[i] = grid.getAdapter().getView(i, null, grid);
            spreads += ((TextView) cells[i].findViewById(R.id.title)).getText()
                    + shown(cells[i], R.id.iv_page1, "L") + shown(cells[i], R.id.iv_page2, "R") + " ";
        }
        // Each spread is its title followed by L and/or R for its visible pages, so "1R" is a
        // spread showing only its right page and "6L" one showing only its left.
        assertEquals("1R 2-3LR 4-5LR 6L ", spreads);
        // Each row is {cell index, view to tap, expected pageNumber}. The expected page is the
        // printed page minus one. For example, {2, bg2, 4} taps the right side of spread "4-5",
        // which is page 5, so it expects index 4.
        int[][] taps = {{0, R.id.iv_booklet_effect_bg2, 0}, {1, R.id.iv_booklet_effect_bg1, 1},
                {2, R.id.iv_booklet_effect_bg2, 4}, {3, R.id.iv_booklet_effect_bg1, 5}};
        Intent intent = null;
        for (int[] t : taps) {
            cells[t[0]].findViewById(t[1]).performClick();
            intent = shadowOf(a).getNextStartedActivity();
            assertEquals("facts_and_figures.pdf", intent.getStringExtra("pdf_link"));
            assertEquals(t[2], intent.getIntExtra("pageNumber", -1));
        }
        // The loop leaves intent holding the last tap's intent, which is reused to open the viewer
        // below.
        assertEquals(PDFViewerActivity.class.getName(), intent.getComponent().getClassName());
        ViewPager pager = Robolectric.buildActivity(PDFViewerActivity.class, intent).setup().get().findViewById(R.id.pdfPager);
        // The last tap asked for pageNumber 5, so the viewer's pager must open on item 5.
        assertEquals(5, pager.getCurrentItem());
    }
}
