// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): why an ad did not load.
package com.google.android.gms.ads;

public final class LoadAdError {
    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
