package app.mod.item

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.ads.nativead.NativeAd
import kotlinx.coroutines.CompletableDeferred

/** The mod screen's state: the mod's details, its download state and the ads of its two frames. */
class ModItemViewModel(application: Application) : AndroidViewModel(application) {
    @JvmField val title = MutableLiveData<String>()
    @JvmField val modUrl = MutableLiveData<String>()
    @JvmField val modIndex = MutableLiveData<Int>()
    @JvmField val imageUrl = MutableLiveData<String>()
    @JvmField val description = MutableLiveData<String>()
    @JvmField val downloadState = MutableLiveData<String>()
    @JvmField val adFrameState = MutableLiveData<NativeAd?>()
    @JvmField val adFrameBottomState = MutableLiveData<NativeAd?>()

    /** The mod's id, once its details are loaded. */
    internal val modId = CompletableDeferred<Int>()

    /** Waits until the mod's details are loaded, then calls [block] with the mod's id. */
    suspend fun awaitModId(block: (Int) -> Unit) = block(modId.await())
}
