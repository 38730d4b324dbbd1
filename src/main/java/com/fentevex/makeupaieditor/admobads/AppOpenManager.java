/*
 * Shows an app-open ad whenever the app comes back to the foreground. It listens to every
 * activity's lifecycle and counts started activities, so only the step from none to one triggers a
 * show. It also remembers the latest started or resumed activity to show the ad on. One ad is held
 * at a time: it is loaded ahead, cleared once it is dismissed or fails, and a replacement load
 * begins right away.
 */
package com.fentevex.makeupaieditor.admobads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Loads an app-open ad and shows it each time the app comes to the foreground (its first started
 * activity). AdmobAds.activeOpenAds makes one only while ads are on and not removed.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "AppOpenManager";
    private final AdmobAds admobAds;
    private AppOpenAd appOpenAd;
    private Activity currentActivity;
    private int startedActivities = 0;
    private boolean isShowingAd = false;

    public AppOpenManager(Application application, boolean isAdsRemove, AdmobAds admobAds) {
        this.admobAds = admobAds;
        application.registerActivityLifecycleCallbacks(this);
        fetchAd();
    }

    private void fetchAd() {
        // The load is skipped while an ad is held, so repeated calls don't replace a ready ad.
        if (appOpenAd != null)
            return;
        AppOpenAd.load(admobAds.context, admobAds.getOpenId(), new AdRequest.Builder().build(),
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failed load leaves appOpenAd null; the next foreground return calls
                        // fetchAd again through showAdIfAvailable.
                        Log.i(TAG, loadAdError.getMessage());
                    }
                });
    }

    private void showAdIfAvailable() {
        if (isShowingAd || appOpenAd == null || currentActivity == null) {
            fetchAd();
            return;
        }
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // An app-open ad can be shown only once, so the used one is dropped and a new load
                // starts.
                appOpenAd = null;
                isShowingAd = false;
                fetchAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                appOpenAd = null;
                isShowingAd = false;
                fetchAd();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                isShowingAd = true;
            }
        });
        appOpenAd.show(currentActivity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        currentActivity = activity;
        // Post-increment compares the old count. A starts (0 to 1, show), B starts (1 to 2), A
        // stops (2 to 1). Only after B also stops (back to 0) does the next start show an ad
        // again.
        if (startedActivities++ == 0)
            showAdIfAvailable();
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // The field is cleared only when it holds this activity, so an ad is never shown on a
        // destroyed one.
        if (currentActivity == activity)
            currentActivity = null;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }
}
