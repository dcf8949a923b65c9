package app.coroutine;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.home.items.HomeItem;
import app.home.items.HomeViewModel;

import com.torravik.mods.minecraft.mcpe.R;
import com.torravik.mods.minecraft.mcpe.ui.home.HomeFragment;
import com.torravik.mods.minecraft.mcpe.ui.home.HomeItemType;

import java.util.ArrayList;
import java.util.List;

/**
 * Built with the view model, it copies the repository's list into the model's own list. Built with
 * the fragment, it gives the list to the fragment's adapter, led by one ad row when the home native
 * ad has loaded, and hides the loading view.
 */
public final class LiveDataObserver implements Observer {
    public final HomeViewModel viewModel;
    public final HomeFragment fragment;

    public LiveDataObserver(HomeViewModel viewModel) {
        this.viewModel = viewModel;
        this.fragment = null;
    }

    public LiveDataObserver(HomeFragment fragment) {
        this.viewModel = null;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        List<HomeItem> items = (List<HomeItem>) value;
        if (viewModel != null) {
            viewModel.mutableItems.setValue(items);
            return;
        }
        List<HomeItem> rows = new ArrayList<>();
        if (fragment.nativeAd != null) {
            rows.add(new HomeItem(0, null, null, null, null, null, HomeItemType.AD, fragment.nativeAd, 63));
        }
        rows.addAll(items);
        View view = fragment.requireView();
        RecyclerView list = view.findViewById(R.id.list_of_mods);
        HomeFragment.ModsAdapter adapter = (HomeFragment.ModsAdapter) list.getAdapter();
        adapter.setItems(rows);
        adapter.notifyDataSetChanged();
        view.findViewById(R.id.content_not_ready).setVisibility(View.GONE);
    }
}
