/*
 * Robolectric tests for the mod item screen, each opened through open() and considered ready once
 * downloadState is set. They check the interstitial callbacks seen before the details show, and
 * the native ads in the dialog and in both frames. Sharing is tested both with and without an app
 * that accepts the intent. Tests also set downloadState directly or store a record first, to see
 * which of the download, open and spinner views each state shows.
 */
package com.torravik.mods.minecraft.mcpe

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import ads.InterstitialController
import app.home.items.HomeToModItemAction
import com.torravik.mods.minecraft.mcpe.ui.mod.ModItemFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ModItemTest {
    /**
     * [before] runs before navigation, so a record stored there is present when the screen loads.
     */
    private fun modScreen(index: Int, before: (MainActivity) -> Unit = {}): ModItemFragment {
        val screen = open(HomeToModItemAction(index), before).screen as ModItemFragment
        runUntil { screen.vm.downloadState.value != null }
        return screen
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun showsTheModDetailsAfterTheInterstitialOrItsCloseCallback() {
        // A named ad unit shows the interstitial, which records opened and then closed, while an
        // empty unit records only the close callback; either way the details are shown once
        // modScreen returns.
        for ((unit, expected) in listOf("interstitial" to listOf("opened", "closed"), "" to listOf("closed"))) {
            val seen = mutableListOf<String>()
            val view = modScreen(1) { it.interstitial = InterstitialController(it, unit, recorder(seen)) }.requireView()
            assertEquals(expected, seen)
            assertEquals(listOf("Farm Animals", "Green Fields"), listOf(view.text(R.id.title), view.text(R.id.description)))
            runUntil { view.findViewById<ImageView>(R.id.picture).drawable != null }
        }
    }

    @Test
    fun adsShowInTheDialogAndBothFramesAndAFrameWithoutAdHides() {
        val screen = modScreen(0)
        val view = screen.requireView()
        // Both frames show the description ad, while a dialog on top shows the separate dialog ad.
        runUntil { view.shown(R.id.ad_frame, R.id.ad_frame_bottom) == listOf(true, true) }
        assertEquals(listOf("native-mod-description", "native-mod-description"),
            listOf(R.id.ad_frame, R.id.ad_frame_bottom).map { view.findViewById<View>(it).text(R.id.ad_headline) })
        assertTrue(ShadowDialog.getShownDialogs().any { it.findViewById<TextView>(R.id.ad_headline)?.text == "native-mod-dialog" })
        // Clearing only the bottom frame's state hides that frame and leaves the top one visible.
        screen.vm.adFrameBottomState.value = null
        assertEquals(listOf(true, false), view.shown(R.id.ad_frame, R.id.ad_frame_bottom))
    }

    @Test
    fun shareSendsTheStoreLinkOrToastsWhenNoAppTakesIt() {
        val screen = modScreen(0)
        val share = screen.requireView().findViewById<Button>(R.id.shareButton)
        // No activity resolves ACTION_SEND with text/plain yet, so sharing toasts and logs
        // ErrorNotAvailable.
        share.performClick()
        assertEquals(app.getString(R.string.error_sharing_not_available), ShadowToast.getTextOfLatestToast())
        val sharer = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "share"; name = "Share" } }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_SEND).setType("text/plain"), sharer)
        share.performClick()
        // The store link is appended with a leading space to the share message string.
        val link = " https://play.google.com/store/apps/details?id=com.torravik.mods.minecraft.mcpe"
        val sent = shadowOf(screen.requireActivity()).nextStartedActivity
        assertEquals(app.getString(R.string.share_message_text) + link, sent.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals(listOf("SharingUtils.ErrorNotAvailable {tag=}", "SharingUtils.SharingStarted {tag=}"),
            events().filter { it.startsWith("Sharing") })
    }

    @Test
    fun aDownloadedModOpensCompleteAndItsOpenButtonViewsTheFile() {
        // The file is placed under filesDir/mods, so the FileProvider URI ends in
        // mods/castle.mcaddon as assertViewsCastleMod expects.
        val file = File(app.filesDir, "mods/castle.mcaddon").apply { parentFile!!.mkdirs(); writeText("mod") }
        val screen = modScreen(0) { store(0, file.path) }
        val view = screen.requireView()
        // With a stored record, the screen opens in the complete state: only the open button is
        // visible and the downloaded event is logged.
        assertEquals(listOf(false, true, false), view.shown(R.id.downloadButton, R.id.openModButton, R.id.downloadingSpinner))
        assertTrue("ModItemDownloaded {title=Castle Builder}" in events())
        view.findViewById<Button>(R.id.openModButton).performClick()
        val activity = shadowOf(screen.requireActivity())
        // The view intent is started asynchronously, so the test polls for it.
        runUntil { activity.peekNextStartedActivity() != null }
        assertViewsCastleMod(activity.nextStartedActivity)
    }

    @Test
    fun downloadingShowsOnlyTheSpinnerAndAnErrorToastsAndOffersTheDownloadAgain() {
        val screen = modScreen(0)
        val view = screen.requireView()
        // Setting the state directly drives the views: downloading shows only the spinner, and
        // error toasts and brings back only the download button.
        screen.vm.downloadState.value = "downloading"
        assertEquals(listOf(false, false, true), view.shown(R.id.downloadButton, R.id.openModButton, R.id.downloadingSpinner))
        screen.vm.downloadState.value = "error"
        assertEquals(listOf(true, false, false), view.shown(R.id.downloadButton, R.id.openModButton, R.id.downloadingSpinner))
        assertEquals(app.getString(R.string.error_download_error_try_again), ShadowToast.getTextOfLatestToast())
    }
}
