/*
 * State holder for a suspended App.presentGdpr call. When resumed, it stores the resumed value in
 * result, flags state and calls presentGdpr again with itself, so that method can continue from
 * the saved state.
 */
package app.coroutine;

import com.torravik.mods.minecraft.mcpe.App;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.torravik.mods.minecraft.mcpe.App", f = "App.kt", l = 142, m = "presentGdpr")
public final class PresentGdprContinuation extends ContinuationImpl {
    public Object result;
    public final App app;
    /**
     * Holds the resume point that presentGdpr reads and updates between suspensions.
     */
    public int state;

    public PresentGdprContinuation(App app, Continuation<? super PresentGdprContinuation> continuation) {
        super((Continuation) continuation);
        this.app = app;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the continuation as being resumed
        this.state |= Integer.MIN_VALUE;
        return App.presentGdpr(this.app, null, this);
    }
}
