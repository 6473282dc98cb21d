/*
 * Declares the database that holds the bookmark table, and hands out one shared instance built
 * from the application context, so it keeps no activity alive; callers reach the data through
 * t_b_dao().
 */
package com.beldalix.geographyinhindi;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@Database(entities = {t_b_Entry.class}, version = 1, exportSchema = false)
public abstract class t_b_Database extends RoomDatabase {

    public abstract t_b_Dao t_b_dao();

    private static volatile t_b_Database INSTANCE;

    // Being synchronized ensures that concurrent first calls build only one instance. With
    // fallbackToDestructiveMigration, a version change with no matching migration drops and
    // recreates the tables, which loses stored bookmarks.
    public static synchronized t_b_Database getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = Room.databaseBuilder(
                    context.getApplicationContext(),
                    t_b_Database.class,
                    "t_b_database"
                 )
                .addMigrations(MIGRATION_1)
               .fallbackToDestructiveMigration()
               .build();
        }
        return INSTANCE;
    }
 
    static final Migration MIGRATION_1 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
         
            database.execSQL("ALTER TABLE t_b_bookmarks ADD COLUMN new_column_name TEXT");
        } 
    };
}
