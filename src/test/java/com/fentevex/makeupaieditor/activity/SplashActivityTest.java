/*
 * Checks where the launcher screen leads. launch resolves the package's launcher intent, asserts
 * that it names SplashActivity, and runs it until it finishes. It then returns the class of the
 * next activity started on the application: SignUpActivity when no login id is stored,
 * MainActivity when one is. A final test points the app at a one-off HttpServer through the
 * "makeup.api.url" system property; that server answers every path with a false status, and the
 * test checks the message toast and that nothing was stored. TestBackend is started again in
 * finally.
 */
package com.fentevex.makeupaieditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.fentevex.makeupaieditor.TestBackend;
import com.fentevex.makeupaieditor.function.AppPref;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * The started screen is read from the application's shadow, because the splash itself is
     * finished by then.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Launches the manifest's launcher activity and returns the screen it opens once done. */
    private String launch() throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // The check is repeated after the wait, so a wait that ends without the splash closing
        // fails the test at that point.
        TestBackend.idleUntil(splash::isFinishing);
        assertTrue(splash.isFinishing());
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void loggedOutStartStoresSessionAndAdSettingsThenOpensSignUp() throws Exception {
        TestBackend.start();
        assertEquals(SignUpActivity.class.getName(), launch());
        // A non-empty session proves the session call succeeded.
        assertFalse(new AppPref(app).getSession().isEmpty());
        // app/selectLine answers only a session the server handed out, so these prove both calls.
        SharedPreferences ads = app.getSharedPreferences("ads_preferences", Context.MODE_PRIVATE);
        assertEquals("Admob", ads.getString("ads_type", null));
        assertEquals("1", ads.getString("ads_switch", null));
        assertEquals("Onload", ads.getString("ads_load_type", null));
        assertEquals("ca-app-pub-3940256099942544/6300978111", ads.getString("banner_id", null));
    }

    @Test
    public void loggedInStartOpensMain() throws Exception {
        TestBackend.start();
        // A stored login id is what sends the splash to MainActivity instead of SignUpActivity.
        new AppPref(app).setLoginId("1");
        assertEquals(MainActivity.class.getName(), launch());
    }

    @Test
    public void falseStatusShowsItsMsgAndStillMovesOn() throws Exception {
        // Port 0 lets the system choose a free loopback port, which is read back when the URL
        // property is built.
        HttpServer refusing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        refusing.createContext("/", exchange -> {
            // Every path gets HTTP 200, so the failure comes only from the body's "false" status,
            // not from the transport.
            byte[] body = "{\"status\":\"false\",\"msg\":\"Server under maintenance\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        refusing.start();
        try {
            // Set before launch, so the app's requests go to the refusing server instead of
            // TestBackend.
            System.setProperty("makeup.api.url", "http://127.0.0.1:" + refusing.getAddress().getPort() + "/");
            assertEquals(SignUpActivity.class.getName(), launch());
            assertEquals("Server under maintenance", ShadowToast.getTextOfLatestToast());
            // Every toast raised during this test counts, so exactly two were shown before the
            // splash moved on to sign-up.
            assertEquals(2, ShadowToast.shownToastCount());
            // An empty session and a missing "ads_type" key show that nothing from the refused
            // answers was kept.
            assertEquals("", new AppPref(app).getSession());
            assertFalse(app.getSharedPreferences("ads_preferences", Context.MODE_PRIVATE).contains("ads_type"));
        } finally {
            // Runs even when an assertion fails, so the port is released and TestBackend is
            // started again.
            refusing.stop(0);
            TestBackend.start();
        }
    }
}
