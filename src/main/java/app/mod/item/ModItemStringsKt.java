/*
 * Reads a string resource through the fragment's resources. If the result is null, it throws and
 * uses the given description as the label in the exception message.
 */
package app.mod.item;

import com.torravik.mods.minecraft.mcpe.ui.mod.ModItemFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ModItemStringsKt {
    public static String getFragmentString(ModItemFragment fragment, int id, String description) {
        String it = fragment.getResources().getString(id);
        Intrinsics.checkNotNullExpressionValue(it, description);
        return it;
    }
}
