/*
 * Coroutine body run when the download screen's navigate button is clicked. It navigates to the
 * mod item screen with the index from the fragment's nav args, then triggers the activity's
 * interstitial if a controller exists.
 */
package app.ui;

import androidx.navigation.NavController;
import androidx.navigation.fragment.FragmentKt;

import ads.InterstitialController;

import com.torravik.mods.minecraft.mcpe.MainActivity;
import com.torravik.mods.minecraft.mcpe.ui.DownloadProcessFragment;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

@DebugMetadata(c = "com.torravik.mods.minecraft.mcpe.ui.DownloadProcessFragment$onViewCreated$5$1", f = "DownloadProcessFragment.kt", l = {}, m = "invokeSuspend")
public final class NavigateToModItemContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DownloadProcessFragment fragment;

    @Override
    public Object invoke(Object obj, Object obj2) {
        return ((NavigateToModItemContinuation) create((CoroutineScope) obj, (Continuation<?>) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        DownloadProcessFragment downloadProcessFragment = this.fragment;
        NavController navController = FragmentKt.findNavController(downloadProcessFragment);
        // The index comes from the arguments this screen was opened with, so the target screen
        // shows the same item.
        int i = ((DownloadProcessFragmentArgs) downloadProcessFragment.navArgs.getValue()).index;
        // Navigation happens first, so the ad step below always runs after the destination change.
        navController.navigate(new ActionDownloadToModItem(i));
        InterstitialController interstitialController = ((MainActivity) this.fragment.requireActivity()).interstitial;
        // When the activity has no interstitial controller, the ad step is skipped entirely.
        if (interstitialController != null) {
            InterstitialAd interstitialAd = interstitialController.interstitialAd;
            if (interstitialAd == null) {
                // When no ad is loaded, the close callback runs directly. The code waiting for the
                // ad to close then proceeds as if one had been shown and closed.
                interstitialController.callback.onAdClosed();
            } else {
                // The ad is shown on the controller's own activity, not on the fragment's
                // activity.
                interstitialAd.show(interstitialController.activity);
            }
        }
        return Unit.INSTANCE;
    }

    public NavigateToModItemContinuation(DownloadProcessFragment downloadProcessFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = downloadProcessFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new NavigateToModItemContinuation(this.fragment, continuation);
    }
}
