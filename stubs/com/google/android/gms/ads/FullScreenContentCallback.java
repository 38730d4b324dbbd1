// Stand-in for the Google Mobile Ads FullScreenContentCallback: events of a shown full-screen ad.
// This stand-in never loads an ad, so it never calls them.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
