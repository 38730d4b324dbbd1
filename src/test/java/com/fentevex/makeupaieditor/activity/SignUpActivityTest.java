/*
 * Drives the sign-up screen under Robolectric against TestBackend. signUp starts the backend,
 * stores a session key (fetched fresh when none is given) in the activity's preferences, and
 * pickAccount clicks the Google button and answers the sign-in intent it started. The tests check
 * three outcomes: an accepted account is saved to "app_pref" and leads to MainActivity; a
 * cancelled picker or a rejected session leaves the screen open; and the policy links start
 * WabViewActivity pages that load server HTML. signUp must come first in each test, since it is
 * what starts the backend.
 */
package com.fentevex.makeupaieditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.fentevex.makeupaieditor.R;
import com.fentevex.makeupaieditor.RetrofitConnection.ApiClient;
import com.fentevex.makeupaieditor.RetrofitConnection.ApiInterface;
import com.fentevex.makeupaieditor.TestBackend;
import com.fentevex.makeupaieditor.function.AppPref;
import com.fentevex.makeupaieditor.function.Constant;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/** Google sign-up to the home screen, and the policy pages, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {

    /** Opens sign-up with the given session; null asks the backend for a real one. */
    private SignUpActivity signUp(String session) throws Exception {
        // Runs before any request, including the session call below, so each test starts with the
        // backend up.
        TestBackend.start();
        if (session == null) {
            // execute() runs the call synchronously on the test thread; body() and data are read
            // without checks, so a refused session request throws and fails the test here.
            session = ApiClient.getClient().create(ApiInterface.class).SET_SESSION_CALL(new HashMap<>()).execute().body().data.sessionKey;
        }
        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        // The session is stored after setup(), so only work done later, such as the login set off
        // by pickAccount, reads it.
        activity.appPref.setSession(session);
        return activity;
    }

    /** Clicks the Google button and answers the sign-in intent as the account picker would. */
    private void pickAccount(SignUpActivity activity, int resultCode, GoogleSignInAccount account) {
        activity.findViewById(R.id.googleLogin_btn).performClick();
        // getNextStartedActivity takes the sign-in intent off the queue, so a later read sees only
        // what the activity starts in response.
        Intent signIn = shadowOf(activity).getNextStartedActivity();
        // A cancel is answered with no data intent; an accepted pick carries the account under
        // GoogleSignInApi.EXTRA_ACCOUNT.
        shadowOf(activity).receiveResult(signIn, resultCode, account == null ? null : new Intent().putExtra(GoogleSignInApi.EXTRA_ACCOUNT, account));
    }

    @Test
    public void googleSignUpStoresCustomerAndOpensHome() throws Exception {
        SignUpActivity activity = signUp(null);
        // Set to true first, so the final assertFalse shows the flag was actively turned off
        // rather than left at its default.
        activity.appPref.setRemoveAdsStatus(true);
        pickAccount(activity, Activity.RESULT_OK, new GoogleSignInAccount("g-ann", "Ann Lee", "ann@example.com"));
        // Login and the follow-up calls finish asynchronously, so the test waits until some
        // activity has been started.
        TestBackend.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Constant.ON[2], home.getStringExtra("ON"));
        assertTrue(activity.isFinishing());
        SharedPreferences prefs = activity.getSharedPreferences("app_pref", Context.MODE_PRIVATE);
        String customerId = prefs.getString("CustomerId", "");
        assertFalse(customerId.isEmpty());
        // The id stored under "CustomerId" must match what AppPref reports as the login id.
        assertEquals(customerId, new AppPref(activity).getLoginId());
        assertEquals("Ann Lee", prefs.getString("CusName", null));
        assertEquals("ann@example.com", prefs.getString("CusEmail", null));
        // removeAds/check found no purchase for this customer, so the stored flag was turned off.
        assertFalse(new AppPref(activity).getRemoveAdsStatus());
    }

    @Test
    public void cancelledPickerOrRefusedLoginStaysOnSignUp() throws Exception {
        // This key was never issued by the backend, so the login request after the second pick is
        // refused.
        SignUpActivity activity = signUp("expired-session");
        pickAccount(activity, Activity.RESULT_CANCELED, null);
        assertEquals("", activity.appPref.getLoginId());
        // Checked right after the cancel: no login id was stored and no toast was raised.
        assertNull(ShadowToast.getLatestToast());

        pickAccount(activity, Activity.RESULT_OK, new GoogleSignInAccount("g-bob", "Bob", "bob@example.com"));
        // The refusal arrives asynchronously as a toast carrying the server's message.
        TestBackend.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Invalid acc-key, session expired", ShadowToast.getTextOfLatestToast());
        // Null because pickAccount already took the sign-in intent and nothing else was started.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void policyLinksOpenServerPagesAndBackCloses() throws Exception {
        SignUpActivity activity = signUp(null);
        activity.findViewById(R.id.termsConditions).performClick();
        // The terms link sends page id "2" and the privacy link sends "1".
        assertEquals("2", shadowOf(activity).getNextStartedActivity().getStringExtra("pageID"));
        activity.findViewById(R.id.privacyPolicy).performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals("1", link.getStringExtra("pageID"));

        // The captured intent is fed to a new WabViewActivity, so the page opens with exactly the
        // extras sign-up sent.
        WabViewActivity page = Robolectric.buildActivity(WabViewActivity.class, link).setup().get();
        // The page text comes from the backend asynchronously; the test waits until
        // loadDataWithBaseURL has run.
        TestBackend.idleUntil(() -> shadowOf(page.webView).getLastLoadDataWithBaseURL() != null);
        assertEquals("Privacy Policy", page.titleText.getText().toString());
        String html = shadowOf(page.webView).getLastLoadDataWithBaseURL().data;
        // The html string is passed as the assertion message, so a failure prints the whole page.
        assertTrue(html, html.contains("<head><style>body{font-family:sans-serif}</style></head>"));
        assertTrue(html, html.contains("<body><h2>Privacy Policy</h2>"));
        page.findViewById(R.id.backBtn).performClick();
        assertTrue(page.isFinishing());
    }
}
