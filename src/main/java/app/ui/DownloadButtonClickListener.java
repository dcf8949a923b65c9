/*
 * Click handler shared by the download screen's buttons. The action code chooses which coroutine
 * to launch in the fragment's lifecycle scope.
 */
package app.ui;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import com.torravik.mods.minecraft.mcpe.ui.DownloadProcessFragment;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class DownloadButtonClickListener implements View.OnClickListener {
    public final int action;
    public final DownloadProcessFragment fragment;

    @Override
    public final void onClick(View view) {
        // Code 0 navigates to the mod item screen. Any other code opens the downloaded file.
        switch (this.action) {
            case 0:
                // Launching in the lifecycle scope cancels the work if the fragment's lifecycle is
                // destroyed before it runs.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new NavigateToModItemContinuation(fragment, null));
                return;
            default:
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OpenModFileContinuation(fragment, null));
                return;
        }
    }

    public DownloadButtonClickListener(DownloadProcessFragment downloadProcessFragment, int i) {
        this.action = i;
        this.fragment = downloadProcessFragment;
    }
}
