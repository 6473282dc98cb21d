/*
 * Room database that opens the file list_database once per process. getInstance is synchronized so
 * two threads cannot build two instances, and it uses the application context so no activity is
 * held. When the stored schema needs a migration that does not exist,
 * fallbackToDestructiveMigration drops the data, losing all saved row state.
 */
package com.beldalix.geographyinhindi;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * Row state of every list screen, one table keyed by row position and screen key.
 */
@Database(entities = {List_Entity.class}, version = 1, exportSchema = false)
public abstract class List_db extends RoomDatabase {

    public abstract List_Dao questionDao();

    private static volatile List_db INSTANCE;

    public static synchronized List_db getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = Room.databaseBuilder(
                            context.getApplicationContext(),
                            List_db.class,
                            "list_database")
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return INSTANCE;
    }
}
