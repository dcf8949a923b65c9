/*
 * Coroutine body run when the open mod button is clicked. It turns the view model's downloaded
 * file path into a FileProvider content URI and starts an ACTION_VIEW intent for it, with read
 * access granted. If the path is still null, it only logs an error. If the fragment's view model
 * is not set, it throws an uninitialized property exception.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.torravik.mods.minecraft.mcpe.R;
import com.torravik.mods.minecraft.mcpe.ui.DownloadProcessFragment;

import java.io.File;
import java.util.Objects;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

@DebugMetadata(c = "com.torravik.mods.minecraft.mcpe.ui.DownloadProcessFragment$onViewCreated$6$1", f = "DownloadProcessFragment.kt", l = {}, m = "invokeSuspend")
public final class OpenModFileContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DownloadProcessFragment fragment;

    @Override
    public Object invoke(Object obj, Object obj2) {
        return ((OpenModFileContinuation) create((CoroutineScope) obj, (Continuation<?>) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        DownloadProcessFragment downloadProcessFragment = this.fragment;
        DownloadProcessViewModel downloadProcessViewModel = downloadProcessFragment.viewModel;
        if (downloadProcessViewModel != null) {
            // A click before the download path is known ends here with a log entry, and no intent
            // is started.
            if (downloadProcessViewModel.downloadPath.getValue() == null) {
                Log.e("ModItemFragment", "downloadPath is null when user clicked open mod button");
                return Unit.INSTANCE;
            }
            FragmentActivity requireActivity = downloadProcessFragment.requireActivity();
            // The authority must match a FileProvider declared in the manifest, and the file must
            // lie under a path that provider shares; otherwise getUriForFile throws
            // IllegalArgumentException.
            String string = downloadProcessFragment.getString(R.string.file_provider_authority);
            DownloadProcessViewModel downloadProcessViewModel2 = downloadProcessFragment.viewModel;
            if (downloadProcessViewModel2 != null) {
                String str = (String) downloadProcessViewModel2.downloadPath.getValue();
                // The path is read a second time. The earlier null check is what lets this check
                // pass.
                Intrinsics.checkNotNull(str);
                Uri uriForFile = FileProvider.getUriForFile(requireActivity, string, new File(str));
                DownloadProcessFragment downloadProcessFragment2 = this.fragment;
                // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, and here it is granted to this app's
                // own package name.
                downloadProcessFragment2.requireActivity().grantUriPermission(downloadProcessFragment2.requireActivity().getPackageName(), uriForFile, 1);
                Fragment parentFragment = this.fragment;
                Objects.requireNonNull(parentFragment);
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setDataAndType(uriForFile, "*/*");
                // The same read flag on the intent lets the receiving app open the content URI.
                intent.addFlags(1);
                // startActivity throws ActivityNotFoundException when no app can handle the
                // intent.
                parentFragment.requireActivity().startActivity(intent);
                return Unit.INSTANCE;
            }
            Intrinsics.throwUninitializedPropertyAccessException("vm");
            throw null;
        }
        // Reached when the fragment's view model was never assigned.
        Intrinsics.throwUninitializedPropertyAccessException("vm");
        throw null;
    }

    public OpenModFileContinuation(DownloadProcessFragment downloadProcessFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = downloadProcessFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new OpenModFileContinuation(this.fragment, continuation);
    }
}
