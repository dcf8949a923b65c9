package moditem

import android.app.Activity
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavArgs
import androidx.navigation.NavDirections
import app.mod.item.ModItemDownloadAfterPermissionsJob
import app.mod.item.ModItemViewModel
import app.nativeads.AdDialog
import app.nativeads.loadNativeAds
import com.torravik.mods.minecraft.mcpe.App
import com.torravik.mods.minecraft.mcpe.R
import com.torravik.mods.minecraft.mcpe.ui.mod.ModItemFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import java.io.File

/** The mod screen's navigation arguments: the index of the mod in the list. */
class ModItemFragmentArgs(@JvmField val index: Int) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = ModItemFragmentArgs(bundle.getInt("index"))
    }
}

/** Opens the download screen for the mod at [index] with the id [modId]. */
class ModItemToDownloadAction(private val index: Int, private val modId: Int) : NavDirections {
    override fun getActionId() = R.id.action_mod_item_fragment_to_download_fragment

    override fun getArguments() = bundleOf("index" to index, "modId" to modId)
}

/** Puts the details of the mod at [index] into [vm]; its download state is "complete" when its stored file exists. */
fun loadModDetails(vm: ModItemViewModel, index: Int) {
    val repository = vm.getApplication<App>().modsRepository
    val item = repository.getItemAt(index) ?: return
    val stored = repository.contentDao.findByImageUrl(item.imageUrl).firstOrNull()
    vm.modIndex.postValue(index)
    vm.title.postValue(item.name)
    vm.modUrl.postValue(item.modUrl)
    vm.imageUrl.postValue(item.imageUrl)
    vm.description.postValue(item.author)
    vm.downloadState.postValue(if (stored != null && File(stored.path).exists()) "complete" else "default")
    vm.modId.complete(item.id)
}

/** Shows a native ad in a dialog and loads one native ad for each ad frame of the mod screen (null when none). */
fun showNativeAdDialog(activity: Activity, topUnit: String, bottomUnit: String, dialogUnit: String, vm: ModItemViewModel) {
    AdDialog("ModItemFragment.Dialog", activity, 1, dialogUnit) {}.show()
    loadNativeAds("ModItemFragment.Top", activity, topUnit, 1) { vm.adFrameState.value = it.firstOrNull() }
    loadNativeAds("ModItemFragment.Bottom", activity, bottomUnit, 1) { vm.adFrameBottomState.value = it.firstOrNull() }
}

/** Goes on with the download once the storage permission is granted. */
suspend fun downloadAfterPermissions(fragment: ModItemFragment) = coroutineScope {
    (ModItemDownloadAfterPermissionsJob(fragment, null) as suspend CoroutineScope.() -> Unit)(this)
}
