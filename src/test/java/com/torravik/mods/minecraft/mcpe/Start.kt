package com.torravik.mods.minecraft.mcpe

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** README's start: launches the app under Robolectric and prints what the home screen shows. */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun start() {
        startApp().get().homeRows().forEach { println(it.describe()) }
    }
}
