/*
 * Navigation action from the download screen to the mod item screen that carries one int, the item
 * index, as the "index" argument. Equality and hash depend only on that index, so two actions with
 * the same index are interchangeable.
 */
package app.ui;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.torravik.mods.minecraft.mcpe.R;

public final class ActionDownloadToModItem implements NavDirections {
    public final int index;

    public ActionDownloadToModItem(int i) {
        this.index = i;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        bundle.putInt("index", this.index);
        return bundle;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActionDownloadToModItem)) {
            return false;
        }
        return this.index == ((ActionDownloadToModItem) obj).index;
    }

    @Override
    public final int getActionId() {
        return R.id.action_download_fragment_to_mod_item_fragment;
    }

    @Override
    public final int hashCode() {
        // Uses the index itself as the hash, which stays consistent with equals.
        return this.index;
    }

    @Override
    public final String toString() {
        return new StringBuilder("ActionDownloadFragmentToModItemFragment(index=").append(this.index).append(')').toString();
    }
}
