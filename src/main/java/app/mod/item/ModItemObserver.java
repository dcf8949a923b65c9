/*
 * One observer type updates the mod detail screen; kind decides what the data is and which views
 * change. Kinds 0 and 1 bind or hide the top and bottom native ad frames. Kind 2 maps a download
 * status string to button and spinner visibility, plus analytics. Kind 3 loads the picture from a
 * URL, kind 4 sets the title, and every other kind sets the description. All views come through
 * the fragment's getCachedView, so they must exist when a change arrives.
 */
package app.mod.item;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.ads.NativeAdBinder;

import com.torravik.mods.minecraft.mcpe.R;
import com.torravik.mods.minecraft.mcpe.ui.mod.ModItemFragment;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.squareup.picasso.Picasso;
import com.yandex.metrica.YandexMetrica;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class ModItemObserver implements Observer {
    /**
     * Data is cast without a check, so kind must match the observed LiveData's value type. For
     * example, kind 2 on an ad LiveData throws ClassCastException.
     */
    public final int kind;
    public final ModItemFragment fragment;

    public ModItemObserver(ModItemFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object data) {
        switch (kind) {
            case 0: {
                ModItemFragment owner = fragment;
                NativeAd ad = (NativeAd) data;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // A null ad hides the frame with GONE (8), so no empty card stays on screen. A
                // non-null ad makes the frame VISIBLE (0), and a new NativeAdBinder binds the ad
                // on every change.
                if (ad == null) {
                    ((MaterialCardView) owner.getCachedView(R.id.ad_frame)).setVisibility(8);
                    break;
                } else {
                    ((MaterialCardView) owner.getCachedView(R.id.ad_frame)).setVisibility(0);
                    MaterialCardView materialCardView = (MaterialCardView) owner.getCachedView(R.id.ad_frame);
                    Intrinsics.checkNotNullExpressionValue(materialCardView, "ad_frame");
                    new NativeAdBinder(materialCardView).bind(ad);
                    break;
                }
            }
            case 1: {
                ModItemFragment owner = fragment;
                NativeAd ad = (NativeAd) data;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // Same handling as kind 0, but for the bottom frame, which is a LinearLayout
                // rather than a card.
                if (ad == null) {
                    ((LinearLayout) owner.getCachedView(R.id.ad_frame_bottom)).setVisibility(8);
                    break;
                } else {
                    ((LinearLayout) owner.getCachedView(R.id.ad_frame_bottom)).setVisibility(0);
                    LinearLayout linearLayout = (LinearLayout) owner.getCachedView(R.id.ad_frame_bottom);
                    Intrinsics.checkNotNullExpressionValue(linearLayout, "ad_frame_bottom");
                    new NativeAdBinder(linearLayout).bind(ad);
                    break;
                }
            }
            case 2: {
                ModItemFragment owner = fragment;
                String status = (String) data;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // A null status becomes the empty string. It matches no case and falls through to
                // the default reset after the switch.
                if (status == null) status = "";

                // The hash picks a candidate case and equals confirms it. Any other string falls
                // through to the default reset: download button shown, spinner and open button
                // hidden.
                switch (status.hashCode()) {
                    case -1211129254: {
                        // While downloading, both buttons are hidden and only the spinner shows,
                        // so neither button can be tapped again from this screen.
                        if (status.equals("downloading")) {
                            ((Button) owner.getCachedView(R.id.downloadButton)).setVisibility(8);
                            ((Button) owner.getCachedView(R.id.openModButton)).setVisibility(8);
                            ((LinearLayout) owner.getCachedView(R.id.downloadingSpinner)).setVisibility(0);
                            return;
                        }
                        break;
                    }
                    case -599445191: {
                        // On completion, the open button replaces the download button and the
                        // spinner hides.
                        if (status.equals("complete")) {
                            ((Button) owner.getCachedView(R.id.downloadButton)).setVisibility(8);
                            ((Button) owner.getCachedView(R.id.openModButton)).setVisibility(0);
                            ((LinearLayout) owner.getCachedView(R.id.downloadingSpinner)).setVisibility(8);
                            HashMap map = new HashMap();
                            ModItemViewModel viewModel = owner.vm;
                            // If vm is unset, this throws after the views have already switched.
                            // The screen updates, but the event is not sent.
                            if (viewModel == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("vm");
                                throw null;
                            }
                            // The event carries the title's current value, which is null if the
                            // title LiveData was never set.
                            map.put("title", viewModel.title.getValue());
                            YandexMetrica.reportEvent("ModItemDownloaded", map);
                            return;
                        }
                        break;
                    }
                    case 96784904: {
                        if (status.equals("error")) {
                            String string = owner.getString(R.string.error_download_error_try_again);
                            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.error_download_error_try_again)");
                            // requireActivity throws if the fragment is no longer attached when an
                            // error status arrives.
                            Toast.makeText(owner.requireActivity(), string, Toast.LENGTH_SHORT).show();
                            HashMap hashMap = new HashMap();
                            ModItemViewModel viewModel = owner.vm;
                            if (viewModel == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("vm");
                                throw null;
                            }
                            hashMap.put("title", viewModel.title.getValue());
                            // The toast and the event come first. The views are then reset so that
                            // the download button is available again.
                            YandexMetrica.reportEvent("ModItemUnableToDownload", hashMap);

                            ((Button) owner.getCachedView(R.id.downloadButton)).setVisibility(0);
                            ((LinearLayout) owner.getCachedView(R.id.downloadingSpinner)).setVisibility(8);
                            ((Button) owner.getCachedView(R.id.openModButton)).setVisibility(8);
                            return;
                        }
                        break;
                    }
                }
                ((Button) owner.getCachedView(R.id.downloadButton)).setVisibility(0);
                ((LinearLayout) owner.getCachedView(R.id.downloadingSpinner)).setVisibility(8);
                ((Button) owner.getCachedView(R.id.openModButton)).setVisibility(8);
                break;
            }
            case 3: {
                ModItemFragment owner = fragment;
                String imageUrl = (String) data;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // Only the exact empty string skips loading and leaves the current image in place.
                // A null URL is not equal to "" and goes on to Picasso.
                if (Intrinsics.areEqual(imageUrl, "")) break;

                // Picasso loads the image asynchronously into the picture view, and no completion
                // callback is given.
                Picasso.get().load(imageUrl).into((ImageView) owner.getCachedView(R.id.picture), null);
                break;
            }
            case 4: {
                ModItemFragment owner = fragment;
                // The title view id comes from the androidx.loader R class, unlike the other ids
                // in this observer.
                String title = (String) data;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                ((MaterialTextView) owner.getCachedView(androidx.loader.R.id.title)).setText(title);
                break;
            }
            // Any kind from 5 upward, or any negative kind, lands here, and the data is cast to
            // String for the description.
            default: {
                ModItemFragment owner = fragment;
                String description = (String) data;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                ((TextView) owner.getCachedView(R.id.description)).setText(description);
                break;
            }
        }
    }
}
