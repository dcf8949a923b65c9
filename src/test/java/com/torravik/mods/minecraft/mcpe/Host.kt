package com.torravik.mods.minecraft.mcpe

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.PicassoProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Does the host's part: starts the app's launcher activity as Android would, with Picasso's provider. */
fun startApp(): ActivityController<MainActivity> {
    Robolectric.setupContentProvider(PicassoProvider::class.java, "com.torravik.mods.minecraft.mcpe.com.squareup.picasso")
    return Robolectric.buildActivity(MainActivity::class.java).setup()
}

/** Runs the main looper, with time for other threads, until [done] holds. */
fun runUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
}

/** The home list's rows, once they are shown, each bound as the list binds it. */
fun MainActivity.homeRows(): List<View> {
    val list = findViewById<RecyclerView>(R.id.list_of_mods)
    val adapter = list.adapter!!
    runUntil { adapter.itemCount > 0 }
    return (0 until adapter.itemCount).map {
        adapter.createViewHolder(list, adapter.getItemViewType(it)).apply { adapter.bindViewHolder(this, it) }.itemView
    }
}

/** A row's title and button label, or an ad row's headline. */
fun View.describe() = findViewById<Button>(R.id.downloadButton)?.let {
    "${findViewById<TextView>(R.id.title).text} [${it.text}]"
} ?: "Ad: ${findViewById<TextView>(R.id.ad_headline).text}"
