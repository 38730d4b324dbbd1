// Stand-in for the Google Mobile Ads native AdLoader: no ad server here, so no native ad is ever
// delivered to the listener and the template stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    public void loadAd(AdRequest adRequest) {
        Log.i("AdLoader", LoadAdError.NO_AD_SERVER);
    }

    public void loadAds(AdRequest adRequest, int maxNumberOfAds) {
        Log.i("AdLoader", LoadAdError.NO_AD_SERVER);
    }

    public static class Builder {
        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader();
        }
    }
}
