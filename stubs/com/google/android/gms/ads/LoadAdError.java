// Stand-in for the Google Mobile Ads LoadAdError: the error every load of this stand-in reports,
// since there is no ad server here.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public static final String NO_AD_SERVER = "No ad server here";

    public LoadAdError(String message) {
        super(message);
    }
}
