/*
 * Robolectric tests for the download tap on the mod screen of index 1: the storage permission
 * check, the coin bank in shared preferences, the reward countdown dialog and the review request.
 * As the assertions show, the bank starts at 4 coins, and a paid download costs 2. A test either
 * grants the permission up front, or answers the request itself with onRequestPermissionsResult.
 * Whichever way the download is reached, it ends with navigation to DownloadProcessFragment, which
 * downloadScreenOpens waits for. Looper time is moved forward by hand so that countdowns run.
 */
package com.torravik.mods.minecraft.mcpe

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.AlertDialog
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Looper
import android.widget.Button
import app.home.items.HomeToModItemAction
import app.mod.item.ModItemRefreshLambda
import app.mod.item.ModItemRewardCallback
import app.ui.RewardInterstitialFlow
import com.torravik.mods.minecraft.mcpe.ui.DownloadProcessFragment
import com.torravik.mods.minecraft.mcpe.ui.mod.ModItemFragment
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@RunWith(RobolectricTestRunner::class)
class DownloadTapTest {
    private lateinit var activity: MainActivity

    /**
     * A non-null downloadState means the mod details have loaded, and the screen is not tapped
     * before then.
     */
    private fun modScreen(): ModItemFragment {
        activity = open(HomeToModItemAction(1))
        val screen = activity.screen as ModItemFragment
        runUntil { screen.vm.downloadState.value != null }
        return screen
    }

    /**
     * idle() runs the main-thread work that the click posts, such as navigation or the permission
     * request.
     */
    private fun tap(screen: ModItemFragment) {
        screen.requireView().findViewById<Button>(R.id.downloadButton).performClick()
        idle()
    }

    private fun downloadScreenOpens(index: Int) {
        runUntil { activity.screen is DownloadProcessFragment }
        // Both "index" and "modId" are expected to equal the mod's index.
        assertEquals(listOf(index, index), listOf("index", "modId").map { activity.screen.requireArguments().getInt(it) })
    }

    /**
     * Moves the paused main looper's clock forward, which fires delayed work such as the
     * one-second countdown ticks.
     */
    private fun seconds(count: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(count))

