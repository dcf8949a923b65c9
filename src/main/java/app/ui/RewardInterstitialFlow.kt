/*
 * A DialogFragment whose onCreateDialog builds the alert and starts a coroutine in the fragment's
 * lifecycleScope. That coroutine counts down and then starts the rewarded ad load. The load
 * callback dismisses the fragment before showing the ad or calling onRefresh.
 */
package app.ui

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.TextView
import androidx.core.content.edit
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import coins.CoinBank
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Offers a rewarded ad: shows the texts and counts [seconds] down, then shows the ad. Its reward
 * goes into the [bank] and to [onReward]; when no ad loads, [onRefresh] runs instead. Cancel closes
 * the flow.
 */
class RewardInterstitialFlow(
    private val adUnitId: String,
    private val bank: CoinBank,
    private val headline: String,
    private val description: String,
    @JvmField val format: String,
    private val cancel: String,
    private val seconds: Int,
    private val onReward: (RewardItem) -> Any?,
    private val onRefresh: () -> Any?,
) : DialogFragment() {

    @JvmField
    var countdownView: TextView? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        countdownView = TextView(requireContext())
        // Because lifecycleScope ends with the fragment, closing the dialog with the cancel button
        // before the count ends cancels this loop, and no ad is loaded.
        lifecycleScope.launch {
            // With seconds = 5, one step runs for 5, 4, 3, 2 and 1, each followed by a one-second
            // delay, so the load starts about five seconds in; zero or less skips the loop.
            for (left in seconds downTo 1) {
                (CountdownContinuation(this@RewardInterstitialFlow, left, null) as suspend CoroutineScope.() -> Unit)(this)
                delay(1000)
            }
            showRewardedAd()
        }
        return AlertDialog.Builder(requireContext())
            .setTitle(headline)
            .setMessage(description)
            .setView(countdownView)
            .setNegativeButton(cancel, null)
            .create()
    }

    private fun showRewardedAd() {
        val activity = requireActivity()
        RewardedAd.load(activity, adUnitId, AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedAd) {
                dismiss()
                ad.show(activity) { reward ->
                    bank.prefs.edit { putInt("downloadCoins", bank.balance() + reward.amount) }
                    onReward(reward)
                }
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                dismiss()
                onRefresh()
            }
        })
    }
}
