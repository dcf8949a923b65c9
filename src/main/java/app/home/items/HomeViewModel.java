/*
 * View model for the home screen. It exposes the repository's item LiveData through two
 * properties, plus a separate locally owned list that starts empty.
 */
package app.home.items;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.torravik.mods.minecraft.mcpe.App;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class HomeViewModel extends AndroidViewModel {
    public final MutableLiveData<List<HomeItem>> mutableItems;

    public final LiveData<List<HomeItem>> modItems;
    public final LiveData<List<HomeItem>> otherItems;
    public final LiveData<List<HomeItem>> items;

    public HomeViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        // modItems and otherItems are the same repository LiveData object, so they always report
        // the same list.
        this.modItems = ((App) getApplication()).getModsRepository().items;
        this.otherItems = ((App) getApplication()).getModsRepository().items;
        this.mutableItems = new MutableLiveData<>();
        // items is the same object as mutableItems. It is seeded with an empty list, so an
        // observer's first value is an empty list.
        this.mutableItems.setValue(new ArrayList<>());
        this.items = this.mutableItems;
    }
}
