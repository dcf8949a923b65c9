/*
 * onCreate builds the Room database, copies the mods.json asset into an in-memory stream, creates
 * the repository over both and runs the first load. loadContent can be called again later to
 * reload from the same bytes. presentGdpr is a suspend function written as a two-step state
 * machine held in a PresentGdprContinuation: step 0 shows the consent dialog and suspends, and
 * step 1 stores the user's answer.
 */
package com.torravik.mods.minecraft.mcpe;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.room.Room;

import app.coroutine.PresentGdprContinuation;
import app.data.ContentRepository;
import app.data.LoadContentContinuation;

import com.torravik.mods.minecraft.mcpe.data.AppDatabase;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.io.ByteStreamsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Holds the mods repository over the shipped mods list and asks for GDPR consent.
 */
public class App extends Application {
    private ContentRepository modsRepository;
    private ByteArrayInputStream modsList;

    @Override
    public void onCreate() {
        super.onCreate();
        AppDatabase database = Room.databaseBuilder(this, AppDatabase.class, "mods.db").build();
        try (InputStream input = getAssets().open("mods.json")) {
            // The whole asset is read into memory so the stream can be rewound for each later
            // load; the try block closes the asset stream itself.
            modsList = new ByteArrayInputStream(ByteStreamsKt.readBytes(input));
        } catch (IOException e) {
            // A missing or unreadable asset fails app start with an unchecked exception.
            throw new UncheckedIOException(e);
        }
        modsRepository = new ContentRepository(database, modsList);
        loadContent();
    }

    public ContentRepository getModsRepository() {
        return modsRepository;
    }

    /** Reads the mods list from its start again, off the main thread, into the repository. */
    public void loadContent() {
        // Rewinds to the mark, which for a ByteArrayInputStream is position 0 unless mark is
        // called, so each load sees the full list.
        modsList.reset();
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, new LoadContentContinuation(modsRepository, null));
    }

    /**
     * Suspends until the user answers the GDPR consent dialog and keeps the answer. Once an answer
     * is kept, it returns at once without asking.
     */
    public static Object presentGdpr(App app, Activity activity, Continuation<? super Unit> completion) {
        PresentGdprContinuation continuation;
        // A PresentGdprContinuation with the top bit of state set means this call is being
        // resumed: the bit is cleared and the stored step is used. Otherwise a new continuation
        // starts at step 0.
        if (completion instanceof PresentGdprContinuation
                && (((PresentGdprContinuation) completion).state & Integer.MIN_VALUE) != 0) {
            continuation = (PresentGdprContinuation) completion;
            continuation.state -= Integer.MIN_VALUE;
        } else {
            continuation = new PresentGdprContinuation(app, (Continuation) completion);
        }
        SharedPreferences prefs = app.getSharedPreferences("gdpr", MODE_PRIVATE);
        Object answer = continuation.result;
        switch (continuation.state) {
            case 0:
                ResultKt.throwOnFailure(answer);
                if (prefs.contains("consent")) return Unit.INSTANCE;
                continuation.state = 1;
                // Intercepted so the resumption goes through the coroutine's dispatcher.
                Continuation<Object> resume = IntrinsicsKt.intercepted((Continuation) continuation);
                DialogInterface.OnClickListener listener =
                        (dialog, which) -> resume.resumeWith(which == DialogInterface.BUTTON_POSITIVE);
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.gdpr_title)
                        .setMessage(R.string.gdpr_message)
                        .setPositiveButton(R.string.gdpr_accept, listener)
                        .setNegativeButton(R.string.gdpr_decline, listener)
                        .setCancelable(false)
                        .show();
                // state is already 1, so the resumption lands in case 1 with the Boolean as
                // answer.
                return IntrinsicsKt.getCOROUTINE_SUSPENDED();
            case 1:
                ResultKt.throwOnFailure(answer);
                prefs.edit().putBoolean("consent", (Boolean) answer).apply();
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
