package app.data;

import app.home.items.HomeItem;

import com.torravik.mods.minecraft.mcpe.ui.home.HomeItemType;

import org.json.JSONObject;

/** A mod of the mods list: its id is its index in the list, the rest comes from its JSON object. */
public final class ContentItem extends HomeItem {
    public ContentItem(int index, JSONObject json) {
        super(index, json.optString("name"), json.optString("author"), json.optString("imageUrl"),
                json.optString("modUrl"), "", HomeItemType.ITEM, null, 0);
    }
}
