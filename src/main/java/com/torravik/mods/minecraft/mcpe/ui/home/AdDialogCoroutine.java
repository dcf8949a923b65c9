/*
 * A one-step suspending lambda: invokeSuspend runs straight through without suspending, shows the
 * dialog for the tapped item and then wires its positive button. Through create and invoke, each
 * launch gets its own copy holding the fragment, item and adapter.
 */
package com.torravik.mods.minecraft.mcpe.ui.home;

import android.app.AlertDialog;
import android.content.DialogInterface;

import app.home.items.HomeDialogClickListener;
import app.home.items.HomeItem;

import com.torravik.mods.minecraft.mcpe.R;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Shows the tapped mod's dialog. Its button opens the mod screen; once the dialog is closed, the
 * next tap may show a dialog again.
 */
@DebugMetadata(c = "com.torravik.mods.minecraft.mcpe.ui.home.HomeFragment$ModsAdapter$onBindViewHolder$1$1$1", f = "HomeFragment.kt", l = {}, m = "invokeSuspend")
public final class AdDialogCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HomeFragment fragment;
    public final HomeItem item;
    public final HomeFragment.ModsAdapter adapter;

    public AdDialogCoroutine(HomeFragment fragment, HomeItem item, HomeFragment.ModsAdapter adapter, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
        this.item = item;
        this.adapter = adapter;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return ((AdDialogCoroutine) create((CoroutineScope) obj, (Continuation<?>) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // Any dismissal, whether by back, an outside tap or code, clears adapter.showAds.
        AlertDialog dialog = new AlertDialog.Builder(fragment.requireContext())
                .setTitle(item.name)
                .setMessage(item.author)
                .setPositiveButton(R.string.common_open_on_phone, null)
                .setOnDismissListener(it -> adapter.showAds = false)
                .show();
        // The null listener set above is replaced here, after show(), because getButton returns
        // null before the dialog is shown. A listener set directly on the button stops the tap
        // from closing the dialog by itself; HomeDialogClickListener is handed the dialog instead.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setOnClickListener(new HomeDialogClickListener(fragment, item.id, dialog));
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new AdDialogCoroutine(this.fragment, this.item, this.adapter, continuation);
    }
}
