package com.tormefen.proceed;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.tormefen.proceed.services.ApiClient;
import com.tormefen.proceed.services.UserService;
import com.tormefen.proceed.utils.UserSessionManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import apistub.ApiStubServer;

/**
 * Shared by the tests: the API stand-in on a free port, waiting for API answers on the main
 * looper, and the app's dialogs.
 */
public class TestSupport {

    public static ApiStubServer startServer() throws Exception {
        ApiStubServer server = ApiStubServer.start(0);
        ApiClient.BASE_URL = server.baseUrl();
        return server;
    }

    /** The API stand-in and a session from its login, stored as the login screen stores it. */
    public static ApiStubServer startServerLoggedIn() throws Exception {
        ApiStubServer server = startServer();
        Context context = RuntimeEnvironment.getApplication();
        new UserSessionManager(context).storeUserSession(ApiClient.getClient(context)
                .create(UserService.class).loginUser("PROCEED-2026").execute().body());
        return server;
    }

    /** Runs the main looper until the condition holds, as the API answers on other threads. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("condition not met");
    }

    /** The message of the iOSDialog shown last. */
    public static String dialogMessage() {
        return dialogText(android.R.id.message);
    }

    public static String dialogTitle() {
        return dialogText(android.R.id.title);
    }

    /** Null while no dialog, or one without that view (the progress dialog), is showing. */
    private static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(id);
        return text == null ? null : text.getText().toString();
    }

    public static void clickDialogOk() {
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
