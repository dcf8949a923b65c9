package app.ads;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;

/** Receives the native ads of a load; the list is empty when none loaded. */
public interface NativeAdsListener {
    void onAdsLoaded(ArrayList<NativeAd> ads);
}
