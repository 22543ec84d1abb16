/*
 * Plain stand-in for the ad service's InterstitialAd (not served, and ad services are not
 * rebuilt): its ad is never loaded, so nothing is shown.
 */
package com.google.android.gms.ads;

public class InterstitialAd {
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
