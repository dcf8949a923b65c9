/*
 * Navigation directions from the home screen to the mod item screen, carrying one item index. It
 * supplies the fixed action id and a bundle holding that index.
 */
package app.home.items;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.torravik.mods.minecraft.mcpe.R;

public final class HomeToModItemAction implements NavDirections {
    public final int index;

    public HomeToModItemAction(int index) {
        this.index = index;
    }

    @Override
    public Bundle getArguments() {
        Bundle result = new Bundle();
        // Each call builds a fresh bundle that holds the index under the key "index".
        result.putInt("index", this.index);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HomeToModItemAction)) return false;
        HomeToModItemAction other = (HomeToModItemAction) o;
        return this.index == other.index;
    }

    @Override
    public int getActionId() {
        return R.id.action_navigation_home_to_mod_item_fragment;
    }

    @Override
    public int hashCode() {
        // Equality and hash depend only on the index. Two actions with the same index are
        // therefore equal and hash alike, for example as map keys.
        return this.index;
    }

    @Override
    public String toString() {
        return "ActionNavigationHomeToModItemFragment(index=" + this.index + ')';
    }
}
