package app.ui;

import com.torravik.mods.minecraft.mcpe.ui.DownloadProcessFragment;
import com.google.android.play.core.review.ReviewInfo;
import com.yandex.metrica.YandexMetrica;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.torravik.mods.minecraft.mcpe.ui.DownloadProcessFragment$runReviewFlow$1$1$1", f = "DownloadProcessFragment.kt", l = {}, m = "invokeSuspend")
public final class ReviewFlowContinuation extends SuspendLambda implements Function2 {
    public final g0.p_2 reviewTask;
    public final DownloadProcessFragment fragment;

    @Override
    public Object invoke(Object obj, Object obj2) {
        return ((ReviewFlowContinuation) create((CoroutineScope) obj, (Continuation<?>) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        p0.e_2.C(obj);
        Intrinsics.checkNotNullParameter("ReviewManager.RequestReceived", "eventName");
        // Reported before the result is read below, so the event is logged even if that read
        // throws.
        YandexMetrica.reportEvent("ReviewManager.RequestReceived");
        Object result = this.reviewTask.e();
        Intrinsics.checkNotNullExpressionValue(result, "request.result");
        // The cast assumes the task's result is a ReviewInfo.
        ReviewInfo reviewInfo = (ReviewInfo) result;
        DownloadProcessFragment downloadProcessFragment = this.fragment;
        com.google.android.play.core.review.b_2 reviewManager = downloadProcessFragment.reviewManager;
        if (reviewManager != null) {
            g0.p_2 launchReviewFlow = reviewManager.a(downloadProcessFragment.requireActivity(), reviewInfo);
            Intrinsics.checkNotNullExpressionValue(launchReviewFlow, "reviewManager.launchRevi…reActivity(), reviewInfo)");
            launchReviewFlow.a(androidx.constraintlayout.core.state.b_2.i);
            return Unit.INSTANCE;
        }
        // reviewManager must be set before this coroutine runs; otherwise this throws.
        Intrinsics.throwUninitializedPropertyAccessException("reviewManager");
        throw null;
    }

    public ReviewFlowContinuation(g0.p_2 task, DownloadProcessFragment downloadProcessFragment, Continuation continuation) {
        super(2, continuation);
        this.reviewTask = task;
        this.fragment = downloadProcessFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ReviewFlowContinuation(this.reviewTask, this.fragment, continuation);
    }
}
