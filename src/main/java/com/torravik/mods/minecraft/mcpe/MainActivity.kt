/*
 * Sets up the main screen: an InterstitialController whose open and close events drive the
 * interstitialOpen flag that awaitReady waits on, and a RewardInterstitialFlow with a five-second
 * countdown and no-op callbacks. It also starts a GDPR consent request in the activity's
 * lifecycleScope. The activity forwards permission results to the shown screen and reports
 * download starts as an analytics event.
 */
package com.torravik.mods.minecraft.mcpe

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import ads.InterstitialController
import app.coroutine.LaunchRewardedFlowAction
import app.ui.RewardInterstitialFlow
import coins.CoinBank
import com.google.android.gms.ads.AdListener
import com.yandex.metrica.YandexMetrica
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class MainActivity : AppCompatActivity() {

    @JvmField
    var interstitial: InterstitialController? = null

    var adWasShown = false

    lateinit var rewardFlow: DialogFragment

    /**
     * True from an interstitial's onAdOpened until its onAdClosed; starts false.
     */
    private val interstitialOpen = MutableStateFlow(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        interstitial = InterstitialController(this, getString(R.string.ads_interstitial), object : AdListener() {
            override fun onAdOpened() {
                interstitialOpen.value = true
            }

            override fun onAdClosed() {
                interstitialOpen.value = false
            }
        })
        rewardFlow = RewardInterstitialFlow(
            getString(R.string.ads_rewarded),
            CoinBank(getSharedPreferences("bank", MODE_PRIVATE)),
            getString(R.string.reward_intro_headline),
            getString(R.string.reward_intro_description),
            getString(R.string.reward_intro_countdown),
            getString(R.string.reward_intro_cancel),
            5,
            {}, {}
        )
        lifecycleScope.launch {
            // Hands presentGdpr this coroutine's continuation. presentGdpr returns Unit at once
            // when an answer is stored; otherwise it returns the suspended marker until a dialog
            // button resumes it. The coroutine is cancelled if the activity is destroyed first.
            suspendCoroutineUninterceptedOrReturn<Unit> { App.presentGdpr(application as App, this@MainActivity, it) }
        }
    }

    // Hands the result of a permission request on to the shown screen, which made the request
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Either fragment may be null, and then the result goes no further.
        supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.primaryNavigationFragment
            ?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /** Returns once the last interstitial that was shown is closed. */
    suspend fun awaitReady() {
        // A StateFlow gives its current value first, so with no interstitial open this returns at
        // once.
        interstitialOpen.first { !it }
    }

    fun onDownloadStarted() {
        YandexMetrica.reportEvent("DownloadStarted")
    }

    fun launchRewardedFlow() {
        lifecycleScope.launch(block = LaunchRewardedFlowAction(this, null) as suspend CoroutineScope.() -> Unit)
    }
}
