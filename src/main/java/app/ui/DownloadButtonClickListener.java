package app.ui;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import com.torravik.mods.minecraft.mcpe.ui.DownloadProcessFragment;

import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * One listener class for two buttons. Action 0 navigates to the mod item; any other value opens
 * the downloaded file.
 */
public final class DownloadButtonClickListener implements View.OnClickListener {
    public final int action;
    public final DownloadProcessFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                DownloadProcessFragment this$0 = this.fragment;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Launched in the fragment's lifecycle scope, so the work is cancelled once that
                // lifecycle is destroyed.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this$0), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new NavigateToModItemContinuation(this$0, null));
                return;
            default:
                DownloadProcessFragment this$02 = this.fragment;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this$02), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OpenModFileContinuation(this$02, null));
                return;
        }
    }

    public DownloadButtonClickListener(DownloadProcessFragment downloadProcessFragment, int i) {
        this.action = i;
        this.fragment = downloadProcessFragment;
    }
}
