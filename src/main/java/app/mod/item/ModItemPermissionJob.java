/*
 * Coroutine body that runs when the download button is tapped. It logs a tap event with the mod's
 * title and URL, then checks write-storage permission. If the permission is granted, it spends
 * coins through the fragment at once. Otherwise it may log a second event and show a toast when a
 * rationale is due, then requests the permission unless the activity is finishing. The fragment's
 * vm must be set before this runs, or each read of it throws.
 */
package app.mod.item;

import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.torravik.mods.minecraft.mcpe.R;
import com.torravik.mods.minecraft.mcpe.ui.mod.ModItemFragment;
import com.yandex.metrica.YandexMetrica;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.torravik.mods.minecraft.mcpe.ui.mod.ModItemFragment$setupDownloadButtonFlow$1$1", f = "ModItemFragment.kt", l = {}, m = "invokeSuspend")

public final class ModItemPermissionJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ModItemFragment fragment;

    public ModItemPermissionJob(ModItemFragment fragment, Continuation<? super ModItemPermissionJob> completion) {
        super(2, (Continuation) completion);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        // Unlike create, invoke builds a fresh instance and runs its body at once with Unit as the
        // result.
        return new ModItemPermissionJob(this.fragment, (Continuation) completion).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result is rethrown before any event is logged or any permission is checked.
        ResultKt.throwOnFailure(result);
        ModItemViewModel viewModel = this.fragment.vm;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vm");
            throw null;
        }
        // vm is read twice, once for each value, and each read has its own uninitialized check. A
        // title or URL that was never set goes into the map as null.
        Object title = viewModel.title.getValue();
        ModItemViewModel viewModel2 = this.fragment.vm;
        if (viewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vm");
            throw null;
        }
        HashMap map = MapsKt.hashMapOf(new Pair<>("title", title), new Pair<>("modUrl", viewModel2.modUrl.getValue()));
        Intrinsics.checkNotNullParameter("ModItemDownloadTapped", "eventName");
        Intrinsics.checkNotNullParameter(map, "eventParameters");
        YandexMetrica.reportEvent("ModItemDownloadTapped", map);
        // A held permission spends coins and returns without requesting.
        if (ContextCompat.checkSelfPermission(fragment.requireContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            ModItemFragment.trySpendCoins(this.fragment);
            return Unit.INSTANCE;
        } else if (this.fragment.shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")) {

            // The rationale path runs when the platform says an explanation is due. It logs a
            // second event with the same title and URL, shows a short toast, then falls through to
            // the request below.
            ModItemViewModel viewModel3 = fragment.vm;
            if (viewModel3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("vm");
                throw null;
            }
            Object title1 = viewModel3.title.getValue();
            ModItemViewModel viewModel4 = fragment.vm;
            if (viewModel4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("vm");
                throw null;
            }
            HashMap map1 = MapsKt.hashMapOf(new Pair<>("title", title1),
                    new Pair<>("modUrl", viewModel4.modUrl.getValue()));
            Intrinsics.checkNotNullParameter("ModItemPermissionsRequired", "eventName");
            Intrinsics.checkNotNullParameter(map1, "eventParameters");
            YandexMetrica.reportEvent("ModItemPermissionsRequired", map1);
            ModItemFragment modItemFragment = fragment;
            String string = modItemFragment.getString(R.string.toast_error_write_permission_required);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.toast…rite_permission_required)");
            Toast.makeText(modItemFragment.requireActivity(), string, Toast.LENGTH_SHORT).show();
        }
        // Reached whenever the permission is not held, with a rationale or without. The request is
        // made unless the activity is finishing.
        if (fragment.requireActivity().isFinishing()) return Unit.INSTANCE;

        // The activity's permission result callback receives this request code, so the code that
        // handles the outcome has to compare against this exact value.
        ActivityCompat.requestPermissions(fragment.requireActivity(), new String[]{
                "android.permission.WRITE_EXTERNAL_STORAGE"
        }, 14568);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Each new job reads vm again when it runs, so it sees the title and URL current at that
        // moment.
        return (Continuation<Unit>) (Continuation) new ModItemPermissionJob(this.fragment, (Continuation) completion);
    }
}
