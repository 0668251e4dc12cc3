/*
 * Checks that each of the app's text widgets, including the edit texts inside KIAOptView, takes
 * its typeface from the type attribute. It also checks that FileDownloader writes a URL's response
 * body to a file, served by the API stub.
 */
package com.tormefen.proceed;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tormefen.proceed.services.ApiClient;
import com.tormefen.proceed.utils.*;
import com.tormefen.proceed.widgets.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.io.*;
import java.net.URL;
import java.nio.file.Files;
import java.util.*;

import apistub.ApiStubServer;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    private final Context c = RuntimeEnvironment.getApplication();

    private void assertFont(Typeface expected, String type) {
        AttributeSet attrs = type == null ? Robolectric.buildAttributeSet().build()
                : Robolectric.buildAttributeSet().addAttribute(R.attr.type, type).build();
        List<TextView> views = new ArrayList<>(new KIAOptView(c, attrs).getEditTexts());
        views.addAll(Arrays.asList(new KIATextView(c, attrs), new KIAButton(c, attrs), new KIAEditText(c, attrs),
                new KIACheckBox(c, attrs)));
        for (TextView v : views) {
            // assertSame requires the very Typeface instance FontsHelper returns. The class name
            // is the failure message, so a failure names the widget.
            assertSame(v.getClass().getName(), expected, v.getTypeface());
        }
    }

    @Test
    public void typeAttributePicksTheFont() {
        FontsHelper fonts = new FontsHelper();
        assertFont(fonts.getDesignKB(c), "3");
        // With no type attribute, every widget uses DesignKL.
        assertFont(fonts.getDesignKL(c), null);
        assertFont(fonts.getKnockoutFullFlyWeight(c), "7");
    }

    @Test
    public void downloadFileWritesTheResponseBody() throws Exception {
        ApiStubServer server = TestSupport.startServer();
        String url = ApiClient.BASE_URL + "photos/1.png";
        File file = File.createTempFile("photo", ".png");
        FileDownloader.downloadFile(url, file);
        try (InputStream in = new URL(url).openStream()) {
            // The file is compared with a second fetch of the same stub URL.
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(file.toPath()));
        }
        server.stop();
    }
}
