/*
 * Runs once when the app process starts: it registers the listed device ids as AdMob test devices,
 * then builds the ad helper with the stored remove-ads status and calls its activeOpenAds with
 * this application.
 */
package com.fentevex.makeupaieditor;

import android.app.Application;

import com.fentevex.makeupaieditor.admobads.AdmobAds;
import com.fentevex.makeupaieditor.function.AppPref;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        //AdMob Test Device Ids
        List<String> testDeviceIds = new ArrayList<>();
        testDeviceIds.add("B84012AAAB3D6D5BB34757345FC53B89");
        testDeviceIds.add("C6CD21F86331F8E55A54B1FC67DA2FC4");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        // This is set globally before the ad helper is built below, so any ad requests that helper
        // makes carry this configuration.
        MobileAds.setRequestConfiguration(configuration);

        AppPref appPref = new AppPref(getApplicationContext());
        //Ads core code
        AdmobAds admobAds = new AdmobAds(getApplicationContext(), appPref.getRemoveAdsStatus());
        admobAds.activeOpenAds(this);

    }
}
