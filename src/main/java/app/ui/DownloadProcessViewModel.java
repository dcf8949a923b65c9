/*
 * Holds the LiveData that the download screen reads, plus a static suspend routine that fills
 * them. updateStatusAndStartObserving is a two-step state machine kept in an
 * UpdateStatusContinuation. Step 0 posts the status and suspends while download writes the file on
 * the IO dispatcher. After resuming, it stores the record, posts the path and status, and reloads
 * the mods list through App.
 */
package app.ui;

import android.app.Application;
import android.net.Uri;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.data.ContentEntity;
import app.home.items.HomeItem;

import com.google.android.gms.ads.nativead.NativeAd;
import com.torravik.mods.minecraft.mcpe.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.io.ByteStreamsKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/**
 * The download screen's state: the mod's title, its native ad, the download status and the path of
 * the downloaded file.
 */
public final class DownloadProcessViewModel extends AndroidViewModel {
    public final MutableLiveData<String> title = new MutableLiveData<>();
    public final MutableLiveData<NativeAd> nativeAd = new MutableLiveData<>();
    public final MutableLiveData<String> status = new MutableLiveData<>();
    public final MutableLiveData<String> downloadPath = new MutableLiveData<>();

    public DownloadProcessViewModel(Application application) {
        super(application);
    }

    /**
     * Downloads the file of the mod item into the app's storage. The status is "downloading", then
     * "complete" once the file and its record are stored, or "error"; on success the mods list is
     * loaded again so the home list shows the mod as downloaded.
     */
    public static Object updateStatusAndStartObserving(DownloadProcessViewModel vm, Object item, Continuation<? super Unit> completion) {
        UpdateStatusContinuation continuation;
        // A continuation of this same type with the top bit of state set means this call is being
        // resumed: the bit is cleared and its saved step is used. Any other completion is wrapped
        // in a new continuation starting at step 0.
        if (completion instanceof UpdateStatusContinuation
                && (((UpdateStatusContinuation) completion).state & Integer.MIN_VALUE) != 0) {
            continuation = (UpdateStatusContinuation) completion;
            continuation.state -= Integer.MIN_VALUE;
        } else {
            continuation = new UpdateStatusContinuation(vm, (Continuation) completion);
        }
        Object result = continuation.input;
        switch (continuation.state) {
            case 0: {
                ResultKt.throwOnFailure(result);
                vm.status.postValue("downloading");
                HomeItem mod = (HomeItem) item;
                // The file name is the last path segment of modUrl, so a url ending in
                // /packs/castle.mcaddon is saved as files/mods/castle.mcaddon.
                File file = new File(vm.getApplication().getFilesDir(), "mods/" + Uri.parse(mod.modUrl).getLastPathSegment());
                // The item is saved in the continuation because the local is lost when this method
                // returns the suspended marker; step 1 reads it back.
                continuation.spilled = item;
                continuation.state = 1;
                result = BuildersKt.withContext(Dispatchers.getIO(), (Function2) (scope, c) -> download(mod.modUrl, file), continuation);
                if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) return result;
                break;
            }
            case 1:
                item = continuation.spilled;
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        String path = (String) result;
        if (path == null) {
            vm.status.postValue("error");
            return Unit.INSTANCE;
        }
        // Keyed by the item's imageUrl, the same key the mod screen passes to findByImageUrl; the
        // insert replaces an earlier record for that image.
        ContentEntity entity = new ContentEntity();
        entity.imageUrl = ((HomeItem) item).imageUrl;
        entity.path = path;
        entity.value = "complete";
        App app = vm.getApplication();
        app.getModsRepository().contentDao.insert(entity);
        vm.downloadPath.postValue(path);
        vm.status.postValue("complete");
        app.loadContent();
        return Unit.INSTANCE;
    }

    /** Saves the body of an HTTP GET of url into file; null when the request or the write fails. */
    private static String download(String url, File file) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // For an error status such as 404, getInputStream throws, so no file is created and
            // null is returned.
            try (InputStream input = connection.getInputStream()) {
                file.getParentFile().mkdirs();
                try (OutputStream output = new FileOutputStream(file)) {
                    // Copies in 8192-byte chunks until the end of the response body; both streams
                    // close before disconnect runs in finally.
                    ByteStreamsKt.copyTo(input, output, 8192);
                }
            } finally {
                connection.disconnect();
            }
            return file.getPath();
        } catch (IOException e) {
            Log.e("DownloadProcess", "download of " + url + " failed", e);
            return null;
        }
    }
}
