package app.mod.item;

import com.torravik.mods.minecraft.mcpe.ui.mod.ModItemFragment;

/**
 * No-argument callback that starts the download flow, like the reward callback without the reward.
 */
public final class ModItemRefreshLambda extends b1.k_2 implements a1.a_2 {

    public ModItemRefreshLambda(ModItemFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    public final ModItemFragment fragment;

    @Override
    public Object invoke() {
        ModItemFragment owner = this.fragment;
        int flags = ModItemFragment.ZERO_FLAGS;
        owner.startDownloadFlow();
        return p0.i_2.a;
    }
}
