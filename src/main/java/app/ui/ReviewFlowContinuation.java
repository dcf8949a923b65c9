/*
 * Coroutine body that runs once an in-app review request task has finished. It reports an
 * analytics event, takes the ReviewInfo from the task, and launches the review flow on the
 * fragment's activity through the fragment's ReviewManager. The task must have succeeded, because
 * its result is read directly. Completion of the flow is only logged.
 */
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
import kotlin.ResultKt;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewManager;
import android.util.Log;

@DebugMetadata(c = "com.torravik.mods.minecraft.mcpe.ui.DownloadProcessFragment$runReviewFlow$1$1$1", f = "DownloadProcessFragment.kt", l = {}, m = "invokeSuspend")
public final class ReviewFlowContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Task reviewTask;
    public final DownloadProcessFragment fragment;

    @Override
    public Object invoke(Object obj, Object obj2) {
        return ((ReviewFlowContinuation) create((CoroutineScope) obj, (Continuation<?>) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        Intrinsics.checkNotNullParameter("ReviewManager.RequestReceived", "eventName");
        // The event is reported before the result is read, so it is sent even if reading the
        // result throws.
        YandexMetrica.reportEvent("ReviewManager.RequestReceived");
        Object result = this.reviewTask.getResult();
        Intrinsics.checkNotNullExpressionValue(result, "request.result");
        ReviewInfo reviewInfo = (ReviewInfo) result;
        DownloadProcessFragment downloadProcessFragment = this.fragment;
        ReviewManager reviewManager = downloadProcessFragment.reviewManager;
        if (reviewManager != null) {
            // launchReviewFlow needs an activity, so the fragment must still be attached or
            // requireActivity throws.
            Task launchReviewFlow = reviewManager.launchReviewFlow(downloadProcessFragment.requireActivity(), reviewInfo);
            Intrinsics.checkNotNullExpressionValue(launchReviewFlow, "reviewManager.launchRevi…reActivity(), reviewInfo)");
            // The listener runs whether the flow succeeds or fails, and it only logs. The Play
            // review API does not report whether a review was actually left.
            launchReviewFlow.addOnCompleteListener(task -> Log.i("ReviewManager", "review flow finished"));
            return Unit.INSTANCE;
        }
        // Reached when reviewManager was never assigned on the fragment.
        Intrinsics.throwUninitializedPropertyAccessException("reviewManager");
        throw null;
    }

    // task is the finished request whose result holds the ReviewInfo.
    public ReviewFlowContinuation(Task task, DownloadProcessFragment downloadProcessFragment, Continuation continuation) {
        super(2, continuation);
        this.reviewTask = task;
        this.fragment = downloadProcessFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ReviewFlowContinuation(this.reviewTask, this.fragment, continuation);
    }
}
