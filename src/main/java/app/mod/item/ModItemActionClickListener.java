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

import k1.b0_2;
import k1.k0_2;

import q0.s_2;

/**
 * Handles the mod screen buttons, chosen by action. 0 starts the download job on the fragment's
 * lifecycle scope, 1 shares a store link, and any other value launches the permission job.
 */
public final class ModItemActionClickListener implements View.OnClickListener {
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
                int flags = ModItemFragment.ZERO_FLAGS;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // Every branch returns early when the fragment has no activity or the activity is
                // finishing. This keeps a job or intent from starting on a detached or closing
                // screen.
                if (owner.getActivity() == null) return;
                Activity activity = owner.getActivity();
                boolean finishing = false;
                if (activity != null && activity.isFinishing()) {
                    finishing = true;
                }
                if (finishing) return;
                p0.e_2.s(LifecycleOwnerKt.getLifecycleScope(owner),
                        null, 0,
                        new ModItemStartDownloadJob(owner, null), 3, null);
                break;
            }
            case 1: {
                ModItemFragment owner = fragment;
                int flags = ModItemFragment.ZERO_FLAGS;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                if (owner.getActivity() == null) return;
                Activity activity = owner.getActivity();
                boolean finishing = false;
                if (activity != null && activity.isFinishing()) {
                    finishing = true;
                }
                if (finishing) return;
                String packageName = owner.requireContext().getPackageName();
                String text = owner.getResources().getString(R.string.share_message_text);
                Intrinsics.checkNotNullExpressionValue(text, "resources.getString(R.string.share_message_text)");
                Context context = owner.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");

                // tag is always empty, so both sharing events report tag "".
                String tag = "";

                // The share text is the message string followed by a store link built from this
                // app's own package name.
                String shareText = text + " https://play.google.com/store/apps/details?id=" + packageName;
                Intrinsics.checkNotNullParameter(shareText, "text");
                Intent intent = new Intent("android.intent.action.SEND");
                intent.putExtra("android.intent.extra.TEXT", shareText);
                intent.setType("text/plain");
                // resolveActivity returns null when no installed app accepts a text/plain SEND
                // intent. In that case the failure is logged and a toast is shown instead of
                // calling startActivity, which would throw ActivityNotFoundException.
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    YandexMetrica.reportEvent("SharingUtils.SharingStarted",
                            s_2.G(new p0.c_2<>("tag", tag)));
                    context.startActivity(intent);
                } else {
                    YandexMetrica.reportEvent("SharingUtils.ErrorNotAvailable",
                            s_2.G(new p0.c_2<>("tag", tag)));
                    Toast.makeText(context,
                            context.getResources().getString(R.string.error_sharing_not_available),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default: {
                ModItemFragment owner = fragment;
                int flags = ModItemFragment.ZERO_FLAGS;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                if (owner.getActivity() == null) return;
                Activity activity = owner.getActivity();
                boolean finishing = false;
                if (activity != null && activity.isFinishing()) {
                    finishing = true;
                }
                if (finishing) return;
                b0_2 dispatcher = k0_2.a;
                p0.e_2.s(k1.f_2.b(p1.m_2.a),
                        null, 0,
                        new ModItemPermissionJob(owner, null), 3, null);
            }
        }
    }
}
