/*
 * Click handler for an entry in a home screen dialog. It navigates from the fragment to the mod
 * item screen with the stored index as the argument, then dismisses the dialog.
 */
package app.home.items;

import android.app.AlertDialog;
import android.view.View;

import androidx.navigation.fragment.FragmentKt;

import com.torravik.mods.minecraft.mcpe.ui.home.HomeFragment;

import kotlin.jvm.internal.Intrinsics;

public final class HomeDialogClickListener implements View.OnClickListener {
    public final HomeFragment fragment;
    public final int index;
    public final AlertDialog dialog;

    public HomeDialogClickListener(HomeFragment fragment, int index, AlertDialog dialog) {
        this.fragment = fragment;
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        HomeFragment homeFragment = this.fragment;
        int itemIndex = this.index;
        AlertDialog alertDialog = this.dialog;
        Intrinsics.checkNotNullParameter(homeFragment, "this$0");

        // The fragment navigates before the dialog is dismissed. The index travels in the action's
        // bundle under the key "index".
        FragmentKt.findNavController(homeFragment).navigate(new HomeToModItemAction(itemIndex));
        alertDialog.dismiss();
    }
}
