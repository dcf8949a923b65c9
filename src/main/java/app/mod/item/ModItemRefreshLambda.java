/*
 * A no-argument callback that starts the fragment's download flow each time it is invoked, then
 * returns Unit.
 */
package app.mod.item;

import com.torravik.mods.minecraft.mcpe.ui.mod.ModItemFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ModItemRefreshLambda extends Lambda implements Function0 {

    public ModItemRefreshLambda(ModItemFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    public final ModItemFragment fragment;

    @Override
    public Object invoke() {
        ModItemFragment owner = this.fragment;
        // Each invoke calls startDownloadFlow again; no guard stops repeated starts.
        owner.startDownloadFlow();
        return Unit.INSTANCE;
    }
}
