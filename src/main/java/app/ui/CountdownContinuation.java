/*
 * Coroutine body that writes the remaining seconds into the reward flow's countdown text view.
 * Each instance holds one seconds value, and create copies that value into a new instance.
 * invokeSuspend formats it with the flow's format string and never suspends.
 */
package app.ui;

import android.widget.TextView;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

import java.util.Arrays;
import kotlin.ResultKt;

@DebugMetadata(c = "com.torravik.mods.minecraft.mcpe.ui.RewardInterstitialFlow$presentCountdown$1", f = "RewardInterstitialFlow.kt", l = {}, m = "invokeSuspend")
public final class CountdownContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RewardInterstitialFlow flow;
    // Value substituted into the flow's format string. For example, a format of "%d s" with 5
    // gives "5 s".
    public final int secondsLeft;

    @Override
    public Object invoke(Object obj, Object obj2) {
        return ((CountdownContinuation) create((CoroutineScope) obj, (Continuation<?>) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        RewardInterstitialFlow rewardInterstitialFlow = this.flow;
        TextView textView = rewardInterstitialFlow.countdownView;
        // When the countdown view is null, the update is skipped without an error.
        if (textView != null) {
            String format = rewardInterstitialFlow.format;
            Object[] objArr = {Integer.valueOf(this.secondsLeft)};
            // The single Integer argument means the format must have one placeholder that accepts
            // an Integer. Otherwise String.format throws.
            String format2 = String.format(format, Arrays.copyOf(objArr, objArr.length));
            Intrinsics.checkNotNullExpressionValue(format2, "format(format, *args)");
            textView.setText(format2);
        }
        return Unit.INSTANCE;
    }

    public CountdownContinuation(RewardInterstitialFlow rewardInterstitialFlow, int i, Continuation continuation) {
        super(2, continuation);
        this.flow = rewardInterstitialFlow;
        this.secondsLeft = i;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CountdownContinuation(this.flow, this.secondsLeft, continuation);
    }
}
