/*
 * Robolectric tests for the download screen, each reached through open() and then
 * ModItemToDownloadAction. The flow checks the views, the view model's LiveData, the database
 * record and the intents the activity starts. ModServer serves the mod file, and its hold latch
 * lets a test keep a download in progress until the latch is released. Downloads and database work
 * finish on other threads, so the tests poll with runUntil instead of asserting straight away.
 */
package com.torravik.mods.minecraft.mcpe

import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import ads.InterstitialController
import app.home.items.HomeToModItemAction
import com.google.android.play.core.review.testing.FakeReviewManager
import com.torravik.mods.minecraft.mcpe.ui.DownloadProcessFragment
import com.torravik.mods.minecraft.mcpe.ui.mod.ModItemFragment
import moditem.ModItemToDownloadAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.ServerSocket
import java.util.concurrent.CountDownLatch

@RunWith(RobolectricTestRunner::class)
class DownloadScreenTest {
    private lateinit var activity: MainActivity

    /**
     * [before] runs after open() has pointed every mod URL at ModServer but before any navigation,
     * so a test can still change the mod's URL or the activity's interstitial; the same index is
     * passed as both navigation arguments.
     */
    private fun downloadScreen(index: Int, before: (MainActivity) -> Unit = {}): DownloadProcessFragment {
        activity = open(HomeToModItemAction(index), before)
        activity.go(ModItemToDownloadAction(index, index))
        return activity.screen as DownloadProcessFragment
    }

    @Test
    fun showsTheTitleAndAnAdAndHidesTheAdFrameWithoutOne() {
        val screen = downloadScreen(0)
        val view = screen.requireView()
        // The ad and the title arrive separately, so the test waits for both before it reads
        // either.
        runUntil { view.shown(R.id.ad_frame)[0] && view.findViewById<TextView>(R.id.title).text.isNotEmpty() }
        assertEquals("Castle Builder", view.findViewById<TextView>(R.id.title).text)
        assertEquals("native-mod-description", view.findViewById<TextView>(R.id.ad_headline).text)
        // Clearing the LiveData on the main thread notifies the observer at once, so the frame is
        // already hidden when the next line checks it.
        screen.viewModel.nativeAd.value = null
        assertEquals(listOf(false), view.shown(R.id.ad_frame))
    }

    @Test
    fun downloadsTheFileThenOffersOnlyOpenWhichViewsItAndHomeShowsItDownloaded() {
        // With a count of 1, the server's handler blocks in hold.await(), which keeps the screen
        // in "downloading" until countDown below; hold is volatile, so the server thread sees the
        // new latch.
        ModServer.hold = CountDownLatch(1)
        val screen = downloadScreen(0)
        val view = screen.requireView()
        runUntil { screen.viewModel.status.value == "downloading" }
        assertEquals(listOf(true, true, false), view.shown(R.id.downloadingSpinner, R.id.button, R.id.openModButton))
        ModServer.hold.countDown()
        runUntil { view.shown(R.id.openModButton)[0] }
        assertEquals(listOf(false, false, false), view.shown(R.id.downloadingSpinner, R.id.textView, R.id.button))
        // Reading the file back proves that the whole body was written to the path the view model
        // reports.
        val path = screen.viewModel.downloadPath.value!!
        assertEquals(ModServer.BODY, File(path).readText())
        val imageUrl = app.modsRepository.getItemAt(0)!!.imageUrl
        // The database record is looked up by the mod's imageUrl, and the DAO is called through
        // io() to keep it off the main thread.
        assertEquals(path, io { app.modsRepository.contentDao.findByImageUrl(imageUrl)[0].path })
        // The repository's in-memory status is updated apart from the screen, so it is awaited on
        // its own.
        runUntil { app.modsRepository.getItemAt(0)!!.status == "complete" }
        view.findViewById<Button>(R.id.openModButton).performClick()
        assertViewsCastleMod(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun anHttpErrorOrAnUnreachableHostEndsInErrorAndOpenThenOnlyLogs() {
        // Binding port 0 takes a free port, and closing the socket leaves that port with no
        // listener, so the second URL fails to connect while the first gets a 404 from ModServer.
        val closed = ServerSocket(0).use { it.localPort }
        for (url in listOf(ModServer.url + "/missing", "http://127.0.0.1:$closed/castle.mcaddon")) {
            // This runs after open() has rewritten the URLs, so the failing URL is the one the
            // download uses.
            val screen = downloadScreen(0) { app.modsRepository.getItemAt(0)!!.modUrl = url }
            val view = screen.requireView()
            runUntil { screen.viewModel.status.value == "error" && !view.shown(R.id.downloadingSpinner)[0] }
            assertEquals(listOf(false), view.shown(R.id.openModButton))
            assertEquals(app.getString(R.string.error_download_error_try_again), ShadowToast.getTextOfLatestToast())
            // performClick still works on the hidden button; the click only logs and starts no
            // activity.
            view.findViewById<Button>(R.id.openModButton).performClick()
            assertTrue(logged("ModItemFragment", "downloadPath is null"))
            assertNull(shadowOf(activity).nextStartedActivity)
        }
    }

    @Test
    fun backReturnsToTheSameModAndRunsTheInterstitialCloseCallback() {
        val seen = mutableListOf<String>()
        // The mod screen's own close callback is cleared first, so only the two closes that follow
        // the back press are counted.
        val screen = downloadScreen(2) { it.interstitial = InterstitialController(it, "", recorder(seen)) }
        seen.clear()
        screen.requireView().findViewById<Button>(R.id.button).performClick()
        runUntil { activity.screen is ModItemFragment }
        assertEquals(2, activity.screen.requireArguments().getInt("index"))
        assertEquals(listOf("closed", "closed"), seen)
    }

    @Test
    fun aSuccessfulReviewRequestIsReportedAndLaunchesTheReviewFlow() {
        // The callbacks are registered recursively so the fragment nested under the navigation
        // host is seen, and its reviewManager is replaced before it asks for a review.
        downloadScreen(0) {
            it.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: android.os.Bundle?) {
                    if (f is DownloadProcessFragment) f.reviewManager = FakeReviewManager(f.requireContext())
                }
            }, true)
        }
        // Both the analytics event for the received request and the log line for the finished flow
        // must appear.
        runUntil { "ReviewManager.RequestReceived" in events() && logged("ReviewManager", "review flow finished") }
    }
}
