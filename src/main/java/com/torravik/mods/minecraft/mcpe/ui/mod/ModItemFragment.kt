/*
 * Shows one mod's detail screen and puts its download behind a coin balance. onCreate shows an
 * interstitial if one is loaded, then creates the view model and a CoinBank over the private
 * "bank" preferences. onViewCreated hides the ad frames and the open button, binds view-model
 * LiveData and the buttons to ModItemObserver and ModItemActionClickListener through numeric
 * selectors, builds the reward flow, loads details on IO, and then shows a native ad dialog on
 * Main. trySpendCoins reads both bank and rewardFlow, so it must run after onViewCreated. Granted
 * permission results for the stored request code continue through downloadAfterPermissions.
 */
package com.torravik.mods.minecraft.mcpe.ui.mod

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.content.edit
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.torravik.mods.minecraft.mcpe.MainActivity
import com.torravik.mods.minecraft.mcpe.R
import com.google.android.material.card.MaterialCardView
import com.yandex.metrica.YandexMetrica
import base.BaseFragment
import coins.CoinBank
import moditem.ModItemFragmentArgs
import app.mod.item.ModItemActionClickListener
import app.mod.item.ModItemObserver
import app.mod.item.ModItemRewardCallback
import app.mod.item.ModItemRefreshLambda
import moditem.ModItemToDownloadAction
import app.mod.item.ModItemViewModel
import moditem.downloadAfterPermissions
import moditem.loadModDetails
import moditem.showNativeAdDialog
import review.ModItemReviewListener
import review.reviewManager
import app.ui.RewardInterstitialFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ModItemFragment : BaseFragment() {
  companion object {
    // Spends coins for a download, or offers the reward dialog when the balance is too low.
    @JvmStatic
    fun trySpendCoins(fragment: ModItemFragment) {
      val bank = fragment.bank
      var canFullFill = true
      val balance = bank.balance()
      // The price of one download. With balance 5, trySpendCoins stores 3 and starts the download;
      // with balance 1, nothing is deducted and the reward dialog opens.
      val amount = 2
      // The event is sent before the balance check, so it is reported even when the download can't
      // be paid for.
      YandexMetrica.reportEvent(
          "spend_coins", hashMapOf(
          "balance" to balance,
          "fulfill" to amount
      )
      )

      if (balance < amount) canFullFill = false
      else {
        // with(bank) gives access to the bank's prefs, and the new balance is written under the
        // "downloadCoins" key.
        with(bank) { prefs.edit { putInt("downloadCoins", balance - amount) } }
      }

      // The reward flow is shown as a dialog with an empty tag.
      if (canFullFill) fragment.startDownloadFlow()
      else fragment.rewardFlow.show(fragment.parentFragmentManager, "")
    }
  }
  /**
   * Assigned in onCreate, so it is ready before any view callback uses it.
   */
  lateinit var vm: ModItemViewModel
  private val navArgs: ModItemFragmentArgs by navArgs()

  /**
   * Built in onViewCreated, while bank below is built in onCreate.
   */
  lateinit var rewardFlow: RewardInterstitialFlow
  lateinit var bank: CoinBank

  // Request code of the permission prompt shown before a download
  private val uniqueCode = 14568

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val activity = requireActivity() as MainActivity
    val adsManager = activity.interstitial
    val interstitialAd = adsManager?.interstitialAd
    // With no ads manager, nothing happens. With a manager but no loaded ad, onAdClosed is called
    // directly, so code waiting for the ad to close carries on. Otherwise the ad is shown on the
    // manager's activity.
    when {
      adsManager == null -> {}
      interstitialAd == null -> {
        adsManager.callback
            .onAdClosed()
      }
      else -> {
        interstitialAd.show(adsManager.activity)
      }
    }

    // ViewModelProvider(this) scopes the view model to this fragment.
    vm = ViewModelProvider(this).get(ModItemViewModel::class.java)
    val sharedPref: SharedPreferences =
        requireContext().getSharedPreferences("bank", Context.MODE_PRIVATE)
    bank = CoinBank(sharedPref)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    val view = inflater.inflate(R.layout.fragment_mod_item, container, false)
    return view
  }

  override fun onDestroy() {
    super.onDestroy()
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  /**
   * The cast fails if the fragment is not attached to a MainActivity.
   */
  fun startDownloadFlow() {
    val activity = activity as MainActivity

    activity.onDownloadStarted()
    // This runs in the view's scope, so it stops waiting when the view is destroyed.
    viewLifecycleOwner.lifecycleScope.launch {
      // Navigation waits until the view model gives a mod id. modIndex must hold a value by then,
      // or the non-null assertion throws.
      vm.awaitModId {
        findNavController()
            .navigate(
                ModItemToDownloadAction(
                    vm.modIndex.value!!,
                    it
                )
            )
      }
    }
    val completeListener: (Any) -> Unit = {}
    // A review prompt is requested at the same time as the download navigation, and its completion
    // lambda does nothing.
    reviewManager.requestReviewFlow()
        .addOnCompleteListener(ModItemReviewListener(this, completeListener))
  }

  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<String>,
    grantResults: IntArray
  ) {
    // Only this fragment's request code with a non-empty result array is handled. An empty array,
    // as from a cancelled prompt, falls through to super.
    if (requestCode == uniqueCode && grantResults.isNotEmpty()) {
      YandexMetrica.reportEvent(
          "ModItemPermissionsGranted", hashMapOf(
          "title" to vm.title.value,
          "modUrl" to vm.modUrl.value
      )
      )
      // Only the first permission result decides between continuing and showing the error toast.
      if (grantResults.first() == PackageManager.PERMISSION_GRANTED) {
        // This uses the fragment's own lifecycle scope, not the view's.
        lifecycleScope.launch(Dispatchers.Main) { downloadAfterPermissions(this@ModItemFragment) }
      } else {
        Toast
            .makeText(
                requireActivity(),
                getString(
                    com.torravik.mods.minecraft.mcpe.R.string.error_toast_permissions_not_granted
                ),
                Toast.LENGTH_SHORT
            )
            .show()
      }
    } else {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)

    // Both ad frames start hidden, and observers 0 and 1 react to their state LiveData.
    requireView()
        .findViewById<MaterialCardView>(
            R.id.ad_frame
        )
        .apply { visibility = View.GONE }
    vm.adFrameState.observe(viewLifecycleOwner, ModItemObserver(this, 0))
    requireView()
        .findViewById<LinearLayout>(
            R.id.ad_frame_bottom
        )
        .apply { visibility = View.GONE }
    vm.adFrameBottomState.observe(viewLifecycleOwner, ModItemObserver(this, 1))
    requireView()
        .findViewById<Button>(
            R.id.openModButton
        )
        .apply { visibility = View.GONE }
    // By default the download button is visible and the open button is hidden until downloadState
    // is observed.
    requireView()
        .findViewById<Button>(
            R.id.downloadButton
        )
        .apply { visibility = View.VISIBLE }
    vm.downloadState.observe(viewLifecycleOwner, ModItemObserver(this, 2))
    vm.imageUrl.observe(viewLifecycleOwner, ModItemObserver(this, 3))
    vm.title.observe(viewLifecycleOwner, ModItemObserver(this, 4))
    vm.description.observe(viewLifecycleOwner, ModItemObserver(this, 5))
    requireView()
        .findViewById<Button>(
            R.id.openModButton
        )
        .text = resources.getString(R.string.common_open_on_phone)
    requireView()
        .findViewById<Button>(
            R.id.openModButton
        )
        .setOnClickListener(ModItemActionClickListener(this, 0))
    requireView()
        .findViewById<Button>(
            R.id.downloadButton
        )
        .setOnClickListener(ModItemActionClickListener(this, 2))

    // The arguments are the rewarded ad string, the shared bank, four intro texts, the number 5
    // and two callbacks bound to this fragment.
    rewardFlow = RewardInterstitialFlow(
        this.resources.getString(R.string.ads_rewarded),
        bank,
        this.resources.getString(R.string.reward_intro_headline),
        this.resources.getString(R.string.reward_intro_description),
        this.resources.getString(R.string.reward_intro_countdown),
        this.resources.getString(R.string.reward_intro_cancel),
        5,
        ModItemRewardCallback(this), ModItemRefreshLambda(this)
    )

    requireView()
        .findViewById<Button>(
            R.id.shareButton
        )
        .setOnClickListener(ModItemActionClickListener(this, 1))
    // Both steps run in the view's scope, so they stop if the view is destroyed. The dialog
    // appears only after loadModDetails has finished on IO.
    viewLifecycleOwner.lifecycleScope.launch {
      withContext(Dispatchers.IO) { loadModDetails(vm, navArgs.index) }

      withContext(Dispatchers.Main) {
        // The same native-ad string is passed as both the first and the second text.
        showNativeAdDialog(
            requireActivity(),
            this@ModItemFragment.resources.getString(R.string.ads_mods_description_native),
            this@ModItemFragment.resources.getString(R.string.ads_mods_description_native),
            this@ModItemFragment.resources.getString(R.string.ads_dialog2),
            vm
        )
      }
    }
  }
}
