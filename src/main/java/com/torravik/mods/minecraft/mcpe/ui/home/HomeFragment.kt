/*
 * Lists mods in a RecyclerView and loads one native ad through an AdDialog. onStart shows the
 * loading spinner, starts the ad load and registers a forever-observer on otherItems, which onStop
 * removes. onResume subscribes to items, first waiting on MainActivity.awaitReady when adWasShown
 * is set; onPause sets that flag and drops the items observers. ModsAdapter picks an ad row or a
 * mod row from each item's type. AdsLoadCallback turns the ad listener callback into the result of
 * the suspending loadNativeAd.
 */
package com.torravik.mods.minecraft.mcpe.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.NativeAdBinder
import app.ads.NativeAdsListener
import app.coroutine.LiveDataObserver
import app.home.items.HomeItem
import app.home.items.HomeViewModel
import app.home.items.ItemDownloadClickListener
import app.home.items.ItemViewHolder
import app.nativeads.AdDialog
import com.torravik.mods.minecraft.mcpe.MainActivity
import com.torravik.mods.minecraft.mcpe.R
import com.github.ybq.android.spinkit.SpinKitView
import com.google.android.gms.ads.nativead.NativeAd
import com.squareup.picasso.Picasso
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class HomeFragment : Fragment() {

    /**
     * Null until the load started in onStart finishes, and it stays null when that load returns no
     * ads.
     */
    @JvmField
    var nativeAd: NativeAd? = null

    private val viewModel: HomeViewModel by activityViewModels()

    /**
     * Lazy because activityViewModels resolves only once the fragment is attached; keeping one
     * instance lets onStop remove exactly the observer that onStart added.
     */
    private val otherItemsObserver by lazy { LiveDataObserver(viewModel) }

    /**
     * Suspends until AdsLoadCallback resumes it, so it yields the first ad or null and stays
     * suspended if the callback never fires; a second callback on the same load would throw
     * IllegalStateException from the repeated resume.
     */
    suspend fun loadNativeAd(): NativeAd? {
        return suspendCoroutine { c: Continuation<NativeAd?> ->
            AdDialog(
                "HomeFragment.Dialog",
                requireContext(),
                1,
                resources.getString(R.string.ads_dialog),
                AdsLoadCallback(c),
            ).show()
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<RecyclerView>(R.id.list_of_mods)
                .also {
                    // A fresh adapter is made for each created view, so rows start empty every
                    // time.
                    it.adapter = ModsAdapter()
                    it.layoutManager = LinearLayoutManager(requireContext())
                }
    }

    override fun onPause() {
        super.onPause()

        (activity as MainActivity).adWasShown = true
        // With adWasShown set, the next onResume waits on awaitReady before observing items again.
        viewModel.items.removeObservers(viewLifecycleOwner)
    }

    override fun onResume() {
        super.onResume()

        // The flag is cleared before waiting, so each pause causes at most one wait. The wait ends
        // with the view.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            if ((activity as MainActivity).adWasShown) {
                (activity as MainActivity).adWasShown = false

                (activity as MainActivity).awaitReady()
            }

            // Subscribes only after the optional wait and is tied to viewLifecycleOwner, so it
            // also detaches when the view is destroyed.
            viewModel.items.observe(viewLifecycleOwner, LiveDataObserver(this@HomeFragment))
        }
    }

    override fun onStart() {
        super.onStart()

        val loadingBar: SpinKitView = requireView().findViewById(R.id.content_not_ready)
        loadingBar.visibility = View.VISIBLE

        // Each onStart starts a new load in a scope that is independent of the fragment lifecycle,
        // and the last load to finish sets nativeAd.
        CoroutineScope(Dispatchers.Main).launch {
            nativeAd = loadNativeAd()
        }
        // observeForever takes no lifecycle owner, so this observer stays registered until onStop
        // removes it.
        viewModel.otherItems.observeForever(
                otherItemsObserver
        )
    }

    override fun onStop() {
        super.onStop()
        viewModel.otherItems.removeObserver(otherItemsObserver)
    }

    inner class ModsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Starts empty, so getItemCount returns 0 until a new list is assigned.
         */
        var items: List<HomeItem> = ArrayList()
        @JvmField
        var showAds = false

        override fun getItemViewType(position: Int): Int {
            // Returns 1 for AD items and 0 for all others; the !! throws if an item's type is
            // null.
            return if (items[position].type!! == HomeItemType.AD) 1 else 0
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
        ): RecyclerView.ViewHolder {
            val context = LayoutInflater.from(parent.context)
            // Maps the number back: 0 gives ITEM, and any other value, for example 1, gives an AD
            // row with NativeAdBinder.
            return when (if (viewType == 0) HomeItemType.ITEM else HomeItemType.AD) {
                HomeItemType.ITEM -> {
                    val view: View = context.inflate(R.layout.mods_list_item, parent, false)

                    ItemViewHolder(view).also {
                        // Each new row starts with the install label, and onBindViewHolder
                        // overwrites it from the item's status.
                        it.downloadButton.text =
                                resources.getString(R.string.common_google_play_services_install_button)
                    }
                }
                HomeItemType.AD -> {
                    val view: View = context.inflate(R.layout.mods_list_ad_item, parent, false)
                    NativeAdBinder(view)
                }
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]

            if (item.type == HomeItemType.AD) {
                // AD items need a non-null nativeAd or the !! throws; returning here also keeps ad
                // holders away from the ItemViewHolder cast below.
                return (holder as NativeAdBinder).bind(item.nativeAd!!)
            }

            val itemViewHolder = holder as ItemViewHolder

            with(itemViewHolder) {
                picture.also {
                    // One listener is shared by the button and the picture, so both taps act on
                    // the same item.
                    val clickListener = ItemDownloadClickListener(this@ModsAdapter, this@HomeFragment, item)
                    downloadButton.setOnClickListener(clickListener)
                    picture.setOnClickListener(clickListener)

                    description.text = item.modUrl

                    Picasso.get()
                            .load(item.imageUrl)
                            .into(it, null)
                }
            }

            holder.title.text = item.name

            // Only the exact string "complete" matches; any other status, null included, shows the
            // install label and hides the status label with INVISIBLE, which keeps its space.
            if (item.status == "complete") {
                holder.statusLabel.visibility = View.VISIBLE
                holder.downloadButton.text = getString(R.string.common_open_on_phone)
            } else {
                holder.downloadButton.text =
                        getString(R.string.common_google_play_services_install_button)
                holder.statusLabel.visibility = View.INVISIBLE
            }
        }
    }

    private class AdsLoadCallback(private val c: Continuation<NativeAd?>) : NativeAdsListener {

        override fun onAdsLoaded(ads: ArrayList<NativeAd>) {
            // An empty list resumes with null so loadNativeAd returns; otherwise only the first ad
            // is used and any others are ignored.
            if (ads.isEmpty()) {
                c.resume(null)
                return
            }
            c.resume(ads.first())
        }
    }
}
