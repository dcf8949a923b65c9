/*
 * A one-argument callback for a rewarded ad. It checks that the reward is not null, then starts
 * the fragment's download flow and ignores the reward's contents.
 */
package app.mod.item;

import com.torravik.mods.minecraft.mcpe.ui.mod.ModItemFragment;
import com.google.android.gms.ads.rewarded.RewardItem;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ModItemRewardCallback extends Lambda implements Function1 {
    public final ModItemFragment fragment;

    public ModItemRewardCallback(ModItemFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object reward) {
        // The cast throws ClassCastException for any argument that is not a RewardItem, and the
        // check throws for null. The flow therefore starts only when a real reward is passed.
        Intrinsics.checkNotNullParameter((RewardItem) reward, "it");
        ModItemFragment owner = this.fragment;
        owner.startDownloadFlow();
        return Unit.INSTANCE;
    }
}
