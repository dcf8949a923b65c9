/*
 * Shows the download screen for one mod and wires it to a view model and the Play in-app review
 * API. onCreate builds the review manager and the view model. onViewCreated then requests a review
 * flow, attaches three view-model streams to DownloadStateObserver instances, starts a background
 * fetch of the mod details, and sets the two button listeners. onCreate must run before
 * onViewCreated because both lateinit fields are read there.
 */
package com.torravik.mods.minecraft.mcpe.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import app.ui.DownloadButtonClickListener
import app.ui.DownloadProcessFragmentArgs
import app.ui.DownloadProcessViewModel
import app.ui.DownloadStateObserver
import app.ui.ReviewFlowContinuation
import base.BaseFragment
import com.torravik.mods.minecraft.mcpe.R
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DownloadProcessFragment : BaseFragment() {

    /**
     * Holds the Lazy from navArgs instead of delegating with by, so callers read navArgs.value,
     * and the arguments are parsed on that first read.
     */
    @JvmField
    val navArgs = navArgs<DownloadProcessFragmentArgs>()

    lateinit var reviewManager: ReviewManager

    lateinit var viewModel: DownloadProcessViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val context = requireContext()
        // Prefers the application context so the review manager is not tied to this fragment's
        // Activity, and falls back to the fragment context only when that is null.
        reviewManager = ReviewManagerFactory.create(context.applicationContext ?: context)
        // Scoped to this fragment, so the same view model survives configuration changes until the
        // fragment is finally destroyed.
        viewModel = ViewModelProvider(this).get(DownloadProcessViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.download_process_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Request the in-app review flow and show it once it is available
        val reviewInfoTask = reviewManager.requestReviewFlow()
        // If the request fails, nothing is launched and no review is shown; the fragment's
        // lifecycleScope cancels the launched work only when the fragment itself is destroyed.
        reviewInfoTask.addOnCompleteListener { task ->
            if (task.isSuccessful) lifecycleScope.launch(
                block = ReviewFlowContinuation(task, this, null) as suspend CoroutineScope.() -> Unit)
        }

        // One observer class serves all three streams and is told apart only by the integer passed
        // in: 0, 1 and 2 here.
        viewModel.title.observe(viewLifecycleOwner, DownloadStateObserver(this, 0))

        viewModel.nativeAd.observe(viewLifecycleOwner, DownloadStateObserver(this, 1))

        viewModel.status.observe(viewLifecycleOwner, DownloadStateObserver(this, 2))

        val localContext = requireContext()
        // Runs in viewModelScope, so the fetch outlives view recreation; the context is captured
        // beforehand because requireContext throws once the fragment detaches.
        viewModel.viewModelScope.launch {
            val adUnitId = getString(R.string.ads_mods_description_native)
            val modId = navArgs.value.modId

            withContext(Dispatchers.IO) {
                fetchModDetails(viewModel, modId, localContext, adUnitId)
            }
        }

        // Both buttons share one listener class, with index 0 for the main button and 1 for
        // openModButton.
        view.findViewById<Button>(R.id.button).setOnClickListener(DownloadButtonClickListener(this, 0))

        view.findViewById<Button>(R.id.openModButton).setOnClickListener(DownloadButtonClickListener(this, 1))
    }

}
