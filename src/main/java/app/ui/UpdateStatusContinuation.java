/*
 * State holder for a suspended DownloadProcessViewModel.updateStatusAndStartObserving call. On
 * resume it saves the resumed value in input, flags state, and re-enters that method with itself
 * so the method continues from the saved state.
 */
package app.ui;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.torravik.mods.minecraft.mcpe.ui.DownloadProcessViewModel", f = "DownloadProcessViewModel.kt", l = 95, m = "updateStatusAndStartObserving")
public final class UpdateStatusContinuation extends ContinuationImpl {
    /**
     * Keeps a value across the suspension so updateStatusAndStartObserving can read it back after
     * resuming.
     */
    public Object spilled;
    public Object input;
    public final DownloadProcessViewModel viewModel;
    public int state;

    public UpdateStatusContinuation(DownloadProcessViewModel viewModel, Continuation<? super UpdateStatusContinuation> completion) {
        super((Continuation) completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.input = result;
        // Sign bit marks the continuation as being resumed
        this.state |= Integer.MIN_VALUE;
        return DownloadProcessViewModel.updateStatusAndStartObserving(this.viewModel, null, this);
    }
}
