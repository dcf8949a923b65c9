/*
 * Holds the list of home items as LiveData. LoadContentContinuation fills the list from
 * inputStream, checks each entry against the item DAO and posts the result into mutableItems.
 * items exposes the same object read-only, and getItemAt gives bounds-checked access to the
 * current list.
 */
package app.data;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.home.items.HomeItem;

import com.torravik.mods.minecraft.mcpe.data.AppDatabase;

import kotlin.jvm.internal.Intrinsics;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;

public final class ContentRepository {
    public final InputStream inputStream;
    public final ContentDao contentDao;
    public final LiveData<List<HomeItem>> items;
    public final MutableLiveData<List<HomeItem>> mutableItems;

    public ContentRepository(AppDatabase appDatabase, InputStream inputStream) {
        this.inputStream = inputStream;
        this.contentDao = appDatabase.itemDao();
        MutableLiveData<List<HomeItem>> mutableLiveData = new MutableLiveData<>();
        // Starting with an empty list instead of null means observers and getItemAt see no items
        // before loading finishes.
        mutableLiveData.setValue(new ArrayList<>());
        this.mutableItems = mutableLiveData;
        this.items = mutableLiveData;
    }

    public final HomeItem getItemAt(int i) {
        List<HomeItem> value = this.mutableItems.getValue();
        if (value != null) {
            Intrinsics.checkNotNullParameter(value, "<this>");
            // Indexes outside 0..lastIndex give null. For example, i = 3 on a 3-item list gives
            // null. An empty list has lastIndex -1, so every index gives null.
            return (HomeItem) (i >= 0 && i <= CollectionsKt.getLastIndex(value) ? value.get(i) : null);
        }
        return null;
    }
}
