package app.ui;

import android.os.Bundle;

import androidx.navigation.NavArgs;

/** The download screen's navigation arguments: the mod's index in the list and its id. */
public final class DownloadProcessFragmentArgs implements NavArgs {
    public final int index;
    public final int modId;

    public DownloadProcessFragmentArgs(int index, int modId) {
        this.index = index;
        this.modId = modId;
    }

    public static DownloadProcessFragmentArgs fromBundle(Bundle bundle) {
        return new DownloadProcessFragmentArgs(bundle.getInt("index"), bundle.getInt("modId"));
    }
}
