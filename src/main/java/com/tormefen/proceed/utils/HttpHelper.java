/*
 * Names the two HTTP status codes the app checks: 200 for success and 401 for an expired token.
 */
package com.tormefen.proceed.utils;

import java.net.HttpURLConnection;

public class HttpHelper {

    public static int SUCCESS = HttpURLConnection.HTTP_OK;
    public static int TOKEN_EXPIRED = HttpURLConnection.HTTP_UNAUTHORIZED;

}
