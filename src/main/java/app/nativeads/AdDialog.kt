package app.nativeads

import android.app.AlertDialog
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import app.ads.NativeAdBinder
import app.ads.NativeAdsListener
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.torravik.mods.minecraft.mcpe.R

/** Loads [count] native ads, shows the first in a dialog and hands the list (empty when none) to [listener]. */
class AdDialog(
    private val tag: String,
    private val context: Context,
    private val count: Int,
    private val adUnitId: String,
    private val listener: NativeAdsListener,
) {
    fun show() = loadNativeAds(tag, context, adUnitId, count) { ads ->
        ads.firstOrNull()?.let {
            val view = LayoutInflater.from(context).inflate(R.layout.mods_list_ad_item, null)
            NativeAdBinder(view).bind(it)
            AlertDialog.Builder(context).setView(view).setPositiveButton(android.R.string.ok, null).show()
        }
        listener.onAdsLoaded(ads)
    }
}

/** Loads [count] native ads and hands them to [listener]: all of them, or those loaded before a load failed. */
fun loadNativeAds(tag: String, context: Context, adUnitId: String, count: Int, listener: NativeAdsListener) {
    val ads = ArrayList<NativeAd>()
    AdLoader.Builder(context, adUnitId)
        .forNativeAd {
            ads.add(it)
            if (ads.size == count) listener.onAdsLoaded(ads)
        }
        .withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(error: LoadAdError) {
                Log.w(tag, "native ads failed to load: ${error.message}")
                listener.onAdsLoaded(ads)
            }
        })
        .build()
        .loadAds(AdRequest.Builder().build(), count)
}
