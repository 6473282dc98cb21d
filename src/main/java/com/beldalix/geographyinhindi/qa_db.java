/*
 * Keeps one Room database of one-liner bookmarks per process, built on the first getInstance call
 * from the application context. qaBookmarkDao is its only access point.
 */
package com.beldalix.geographyinhindi;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * One-liner bookmarks, stored in the file qa_database.
 */
@Database(entities = {qa_Entity.class}, version = 1, exportSchema = false)
public abstract class qa_db extends RoomDatabase {

    public abstract qa_Dao qaBookmarkDao();

    private static volatile qa_db instance;

    public static synchronized qa_db getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(
                            context.getApplicationContext(),
                            qa_db.class,
                            "qa_database")
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return instance;
    }
}
