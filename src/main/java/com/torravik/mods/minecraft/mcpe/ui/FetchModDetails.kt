package com.torravik.mods.minecraft.mcpe.ui

import android.content.Context
import app.nativeads.loadNativeAds
import app.ui.DownloadProcessViewModel
import com.torravik.mods.minecraft.mcpe.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** Puts the title and a native ad of the mod [modId] into [vm], then downloads the mod's file. */
suspend fun fetchModDetails(vm: DownloadProcessViewModel, modId: Int, context: Context, adUnitId: String) {
    val item = (context.applicationContext as App).modsRepository.getItemAt(modId) ?: return
    vm.title.postValue(item.name)
    withContext(Dispatchers.Main) {
        loadNativeAds("DownloadProcessFragment", context, adUnitId, 1) { vm.nativeAd.value = it.firstOrNull() }
    }
    suspendCoroutineUninterceptedOrReturn<Unit> { DownloadProcessViewModel.updateStatusAndStartObserving(vm, item, it) }
}
