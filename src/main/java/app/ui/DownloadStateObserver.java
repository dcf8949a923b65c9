/*
 * One observer type serves three LiveData streams of the download screen, chosen by kind: 0 sets
 * the title text, 1 shows or hides a native ad, and any other value reacts to the download status
 * string. Each value is cast without a check, so it must match its kind: a String for 0 and for
 * the default case, and a NativeAd or null for 1.
 */
package app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.Observer;
import androidx.loader.R;

import app.ads.NativeAdBinder;

import com.torravik.mods.minecraft.mcpe.ui.DownloadProcessFragment;
import com.google.android.gms.ads.nativead.NativeAd;

import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class DownloadStateObserver implements Observer {
    public final int kind;
    public final DownloadProcessFragment fragment;

    public DownloadStateObserver(DownloadProcessFragment downloadProcessFragment, int i) {
        this.kind = i;
        this.fragment = downloadProcessFragment;
    }

    @Override
    public final void onChanged(Object message) {
        switch (this.kind) {
            case 0:
                String title = (String) message;
                ((TextView) fragment.getCachedView(R.id.title)).setText(title);
                return;
            case 1:
                NativeAd ad = (NativeAd) message;
                // A null ad hides the whole ad frame, so no empty space is left.
                if (ad == null) {
                    fragment.getCachedView(com.torravik.mods.minecraft.mcpe.R.id.ad_frame).setVisibility(View.GONE);
                    return;
                }
                // The frame is made visible again before binding, so an ad that arrives after a
                // null one reappears.
                fragment.getCachedView(com.torravik.mods.minecraft.mcpe.R.id.ad_frame).setVisibility(View.VISIBLE);
                View view = fragment.getCachedView(com.torravik.mods.minecraft.mcpe.R.id.ad_frame);
                Intrinsics.checkNotNullExpressionValue(view, "ad_frame");
                // A new binder is created on each change and fills the frame with this ad.
                new NativeAdBinder(view).bind(ad);
                return;
            default:
                String status = (String) message;
                // "complete" and "error" are handled by coroutines in the lifecycle scope. Any
                // other status, null included, counts as still downloading: it hides the open mod
                // button and shows the spinner and the download button.
                if (Intrinsics.areEqual(status, "complete")) {
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ShowOpenModButtonContinuation(fragment, null));
                } else if (Intrinsics.areEqual(status, "error")) {
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ShowDownloadErrorContinuation(fragment, null));
                } else {
                    ((Button) fragment.getCachedView(com.torravik.mods.minecraft.mcpe.R.id.openModButton)).setVisibility(View.GONE);
                    ((LinearLayout) fragment.getCachedView(com.torravik.mods.minecraft.mcpe.R.id.downloadingSpinner)).setVisibility(View.VISIBLE);
                    ((Button) fragment.getCachedView(com.torravik.mods.minecraft.mcpe.R.id.button)).setVisibility(View.VISIBLE);
                }
                return;
        }
    }
}