    @Test
    fun aTapWithThePermissionSpendsTwoCoinsThenOpensTheDownloadScreenAndAsksForAReview() {
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE)
        val screen = modScreen()
        tap(screen)
        downloadScreenOpens(1)
        // The paid download took 2 of the 4 coins.
        assertEquals(2, screen.bank.balance())
        assertTrue(events().any { it.startsWith("ModItemDownloadTapped") && "Farm Animals" in it && "/farm.mcaddon" in it })
        assertTrue("DownloadStarted" in events())
        assertTrue(logged("PlayCore", "requestInAppReview"))
    }

    @Test
    fun aTapWithoutThePermissionRequestsItSpendingNothingAndToastsOnlyWhenARationaleIsDue() {
        val screen = modScreen()
        tap(screen)
        // Without the permission, the tap requests it with code 14568 and spends nothing, shows no
        // toast and stays on the same screen.
        assertEquals(14568, shadowOf(activity).lastRequestedPermission.requestCode)
        assertEquals(listOf(4, 0), listOf(screen.bank.balance(), ShadowToast.shownToastCount()))
        assertTrue(activity.screen === screen)
        // Once a rationale is due, the same tap also shows a toast and logs an event before it
        // asks again.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true)
        tap(screen)
        assertEquals(app.getString(R.string.toast_error_write_permission_required), ShadowToast.getTextOfLatestToast())
        assertTrue(events().any { it.startsWith("ModItemPermissionsRequired") })
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(14568, request.requestCode)
        assertArrayEquals(arrayOf(WRITE_EXTERNAL_STORAGE), request.requestedPermissions)
    }

    @Test
    fun thePermissionResultDownloadsWhenGrantedToastsWhenDeniedAndPassesOtherCodesOn() {
        val screen = modScreen()
        val permissions = arrayOf(WRITE_EXTERNAL_STORAGE)
        // Code 1 is not the screen's request, so it is passed on without a toast; only the denial
        // with 14568 toasts, which makes the count 1.
        activity.onRequestPermissionsResult(1, permissions, intArrayOf(PERMISSION_DENIED))
        activity.onRequestPermissionsResult(14568, permissions, intArrayOf(PERMISSION_DENIED))
        assertEquals(1, ShadowToast.shownToastCount())
        assertEquals(app.getString(R.string.error_toast_permissions_not_granted), ShadowToast.getTextOfLatestToast())
        // A grant with the screen's code starts the download and spends 2 coins.
        activity.onRequestPermissionsResult(14568, permissions, intArrayOf(PERMISSION_GRANTED))
        downloadScreenOpens(1)
        assertEquals(2, screen.bank.balance())
    }

    @Test
    fun turningTheScreenBeforeTheDetailsLoadLeavesNoWorkToTheOldScreen() {
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE)
        val controller = startApp()
        runUntil { app.modsRepository.items.value!!.isNotEmpty() }
        // A slow disk: every IO thread is busy, so the details wait
        val disk = CountDownLatch(1)
        // Dispatchers.IO allows at most 64 threads, or the core count if that is larger, so this
        // many blocked coroutines hold every thread and queue the details load behind them.
        repeat(maxOf(64, Runtime.getRuntime().availableProcessors())) { CoroutineScope(Dispatchers.IO).launch { disk.await() } }
        controller.get().go(HomeToModItemAction(1))
        tap(controller.get().screen as ModItemFragment)
        // The activity is recreated while the load is queued, and only then is the disk released;
        // any exception from work that finishes for the old screen would show up in crashes().
        assertEquals(emptyList<Throwable>(), crashes {
            controller.recreate()
            disk.countDown()
            runUntil { (controller.get().screen as ModItemFragment).vm.downloadState.value != null }
            idle()
        })
    }

    @Test
    fun twoCoinsPayForTheDownloadAndOneCoinOffersTheRewardFlow() {
        val screen = modScreen()
        // "downloadCoins" is the preference holding the balance; with 1 coin the spend is refused
        // and the reward dialog opens, while with 2 it succeeds and leaves 0.
        screen.bank.prefs.edit().putInt("downloadCoins", 1).commit()
        ModItemFragment.trySpendCoins(screen)
        idle()
        assertEquals(1, screen.bank.balance())
        assertTrue(screen.rewardFlow.dialog!!.isShowing)
        screen.rewardFlow.dismiss()
        screen.bank.prefs.edit().putInt("downloadCoins", 2).commit()
        ModItemFragment.trySpendCoins(screen)
        downloadScreenOpens(1)
        assertEquals(0, screen.bank.balance())
    }

    @Test
    fun theRewardFlowCountsDownThenItsRewardFillsTheBankAndStartsTheDownload() {
        val screen = modScreen()
        // The dialog counts down from 5; after 4 seconds it shows 1, and one more second completes
        // it, which opens the download and leaves a balance of 5.
        screen.rewardFlow.show(screen.parentFragmentManager, "")
        idle()
        val dialog = screen.rewardFlow.dialog as AlertDialog
        assertEquals(app.getString(R.string.reward_intro_headline), shadowOf(dialog).title)
        assertEquals(app.getString(R.string.reward_intro_description), shadowOf(dialog).message)
        assertEquals(app.getString(R.string.reward_intro_cancel), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).text)
        assertEquals(app.getString(R.string.reward_intro_countdown, 5), screen.rewardFlow.countdownView!!.text)
        seconds(4)
        assertEquals(app.getString(R.string.reward_intro_countdown, 1), screen.rewardFlow.countdownView!!.text)
        seconds(1)
        downloadScreenOpens(1)
        assertEquals(5, screen.bank.balance())
    }

    @Test
    fun withoutAnAdTheRefreshStartsTheDownloadAndCancelClosesTheActivityFlow() {
        val screen = modScreen()
        // This is the activity's own reward flow; cancelling it removes it, and 6 more seconds
        // neither complete it nor change the screen.
        activity.launchRewardedFlow()
        idle()
        val dialog = activity.rewardFlow.dialog as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        seconds(6)
        assertFalse(activity.rewardFlow.isAdded)
        assertTrue(activity.screen === screen)
        // A new flow with a one-second countdown and an empty ad unit: with no ad, the refresh
        // lambda opens the download and the balance stays at 4.
        RewardInterstitialFlow("", screen.bank, "", "", "%d", "", 1, ModItemRewardCallback(screen), ModItemRefreshLambda(screen))
            .show(screen.parentFragmentManager, "")
        seconds(1)
        downloadScreenOpens(1)
        assertEquals(4, screen.bank.balance())
    }
}
