/*
 * Stores the token from a login response and marks the user as logged in, both through
 * PreferenceConnector. It also reads the token back for ApiClient's request interceptor.
 */
package com.tormefen.proceed.utils;

import android.content.Context;

import com.tormefen.proceed.api_responses.LoginResponse;

/**
 * Keeps the logged-in user's session: the API token and the login flag.
 */
public class UserSessionManager {

    private static final String KEY_TOKEN = "TOKEN";

    private Context context;

    public UserSessionManager(Context context) {
        this.context = context;
    }

    public void storeUserSession(LoginResponse loginResponse) {
        PreferenceConnector.writeString(context, KEY_TOKEN, loginResponse.getToken());
        PreferenceConnector.setIsUserLogin(context, true);
    }

    public String getToken() {
        // Returns null until a login has stored a token.
        return PreferenceConnector.readString(context, KEY_TOKEN, null);
    }
}
