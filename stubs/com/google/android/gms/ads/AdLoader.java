// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): loads native ads. Each load fills
// at once with stand-in ads whose headline is the ad unit id; an empty ad unit id gets no fill.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

public final class AdLoader {
    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener onLoaded;
    private final AdListener listener;

    private AdLoader(Builder builder) {
        adUnitId = builder.adUnitId;
        onLoaded = builder.onLoaded;
        listener = builder.listener;
    }

    public void loadAds(AdRequest request, int count) {
        if (adUnitId.isEmpty()) {
            listener.onAdFailedToLoad(new LoadAdError("No fill"));
            return;
        }
        for (int i = 0; i < count; i++) onLoaded.onNativeAdLoaded(new NativeAd(adUnitId));
    }

    public static final class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener onLoaded;
        private AdListener listener = new AdListener() {
        };

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener onLoaded) {
            this.onLoaded = onLoaded;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
