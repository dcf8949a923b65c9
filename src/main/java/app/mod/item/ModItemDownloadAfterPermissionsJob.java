/*
 * Coroutine body with a single step: a call to the fragment's static trySpendCoins, followed by
 * returning Unit. create builds an equivalent job for the same fragment when the coroutine
 * machinery needs a fresh continuation.
 */
package app.mod.item;

import com.torravik.mods.minecraft.mcpe.ui.mod.ModItemFragment;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.torravik.mods.minecraft.mcpe.ui.mod.ModItemFragment$downloadAfterPermissionsReceived$1", f = "ModItemFragment.kt", l = {}, m = "invokeSuspend")

public final class ModItemDownloadAfterPermissionsJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ModItemFragment fragment;

    public ModItemDownloadAfterPermissionsJob(ModItemFragment fragment, Continuation<? super ModItemDownloadAfterPermissionsJob> completion) {
        super(2, (Continuation) completion);
        this.fragment = fragment;
    }

    // Runs the body directly, without a new instance.
    @Override
    public Object invoke(Object scope, Object completion) {
        // On this path the resumed result is never checked for failure, because no result is
        // passed in.
        ModItemFragment.trySpendCoins(this.fragment);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result is rethrown here, so trySpendCoins is skipped in that case.
        ResultKt.throwOnFailure(result);
        ModItemFragment.trySpendCoins(this.fragment);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // The job holds no state beyond the fragment, so a new copy behaves exactly like this one.
        return (Continuation<Unit>) (Continuation) new ModItemDownloadAfterPermissionsJob(this.fragment, (Continuation) completion);
    }
}
