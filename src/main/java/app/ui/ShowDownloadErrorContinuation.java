/*
 * Coroutine body launched when the download status becomes "error". It hides the spinner and the
 * open mod button and shows a short toast asking the user to try again. The download button is not
 * touched, so its visibility stays as it was before the error.
 */
package app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.torravik.mods.minecraft.mcpe.R;
import com.torravik.mods.minecraft.mcpe.ui.DownloadProcessFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

@DebugMetadata(c = "com.torravik.mods.minecraft.mcpe.ui.DownloadProcessFragment$onViewCreated$3$2", f = "DownloadProcessFragment.kt", l = {}, m = "invokeSuspend")
public final class ShowDownloadErrorContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DownloadProcessFragment fragment;

    @Override
    public Object invoke(Object obj, Object obj2) {
        return ((ShowDownloadErrorContinuation) create((CoroutineScope) obj, (Continuation<?>) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // The progress views are hidden before the toast, so the screen no longer shows progress
        // once the message appears.
        DownloadProcessFragment downloadProcessFragment = this.fragment;
        ((LinearLayout) downloadProcessFragment.getCachedView(R.id.downloadingSpinner)).setVisibility(View.GONE);
        ((Button) downloadProcessFragment.getCachedView(R.id.openModButton)).setVisibility(View.GONE);
        // requireContext throws if the fragment is no longer
        // attached.
        Toast.makeText(downloadProcessFragment.requireContext(), downloadProcessFragment.getString(R.string.error_download_error_try_again), Toast.LENGTH_SHORT).show();
        // No retry is started here; the body only updates views and shows the message.
        return Unit.INSTANCE;
    }

    // Holds only the fragment, and create copies it into a new instance for each launch.
    public ShowDownloadErrorContinuation(DownloadProcessFragment downloadProcessFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = downloadProcessFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShowDownloadErrorContinuation(this.fragment, continuation);
    }
}
