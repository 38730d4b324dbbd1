// Stand-in for the Google Mobile Ads banner AdView: an empty view; a load finds no ad server and
// the banner stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
        Log.i("AdView", LoadAdError.NO_AD_SERVER);
    }
}
