package app.mod.item;

import com.torravik.mods.minecraft.mcpe.ui.mod.ModItemFragment;

import k1.d0_2;

/**
 * Coroutine body with no suspension points. Both invoke and invokeSuspend call trySpendCoins once
 * and return the same shared result value.
 */
@v0.e_2(c = "com.torravik.mods.minecraft.mcpe.ui.mod.ModItemFragment$downloadAfterPermissionsReceived$1", f = "ModItemFragment.kt", l = {}, m = "invokeSuspend")

public final class ModItemDownloadAfterPermissionsJob extends v0.i_2 implements a1.p_2 {
    public final ModItemFragment fragment;

    public ModItemDownloadAfterPermissionsJob(ModItemFragment fragment, t0.d_2<? super ModItemDownloadAfterPermissionsJob> completion) {
        super(2, (t0.d_2) completion);
        this.fragment = fragment;
    }

    // Runs the body directly; the new instance is created but not resumed.
    @Override
    public Object invoke(Object scope, Object completion) {
        d0_2 coroutineScope = (d0_2) scope;
        t0.d_2 continuation = (t0.d_2) completion;
        new ModItemDownloadAfterPermissionsJob(this.fragment, continuation);
        p0.i_2 unit = p0.i_2.a;
        p0.e_2.C(unit);
        ModItemFragment.trySpendCoins(this.fragment);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        p0.e_2.C(result);
        ModItemFragment.trySpendCoins(this.fragment);
        return p0.i_2.a;
    }

    @Override
    public final t0.d_2<p0.i_2> create(Object value, t0.d_2<?> completion) {
        // create builds a fresh instance for each launch, so the job holds no state besides the
        // fragment.
        return (t0.d_2<p0.i_2>) (t0.d_2) new ModItemDownloadAfterPermissionsJob(this.fragment, (t0.d_2) completion);
    }
}
