/*
 * A mutable record for one entry in the home list: mod details, an item type and an optional
 * native ad.
 */
package app.home.items;

import com.google.android.gms.ads.nativead.NativeAd;

import com.torravik.mods.minecraft.mcpe.ui.home.HomeItemType;

import kotlin.jvm.internal.Intrinsics;

import java.util.Observable;

public class HomeItem extends Observable {
    public int id;
    public String name;
    public String author;
    public String imageUrl;
    public String modUrl;
    public String status;
    public HomeItemType type;
    public NativeAd nativeAd;

    public HomeItem() {
        // Mask 255 sets all eight bits, so every field takes its default: id -1, empty strings,
        // type ITEM and no ad.
        this(0, null, null, null, null, null, null, null, 255);
    }

    // Each set bit of defaultsMask replaces the matching argument with its default value.
    public HomeItem(int id, String name, String author, String imageUrl, String modUrl, String status,
                    HomeItemType type, NativeAd nativeAd, int defaultsMask) {
        // Each bit stands alone. For example, mask 6 (bits 2 and 4) blanks name and author and
        // keeps every other argument as passed.
        if ((defaultsMask & 1) != 0) id = -1;
        if ((defaultsMask & 2) != 0) name = "";
        if ((defaultsMask & 4) != 0) author = "";
        if ((defaultsMask & 8) != 0) imageUrl = "";
        if ((defaultsMask & 16) != 0) modUrl = "";
        if ((defaultsMask & 32) != 0) status = "";
        if ((defaultsMask & 64) != 0) type = HomeItemType.ITEM;
        // This check runs after the type default is applied, so a null type throws only when bit
        // 64 is clear.
        Intrinsics.checkNotNullParameter(type, "type");
        this.id = id;
        this.name = name;
        this.author = author;
        this.imageUrl = imageUrl;
        this.modUrl = modUrl;
        this.status = status;
        this.type = type;
        // Bit 128 drops any ad that was passed in. With mask 0, every argument is stored as given.
        this.nativeAd = (defaultsMask & 128) != 0 ? null : nativeAd;
    }
}
