/*
 * Room database with the single ContentEntity table; App builds it as mods.db and hands it to the
 * repository.
 */
package com.torravik.mods.minecraft.mcpe.data;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import app.data.ContentDao;
import app.data.ContentEntity;

/** Keeps a record of each downloaded mod. */
@Database(entities = {ContentEntity.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public abstract ContentDao itemDao();
}
