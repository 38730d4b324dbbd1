// Stand-in for the Google Mobile Ads AdLoadCallback: outcome of a full-screen ad load. With this
// stand-in only onAdFailedToLoad is ever called.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class AdLoadCallback<T> {
    public void onAdLoaded(T ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    /** Reports "no ad" on the main thread, as the real SDK reports load results. */
    public static void failOnMainThread(AdLoadCallback<?> callback) {
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onAdFailedToLoad(new LoadAdError(LoadAdError.NO_AD_SERVER)));
    }
}
