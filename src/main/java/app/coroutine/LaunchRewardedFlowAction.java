/*
 * Coroutine body that shows the activity's rewardFlow dialog fragment. invoke builds a fresh copy
 * bound to the given continuation through create and runs it at once with Unit, so each launch
 * works on its own instance. invokeSuspend never suspends: it either shows the dialog or throws.
 */
package app.coroutine;

import androidx.fragment.app.DialogFragment;

import com.torravik.mods.minecraft.mcpe.MainActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

@DebugMetadata(c = "com.torravik.mods.minecraft.mcpe.MainActivity$launchRewardedFlow$1", f = "MainActivity.kt", l = {}, m = "invokeSuspend")
public final class LaunchRewardedFlowAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;

    @Override
    public Object invoke(Object obj, Object obj2) {
        // The scope argument is only cast. The new instance keeps just the activity from this one.
        return ((LaunchRewardedFlowAction) create((CoroutineScope) obj, (Continuation<?>) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // rewardFlow must be assigned before this runs. While it is still null, the call below
        // throws an uninitialized property exception instead of showing anything.
        DialogFragment dialogFragment = this.activity.rewardFlow;
        if (dialogFragment != null) {
            dialogFragment.show(this.activity.getSupportFragmentManager(), "");
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("rewardFlow");
        throw null;
    }

    // Arity 2 matches the (scope, continuation) pair that invoke receives.
    public LaunchRewardedFlowAction(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LaunchRewardedFlowAction(this.activity, continuation);
    }
}
