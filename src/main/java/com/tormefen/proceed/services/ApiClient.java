/*
 * Builds a Retrofit instance for the API that adds the stored login token as a bearer header and
 * posts callbacks to the main thread. Each call to getClient reads BASE_URL and creates a new
 * session reader, so a changed BASE_URL affects only clients built afterwards.
 */
package com.tormefen.proceed.services;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tormefen.proceed.utils.UserSessionManager;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit on the API's base URL. Every request carries the token that login stored, and the
 * callbacks run on the main thread.
 */
public class ApiClient {

    /**
     * Where the API runs; a setting that tests and the start point at their own server.
     */
    public static String BASE_URL = "http://localhost:8080/";

    public static Retrofit getClient(Context context) {
        // The interceptor asks the session for the token on every request, so a token stored after
        // this client was built is still sent.
        final UserSessionManager userSessionManager = new UserSessionManager(context);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request.Builder request = chain.request().newBuilder();
                        String token = userSessionManager.getToken();
                        // Before login there is no token, and the request goes out without an
                        // Authorization header.
                        if (token != null) {
                            request.header("Authorization", "Bearer " + token);
                        }
                        return chain.proceed(request.build());
                    }
                })
                .build();
        // Retrofit callbacks are posted through this handler, so code in onResponse and onFailure
        // can touch views.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        mainHandler.post(command);
                    }
                })
                .build();
    }

    public static String getPrivacyPolicyURL() {
        return BASE_URL + "privacy-policy";
    }
}
