/*
 * Button handler for the mod detail screen. Each branch returns early when the fragment has no
 * activity or its activity is finishing; otherwise it starts a coroutine job or builds a
 * plain-text share intent. The open-file job runs in the fragment's lifecycle scope. The
 * permission job runs in a new main-thread scope that is not bound to that lifecycle.
 */
package app.mod.item;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;

import com.torravik.mods.minecraft.mcpe.R;
import com.torravik.mods.minecraft.mcpe.ui.mod.ModItemFragment;
import com.yandex.metrica.YandexMetrica;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Handles the mod screen buttons, chosen by action. 0 opens the downloaded mod file in the fragment's
 * lifecycle scope, 1 shares a store link, and any other value launches the permission job.
 */
public final class ModItemActionClickListener implements View.OnClickListener {
    /**
     * The action is fixed at construction. Every value other than 0 and 1, for example 2 or -1,
     * goes to the permission branch.
     */
    public final int action;
    public final ModItemFragment fragment;

    public ModItemActionClickListener(ModItemFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        switch (action) {
            case 0: {
                ModItemFragment owner = fragment;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // getActivity is null once the fragment is detached, and a finishing activity also
                // ends the branch. Either way no job starts.
                if (owner.getActivity() == null) return;
                Activity activity = owner.getActivity();
                boolean finishing = false;
                if (activity != null && activity.isFinishing()) {
                    finishing = true;
                }
                if (finishing) return;
                // The lifecycle scope cancels the open-file job when the fragment's lifecycle is
                // destroyed.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(owner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        new ModItemOpenModFileJob(owner, null));
                break;
            }
            case 1: {
                ModItemFragment owner = fragment;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                if (owner.getActivity() == null) return;
                Activity activity = owner.getActivity();
                boolean finishing = false;
                if (activity != null && activity.isFinishing()) {
                    finishing = true;
                }
                if (finishing) return;
                // The package name becomes part of the store link. The shared text is the share
                // message, a space, then the store details address for this app.
                String packageName = owner.requireContext().getPackageName();
                String text = owner.getResources().getString(R.string.share_message_text);
                Intrinsics.checkNotNullExpressionValue(text, "resources.getString(R.string.share_message_text)");
                Context context = owner.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");

                // The empty tag goes with both analytics events, so each event carries a tag key
                // even though it has no value.
                String tag = "";

                String shareText = text + " https://play.google.com/store/apps/details?id=" + packageName;
                Intrinsics.checkNotNullParameter(shareText, "text");
                Intent intent = new Intent("android.intent.action.SEND");
                intent.putExtra("android.intent.extra.TEXT", shareText);
                intent.setType("text/plain");
                // resolveActivity returns null when no installed app handles ACTION_SEND for
                // text/plain. Calling startActivity in that case would throw
                // ActivityNotFoundException, so that path logs an error event and shows a toast
                // instead.
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    YandexMetrica.reportEvent("SharingUtils.SharingStarted",
                            MapsKt.hashMapOf(new Pair<>("tag", tag)));
                    context.startActivity(intent);
                } else {
                    YandexMetrica.reportEvent("SharingUtils.ErrorNotAvailable",
                            MapsKt.hashMapOf(new Pair<>("tag", tag)));
                    Toast.makeText(context,
                            context.getResources().getString(R.string.error_sharing_not_available),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default: {
                ModItemFragment owner = fragment;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                if (owner.getActivity() == null) return;
                Activity activity = owner.getActivity();
                boolean finishing = false;
                if (activity != null && activity.isFinishing()) {
                    finishing = true;
                }
                if (finishing) return;
                // Unlike case 0, this scope is created on the spot and is not bound to the
                // fragment, so leaving the screen does not cancel the permission job.
                CoroutineDispatcher dispatcher = Dispatchers.getMain();
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(dispatcher), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        new ModItemPermissionJob(owner, null));
            }
        }
    }
}
