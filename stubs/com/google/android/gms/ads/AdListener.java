// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): the listener of an ad's events.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
