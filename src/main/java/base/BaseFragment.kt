package base

import android.view.View
import androidx.fragment.app.Fragment

/** A fragment that looks each view of its layout up once and keeps it until the view is destroyed. */
open class BaseFragment : Fragment() {
    private val views = HashMap<Int, View>()

    fun getCachedView(id: Int): View = views.getOrPut(id) { requireView().findViewById(id) }

    override fun onDestroyView() {
        super.onDestroyView()
        views.clear()
    }
}
