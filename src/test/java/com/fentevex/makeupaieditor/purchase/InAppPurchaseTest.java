/*
 * Robolectric tests of MainActivity's remove-ads button in three states, with results read back
 * through AppPref on the test Application. When logged out, a click starts SignUpActivity,
 * finishes the activity and leaves inAppPurchase null. When logged in without a purchase, a click
 * creates inAppPurchase and starts billing. With no store present, billing never becomes ready and
 * loads no SKU details. After purchaseOKApi stores a Complete purchase through TestBackend, a
 * click on a fresh activity only shows a toast.
 */
package com.fentevex.makeupaieditor.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.fentevex.makeupaieditor.R;
import com.fentevex.makeupaieditor.TestBackend;
import com.fentevex.makeupaieditor.activity.MainActivity;
import com.fentevex.makeupaieditor.activity.SignUpActivity;
import com.fentevex.makeupaieditor.activity.SplashActivity;
import com.fentevex.makeupaieditor.function.AppPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InAppPurchaseTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppPref appPref = new AppPref(app);

    /**
     * Builds a MainActivity through its setup lifecycle and clicks remove_ads. It then runs the
     * main looper's queued tasks, so work posted by the click is done before the caller asserts.
     */
    private MainActivity clickRemoveAds() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.remove_ads).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    @Test
    public void loggedOutRemoveAdsOpensSignUp() {
        MainActivity main = clickRemoveAds();
        assertEquals(SignUpActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertNull(main.inAppPurchase);
    }

    @Test
    public void loggedInUnboughtStartsBillingWhichAnswersUnpaid() {
        appPref.setLoginId("7");
        MainActivity main = clickRemoveAds();
        // startConnection registers the library's purchases receiver; no store here, so no SKU.
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent("com.android.vending.billing.PURCHASES_UPDATED")));
        assertFalse(main.inAppPurchase.getBillingClient().isReady());
        assertNull(main.inAppPurchase.skuDetailsList);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(appPref.getRemoveAdsStatus());
    }

    @Test
    public void completePurchaseStoredByBackendRemovesAdsThenButtonOnlyToasts() throws Exception {
        TestBackend.start();
        appPref.setLoginId("7");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestBackend.idleUntil(splash::isFinishing);
        // Drops the activity that the splash launched, so the final null check sees only activity
        // starts caused by the later click.
        shadowOf(app).clearNextStartedActivities();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Calls the purchase-success path directly, with status Complete and transaction GPA.1,
        // because no store is present to run the real billing flow.
        main.inAppPurchase.purchaseOKApi("Complete", main, "GPA.1");
        // Idles until AppPref reports ads removed, so the backend round trip has finished before
        // the flag is asserted.
        TestBackend.idleUntil(appPref::getRemoveAdsStatus);
        assertTrue(appPref.getRemoveAdsStatus());
        MainActivity bought = clickRemoveAds();
        assertEquals("You are already buy, Remove ads!", ShadowToast.getTextOfLatestToast());
        assertNull(bought.inAppPurchase);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
