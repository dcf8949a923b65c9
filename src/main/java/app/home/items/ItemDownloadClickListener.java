/*
 * Click handler for a list item's download button. The first click sets the adapter's showAds flag
 * and starts an ad dialog coroutine for this item on the main dispatcher. Further clicks do
 * nothing while the flag stays true.
 */
package app.home.items;

import android.view.View;

import com.torravik.mods.minecraft.mcpe.ui.home.AdDialogCoroutine;
import com.torravik.mods.minecraft.mcpe.ui.home.HomeFragment;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ItemDownloadClickListener implements View.OnClickListener {
    public final HomeFragment.ModsAdapter adapter;
    public final HomeFragment fragment;
    public final HomeItem item;

    public ItemDownloadClickListener(HomeFragment.ModsAdapter adapter, HomeFragment fragment, HomeItem item) {
        this.adapter = adapter;
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public final void onClick(View it) {
        HomeFragment.ModsAdapter adapter = this.adapter;
        HomeFragment homeFragment = this.fragment;
        HomeItem homeItem = this.item;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(homeFragment, "this$1");
        Intrinsics.checkNotNullParameter(homeItem, "$item");
        // The flag lives on the adapter, not on the item. While it is true, clicks on every row of
        // that adapter are ignored.
        if (!adapter.showAds) {
            adapter.showAds = true;
            CoroutineDispatcher dispatcher = Dispatchers.getMain();
            // The scope is created here and is not tied to the fragment's lifecycle, so leaving
            // the screen does not cancel this coroutine.
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(dispatcher), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    new AdDialogCoroutine(homeFragment, homeItem, adapter, null));
        }
    }
}
