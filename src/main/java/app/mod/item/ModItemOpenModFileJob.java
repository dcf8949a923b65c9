/*
 * Runs as a one-step suspending lambda whose label field records where it stopped. The first call
 * reads the current mod index from the fragment's view model and gets the item at that index from
 * the App's repository. It then suspends while that item's records are fetched on the IO
 * dispatcher. The resumed call takes the fetched list and, when it holds a record, hands the file
 * to another app.
 */
package app.mod.item;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import app.data.ContentEntity;
import app.data.ContentRepository;
import app.home.items.HomeItem;

import com.torravik.mods.minecraft.mcpe.App;
import com.torravik.mods.minecraft.mcpe.R;
import com.torravik.mods.minecraft.mcpe.ui.mod.ModItemFragment;

import java.io.File;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

/**
 * Opens the mod's downloaded file: reads its stored record off the main thread, then starts a VIEW
 * intent on the file's FileProvider uri with read access.
 */
@DebugMetadata(c = "com.torravik.mods.minecraft.mcpe.ui.mod.ModItemFragment$onViewCreated$4$1", f = "ModItemFragment.kt", l = {}, m = "invokeSuspend")
public final class ModItemOpenModFileJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ModItemFragment fragment;
    // 0 before the first run, 1 once it has suspended on the IO read; any other value throws in
    // invokeSuspend.
    private int label;

    public ModItemOpenModFileJob(ModItemFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Builds a fresh instance for the given continuation and runs it from label 0 with Unit as
        // input.
        return ((ModItemOpenModFileJob) create((CoroutineScope) obj, (Continuation<?>) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (label) {
            case 0: {
                ResultKt.throwOnFailure(result);
                ContentRepository repository = ((App) fragment.requireActivity().getApplication()).getModsRepository();
                HomeItem item = repository.getItemAt(fragment.vm.modIndex.getValue());
                // Set before the call so that, when withContext suspends and later resumes this
                // object, invokeSuspend enters case 1 with the list as result.
                label = 1;
                result = BuildersKt.withContext(Dispatchers.getIO(),
                        (Function2) (scope, c) -> repository.contentDao.findByImageUrl(item.imageUrl), this);
                // When withContext finished without suspending, the list is already in result and
                // execution falls through.
                if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) return result;
                break;
            }
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        List<ContentEntity> stored = (List<ContentEntity>) result;
        if (stored.isEmpty()) {
            Log.e("ModItemFragment", "no downloaded file when user clicked open mod button");
            return Unit.INSTANCE;
        }
        FragmentActivity activity = fragment.requireActivity();
        // Only the first record is used. The authority string must match a FileProvider declared
        // for the app, and the path must lie inside a directory it shares, or getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, fragment.getString(R.string.file_provider_authority), new File(stored.get(0).path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "*/*");
        // Lets the app that opens the content uri read it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ModItemOpenModFileJob(this.fragment, continuation);
    }
}
