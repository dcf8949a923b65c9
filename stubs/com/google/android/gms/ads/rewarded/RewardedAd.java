// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): a rewarded ad that loads at once and,
// when shown, grants its reward (one coin) at once.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    private final RewardItem reward = () -> 1;

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        if (adUnitId.isEmpty()) callback.onAdFailedToLoad(new LoadAdError("No fill"));
        else callback.onAdLoaded(new RewardedAd());
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        listener.onUserEarnedReward(reward);
    }
}
