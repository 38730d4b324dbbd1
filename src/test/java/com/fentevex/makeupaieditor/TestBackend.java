package com.fentevex.makeupaieditor;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Starts the backend replacement once per JVM on a free loopback port and points ApiClient at it. */
public class TestBackend {

    private static String url;

    public static synchronized String start() throws Exception {
        if (url == null) {
            url = "http://127.0.0.1:" + BackendServer.start(0).port() + "/";
        }
        System.setProperty("makeup.api.url", url);
        return url;
    }

    /** Runs the main looper until cond holds (Retrofit and Glide results arrive there), up to ~10 s. */
    public static void idleUntil(BooleanSupplier cond) throws InterruptedException {
        for (int i = 0; i < 500 && !cond.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }
}
