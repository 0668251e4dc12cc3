/*
 * Collects static helpers the screens share: a connectivity check, one progress dialog, iOSDialog
 * alerts, input checks, reading asset files as text and converting dp to pixels. The progress
 * dialog lives in one static field, so showDialog and dismissDialog work as a pair, and only the
 * latest spinner is tracked. The error helpers all lead to one titled dialog whose OK button only
 * closes it. The token-expired dialog also clears the login flag and restarts at the login screen.
 */
package com.tormefen.proceed.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;

import com.gdacciaro.iOSDialog.iOSDialog;
import com.tormefen.proceed.R;
import com.tormefen.proceed.activities.LoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Helpers shared by the screens: network state, dialogs, input checks, assets and units.
 */
public class Commons {

    private static ProgressDialog progressDialog;

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when no network is active, and that counts as
        // disconnected.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Shows the progress dialog that dismissDialog closes.
     */
    public static void showDialog(Context context) {
        // Any spinner still showing is closed first, so a second call does not leave the earlier
        // dialog on screen.
        dismissDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.loading));
        progressDialog.show();
    }

    public static void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // The field is cleared even when the dialog was not showing, so a later dismiss does
        // nothing.
        progressDialog = null;
    }

    public static void showDialog(Context context, String title, String message, String okLabel) {
        final iOSDialog dialog = new iOSDialog(context);
        dialog.setTitle(title);
        dialog.setSubtitle(message);
        dialog.setPositiveLabel(okLabel);
        dialog.setBoldPositiveLabel(true);
        dialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public static void showErrorDialog(Context context, String message) {
        showDialog(context, context.getString(R.string.error), message, context.getString(R.string.okay));
    }

    /**
     * Shows the "message" of an error body, or a generic error when the body has none.
     */
    public static void showErrorMessage(Context context, String errorJson) {
        String message = null;
        if (errorJson != null) {
            try {
                // optString with a null fallback gives null when the body has no "message"; a body
                // that isn't JSON is logged and also leaves message null. For example,
                // {"message":"Invalid code"} shows "Invalid code", while {} shows the generic
                // error.
                message = new JSONObject(errorJson).optString("message", null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        showErrorDialog(context, TextUtils.isEmpty(message) ? context.getString(R.string.generic_error) : message);
    }

    public static void showInternetConnectionError(Context context) {
        showErrorDialog(context, context.getString(R.string.internet_connection_error));
    }

    /**
     * Its OK clears the login flag and opens the login screen as a new task.
     */
    public static void showTokenExpiredDialog(final Context context) {
        final iOSDialog dialog = new iOSDialog(context);
        dialog.setTitle(context.getString(R.string.error));
        dialog.setSubtitle(context.getString(R.string.token_expired));
        // The dialog can't be cancelled, so OK is the only way out, and OK forces the return to
        // login.
        dialog.setCancelable(false);
        dialog.setPositiveLabel(context.getString(R.string.okay));
        dialog.setBoldPositiveLabel(true);
        dialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                PreferenceConnector.setIsUserLogin(context, false);
                Intent intent = new Intent(context, LoginActivity.class);
                // NEW_TASK lets a non-activity context start the screen, and CLEAR_TASK removes
                // the existing back stack, so Back can't return to the expired session.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
            }
        });
        dialog.show();
    }

    public static boolean isInputEmpty(EditText editText) {
        // The text is trimmed first, so input of only spaces counts as empty.
        return TextUtils.isEmpty(editText.getText().toString().trim());
    }

    public static boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Returns null when the asset can't be read.
     */
    public static String loadJsonFromAsset(Context context, String name) {
        try (InputStream inputStream = context.getAssets().open(name)) {
            byte[] buffer = new byte[inputStream.available()];
            int length = inputStream.read(buffer);
            // Math.max keeps the length non-negative, so a -1 from read gives an empty string
            // instead of an exception.
            return new String(buffer, 0, Math.max(length, 0), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static int convertDIPToPixel(Context context, int dip) {
        // The result is truncated toward zero. At density 1.5, 2dp gives 3 pixels, and 3dp gives 4
        // because 4.5 is cut.
        return (int) dpToPixel(context, dip);
    }

    public static float dpToPixel(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
