package app.mod.item;

import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.torravik.mods.minecraft.mcpe.R;
import com.torravik.mods.minecraft.mcpe.ui.mod.ModItemFragment;
import com.yandex.metrica.YandexMetrica;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import k1.d0_2;

import q0.s_2;

/**
 * Logs the download tap. It then either goes straight to trySpendCoins or asks for storage write
 * permission.
 */
@v0.e_2(c = "com.torravik.mods.minecraft.mcpe.ui.mod.ModItemFragment$setupDownloadButtonFlow$1$1", f = "ModItemFragment.kt", l = {}, m = "invokeSuspend")

public final class ModItemPermissionJob extends v0.i_2 implements a1.p_2 {
    public final ModItemFragment fragment;

    public ModItemPermissionJob(ModItemFragment fragment, t0.d_2<? super ModItemPermissionJob> completion) {
        super(2, (t0.d_2) completion);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        d0_2 coroutineScope = (d0_2) scope;
        t0.d_2 continuation = (t0.d_2) completion;
        // Builds a fresh instance and runs its body at once.
        return new ModItemPermissionJob(this.fragment, continuation).invokeSuspend(p0.i_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        p0.e_2.C(result);
        ModItemViewModel viewModel = this.fragment.vm;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vm");
            throw null;
        }
        Object title = viewModel.title.getValue();
        ModItemViewModel viewModel2 = this.fragment.vm;
        if (viewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vm");
            throw null;
        }
        HashMap map = s_2.G(new p0.c_2<>("title", title), new p0.c_2<>("modUrl", viewModel2.modUrl.getValue()));
        Intrinsics.checkNotNullParameter("ModItemDownloadTapped", "eventName");
        Intrinsics.checkNotNullParameter(map, "eventParameters");
        YandexMetrica.reportEvent("ModItemDownloadTapped", map);
        // shouldShowRequestPermissionRationale returns false when the permission is held, was
        // never asked for, or was permanently denied. All of those cases spend coins and return
        // without requesting.
        if (!this.fragment.shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")) {
            ModItemFragment.trySpendCoins(this.fragment);
            return p0.i_2.a;
        } else if (ContextCompat.checkSelfPermission(fragment.requireContext(), "android.permission.WRITE_EXTERNAL_STORAGE")
                != 0) {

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
            HashMap map1 = s_2.G(new p0.c_2<>("title", title1),
                    new p0.c_2<>("modUrl", viewModel4.modUrl.getValue()));
            Intrinsics.checkNotNullParameter("ModItemPermissionsRequired", "eventName");
            Intrinsics.checkNotNullParameter(map1, "eventParameters");
            YandexMetrica.reportEvent("ModItemPermissionsRequired", map1);
            ModItemFragment modItemFragment = fragment;
            String string = modItemFragment.getString(R.string.toast_error_write_permission_required);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.toast…rite_permission_required)");
            Toast.makeText(modItemFragment.requireActivity(), string, Toast.LENGTH_SHORT).show();
        }
        // Reached whenever a rationale applies, granted or not. The request is still made unless
        // the activity is finishing.
        if (fragment.requireActivity().isFinishing()) return p0.i_2.a;

        // 14568 is the request code, and the permission result callback must check for this same
        // value.
        ActivityCompat.requestPermissions(fragment.requireActivity(), new String[]{
                "android.permission.WRITE_EXTERNAL_STORAGE"
        }, 14568);
        return p0.i_2.a;
    }

    @Override
    public final t0.d_2<p0.i_2> create(Object value, t0.d_2<?> completion) {
        return (t0.d_2<p0.i_2>) (t0.d_2) new ModItemPermissionJob(this.fragment, (t0.d_2) completion);
    }
}
