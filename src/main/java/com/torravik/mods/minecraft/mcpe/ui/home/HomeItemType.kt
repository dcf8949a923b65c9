package com.torravik.mods.minecraft.mcpe.ui.home

/** What a home list row shows: a mod, or a native ad. */
enum class HomeItemType { ITEM, AD }
