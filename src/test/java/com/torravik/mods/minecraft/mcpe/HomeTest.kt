/*
 * Robolectric tests for the home list and app start: the rows built from the bundled mods.json, a
 * reload against records stored in the database, the mod dialog, the interstitial pausing list
 * updates, GDPR consent and ContentRepository's parsing and bounds. homeRows() binds every adapter
 * position the way the list would, so each row can be read through describe() and shown().
 */
package com.torravik.mods.minecraft.mcpe

import android.app.AlertDialog
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import app.data.ContentRepository
import app.data.LoadContentContinuation
import app.home.items.HomeToModItemAction
import com.torravik.mods.minecraft.mcpe.data.AppDatabase
import com.torravik.mods.minecraft.mcpe.ui.mod.ModItemFragment
import org.json.JSONException
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @Test
    fun startShowsTheAdRowThenEachModOfTheAssetsListWithItsPicture() {
        val activity = startApp().get()
        val rows = activity.homeRows()
        // The expected rows are the native ad row, then one "[Install]" row per entry of the
        // assets list, in the same order.
        val mods = JSONObject(app.assets.open("mods.json").reader().readText()).getJSONArray("list")
        val names = (0 until mods.length()).map { mods.getJSONObject(it).getString("name") + " [Install]" }
        assertEquals(listOf("Ad: native-home-dialog") + names, rows.map { it.describe() })
        // Pictures load asynchronously, so every mod row is polled until its drawable is set.
        runUntil { rows.drop(1).all { it.findViewById<ImageView>(R.id.picture).drawable != null } }
        assertFalse(activity.findViewById<View>(R.id.content_not_ready).isShown)
    }

    @Test
    fun aStoredDownloadShowsOpenAndARecordWhoseFileIsGoneIsDeleted() {
        val activity = startApp().get()
        activity.homeRows()
        val loaded = app.modsRepository.items.value
        // Mod 0 gets a record for a file that exists and mod 1 one for a path with no file; the
        // reload is detected by the list object changing.
        store(0, File(app.filesDir, "castle.mcaddon").apply { writeText("mod") }.path)
        store(1, "gone.mcaddon")
        app.loadContent()
        runUntil { app.modsRepository.items.value !== loaded }
        val rows = activity.homeRows()
        assertEquals(listOf("Castle Builder [Open]", "Farm Animals [Install]"), rows.subList(1, 3).map { it.describe() })
        assertEquals(listOf(true, false), rows.subList(1, 3).map { it.shown(R.id.status_label)[0] })
        // The record of mod 1, whose file is missing, has been deleted from the database.
        assertTrue(io { app.modsRepository.contentDao.findByImageUrl(loaded!![1].imageUrl) }.isEmpty())
    }

    @Test
    fun aTappedModShowsItsDialogOnceAndItsButtonOpensTheModScreen() {
        val activity = startApp().get()
        val row = activity.homeRows()[2]
        // Two taps must still give one dialog, found by its mod-name title.
        repeat(2) {
            row.findViewById<Button>(R.id.downloadButton).performClick()
            idle()
        }
        val shown = dialogs("Farm Animals")
        assertEquals(1, shown.size)
        shown[0].getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        runUntil { activity.screen is ModItemFragment }
        assertEquals(1, activity.screen.requireArguments().getInt("index"))
        assertFalse(shown[0].isShowing)
    }

    @Test
    fun afterAPauseTheListIsObservedAgainOnlyOnceTheInterstitialCloses() {
        val controller = startApp()
        val activity = controller.get()
        activity.homeRows()
        val mods = app.modsRepository.items.value!!
        // Calling onAdOpened by hand stands for a showing interstitial; while it shows, the
        // resumed activity ignores the shortened list, so the adapter keeps its 4 rows (the ad and
        // 3 mods).
        activity.interstitial!!.callback.onAdOpened()
        controller.pause().resume()
        app.modsRepository.mutableItems.value = mods.take(1)
        idle()
        val list = activity.findViewById<RecyclerView>(R.id.list_of_mods).adapter!!
        assertEquals(4, list.itemCount)
        activity.interstitial!!.callback.onAdClosed()
        // Once the ad closes, the list is observed again and shrinks to the ad row plus one mod.
        runUntil { list.itemCount == 2 }
        activity.interstitial!!.callback.onAdOpened()
        controller.pause().resume()
        // The mod screen shows its interstitial, whose closing ends the wait of a home view that is gone
        assertEquals(emptyList<Throwable>(), crashes { activity.go(HomeToModItemAction(0)); idle() })
    }

    @Test
    fun gdprConsentIsAskedOnceAndTheAnswerKept() {
        val title = app.getString(R.string.gdpr_title)
        // The second start does not show the dialog again, so the count of shown dialogs stays at
        // 1 and the kept "consent" preference is what the positive button stored.
        startApp()
        assertEquals(1, dialogs(title).size)
        dialogs(title)[0].getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(app.getSharedPreferences("gdpr", 0).getBoolean("consent", false))
        startApp()
        assertEquals(1, dialogs(title).size)
    }

    @Test
    fun aListWithoutListThrowsAndPostsNothingAndAnIndexOutsideTheListGivesNull() {
        val database = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).build()
        // "{}" has no "list" key, so loading throws a JSONException and the items stay an empty
        // list.
        val repository = ContentRepository(database, "{}".byteInputStream())
        assertThrows(JSONException::class.java) { LoadContentContinuation(repository, null).invokeSuspend(Unit) }
        idle()
        assertEquals(emptyList<Any>(), repository.items.value)
        runUntil { app.modsRepository.items.value!!.size == 3 }
        // With 3 mods, -1 and 3 are out of range and give null, while 2 is the last valid index.
        assertNull(app.modsRepository.getItemAt(-1))
        assertNull(app.modsRepository.getItemAt(3))
        assertNotNull(app.modsRepository.getItemAt(2))
    }
}
