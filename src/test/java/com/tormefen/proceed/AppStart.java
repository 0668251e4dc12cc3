/*
 * Drives a Robolectric run of the app's start. It points ApiClient at a newly started
 * ApiStubServer, then launches whatever activity the launcher intent names. It advances the main
 * looper two seconds, builds whichever activity the first screen started, and writes a PNG of each
 * screen's decor view. Screens are found from intents rather than named classes, so the run
 * follows whatever the manifest launches.
 */
package com.tormefen.proceed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.tormefen.proceed.services.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import apistub.ApiStubServer;

/**
 * README's start, not a test: starts the API stand-in, launches the app through its launcher
 * intent, lets the splash pass into the login screen and saves a PNG of each screen under
 * target/screens/. Run it with: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        ApiStubServer server = ApiStubServer.start(0);
        // This is set before any activity is built, because getClient reads BASE_URL each time it
        // builds a client.
        ApiClient.BASE_URL = server.baseUrl();
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        save(splash, "1-splash");

        // Two seconds of looper time is when the splash starts its next screen, as DashboardTest
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity login = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // Three more seconds let work posted by the login screen run before it is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        save(login, "2-" + login.getClass().getSimpleName());
        System.out.println("Started " + splash.getClass().getSimpleName() + " then " + login.getClass().getSimpleName()
                + "; API stand-in at " + server.baseUrl() + "; screens in target/screens/");
        server.stop();
    }

    private static void save(Activity activity, String name) throws IOException {
        // Pending layout runs first so the decor view has a size; a width or height of 0 would
        // make createBitmap throw.
        shadowOf(Looper.getMainLooper()).idle();
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
