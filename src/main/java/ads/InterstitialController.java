/*
 * Loads one interstitial when the controller is built and loads again after each dismissal. The
 * load callback attaches a full-screen callback to the new ad before storing it in interstitialAd,
 * so any show of that ad reports to callback. Showing becomes onAdOpened. Dismissal clears the
 * field, starts the next load and then calls onAdClosed.
 */
package ads;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Keeps one loaded interstitial (null until it loads) and tells callback when an interstitial
 * opens and closes; a closed interstitial is replaced by a new load.
 */
public final class InterstitialController {
    public InterstitialAd interstitialAd;
    public final AdListener callback;
    public final Activity activity;
    private final String adUnitId;

    public InterstitialController(Activity activity, String adUnitId, AdListener callback) {
        this.activity = activity;
        this.adUnitId = adUnitId;
        this.callback = callback;
        load();
    }

    private void load() {
        InterstitialAd.load(activity, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        callback.onAdOpened();
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Cleared before reloading, so interstitialAd stays null from the
                        // dismissal until the new load finishes; the load is asynchronous and only
                        // its onAdLoaded sets the field again.
                        interstitialAd = null;
                        load();
                        callback.onAdClosed();
                    }
                });
                interstitialAd = ad;
            }
        });
    }
}
