package com.torravik.mods.minecraft.mcpe

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory
import androidx.navigation.NavDirections
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.data.ContentEntity
import com.google.android.gms.ads.AdListener
import com.squareup.picasso.PicassoProvider
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import java.time.Duration

/** Does the host's part: starts the app's launcher activity as Android would, with Picasso's provider. */
fun startApp(): ActivityController<MainActivity> {
    // Each start is a new process: no earlier test's application or files directory stays in static caches
    AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    Robolectric.setupContentProvider(PicassoProvider::class.java, "com.torravik.mods.minecraft.mcpe.com.squareup.picasso")
    return Robolectric.buildActivity(MainActivity::class.java).setup()
}

/** Runs the main looper, with time for other threads, until [done] holds. */
fun runUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 30_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        Thread.sleep(5)
    }
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** The home list's rows, once they are shown, each bound as the list binds it. */
fun MainActivity.homeRows(): List<View> {
    val list = findViewById<RecyclerView>(R.id.list_of_mods)
    val adapter = list.adapter!!
    val mods = app.modsRepository.items
    runUntil { mods.value!!.isNotEmpty() && adapter.itemCount >= mods.value!!.size }
    return (0 until adapter.itemCount).map {
        adapter.createViewHolder(list, adapter.getItemViewType(it)).apply { adapter.bindViewHolder(this, it) }.itemView
    }
}

/** A row's title and button label, or an ad row's headline. */
fun View.describe() = findViewById<Button>(R.id.downloadButton)?.let {
    "${findViewById<TextView>(R.id.title).text} [${it.text}]"
} ?: "Ad: ${findViewById<TextView>(R.id.ad_headline).text}"

val app get() = RuntimeEnvironment.getApplication() as App

/** The screen the navigation host shows. */
val MainActivity.screen get() = supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!

fun MainActivity.go(directions: NavDirections) {
    val before = screen
    findNavController(R.id.nav_host_fragment).navigate(directions)
    runUntil { screen !== before && screen.view != null }
}

/** Starts the app and, once the mods list is loaded with its files on [ModServer], opens the screen of [directions]. */
fun open(directions: NavDirections, before: (MainActivity) -> Unit = {}): MainActivity {
    val activity = startApp().get()
    runUntil { app.modsRepository.items.value!!.isNotEmpty() }
    app.modsRepository.items.value!!.forEach { it.modUrl = ModServer.url + "/" + it.modUrl.substringAfterLast('/') }
    before(activity)
    activity.go(directions)
    return activity
}

/** Runs [block] off the main thread, as the database asks. */
fun <T> io(block: () -> T): T = runBlocking(Dispatchers.IO) { block() }

/** Keeps a downloaded record of the mod at [index]. */
fun store(index: Int, path: String) = io {
    app.modsRepository.contentDao.insert(ContentEntity().apply {
        imageUrl = app.modsRepository.getItemAt(index)!!.imageUrl
        this.path = path
        value = "complete"
    })
}

/** Runs [block] and gives what reached the main thread's uncaught exception handler meanwhile, each a crash on a device. */
fun crashes(block: () -> Unit): List<Throwable> {
    val thread = Thread.currentThread()
    val before = thread.uncaughtExceptionHandler
    val caught = mutableListOf<Throwable>()
    thread.setUncaughtExceptionHandler { _, e -> caught += e }
    try {
        block()
    } finally {
        thread.uncaughtExceptionHandler = before
    }
    return caught
}

fun events(): List<String> = ShadowLog.getLogsForTag("YandexMetrica").map { it.msg }

fun logged(tag: String, text: String) = ShadowLog.getLogsForTag(tag).any { text in it.msg }

fun dialogs(title: String) = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
    .filter { shadowOf(it).title?.toString() == title }

fun View.shown(vararg ids: Int) = ids.map { findViewById<View>(it).visibility == View.VISIBLE }

/** Checks that [intent] views the downloaded castle mod through the FileProvider, with read access. */
fun assertViewsCastleMod(intent: Intent) {
    assertEquals(Intent.ACTION_VIEW, intent.action)
    assertEquals("content://com.torravik.mods.minecraft.mcpe.fileprovider/mods/castle.mcaddon", intent.data.toString())
    assertEquals("*/*", intent.type)
    assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION)
}

/** Records an interstitial's opening and closing. */
fun recorder(seen: MutableList<String>) = object : AdListener() {
    override fun onAdOpened() {
        seen += "opened"
    }

    override fun onAdClosed() {
        seen += "closed"
    }
}

/** A small HTTP server on this machine for the mods' files: each path but /missing gets [BODY]. */
object ModServer {
    const val BODY = "mod file bytes"

    @Volatile
    var hold = CountDownLatch(0)

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            hold.await()
            if (exchange.requestURI.path == "/missing") {
                exchange.sendResponseHeaders(404, -1)
            } else {
                exchange.sendResponseHeaders(200, BODY.length.toLong())
                exchange.responseBody.write(BODY.toByteArray())
            }
            exchange.close()
        }
        start()
    }

    val url = "http://127.0.0.1:${server.address.port}"
}
