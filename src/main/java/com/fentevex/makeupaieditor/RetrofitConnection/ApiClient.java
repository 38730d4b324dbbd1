/*
 * Builds a new Retrofit client for each API call, turning JSON replies into objects through Gson.
 */
package com.fentevex.makeupaieditor.RetrofitConnection;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /** The backend's address: system property makeup.api.url, else this machine's port 8080. */
    public static final String DEFAULT_URL = "http://127.0.0.1:8080/";

    public static Retrofit getClient() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // Replies and failures are posted to the main looper, so enqueue callbacks may touch views
        // and show toasts directly.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("makeup.api.url", DEFAULT_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build();
    }
}
