package app.ads;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.torravik.mods.minecraft.mcpe.R;

/** Holds a view that shows a native ad. */
public class NativeAdBinder extends RecyclerView.ViewHolder {
    public NativeAdBinder(View itemView) {
        super(itemView);
    }

    /** Shows the ad's headline in the view's ad_headline text. */
    public void bind(NativeAd ad) {
        ((TextView) itemView.findViewById(R.id.ad_headline)).setText(ad.getHeadline());
    }
}
