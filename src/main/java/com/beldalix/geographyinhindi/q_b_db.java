/*
 * Provides one process-wide Room database for the bookmark entity, built on the first request and
 * reused afterwards. It also defines a migration that rebuilds the bookmarks table: rename the old
 * table, create the new schema, copy rows across with nulls turned into empty strings, then drop
 * the old table.
 */
package com.beldalix.geographyinhindi;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@Database(entities = {q_b_Entity.class}, version = 1)
public abstract class q_b_db extends RoomDatabase {
    public abstract q_b_Dao bookmarkDao();

    private static volatile q_b_db instance;

    // Synchronized so that concurrent first calls build only one instance. The application context
    // keeps the long-lived database from holding on to a calling activity.
    public static synchronized q_b_db getInstance(Context context) {
        if (instance == null) {
            // If a version change has no registered path, fallbackToDestructiveMigration lets Room
            // drop and recreate the tables, and stored bookmarks are lost.
            instance = Room.databaseBuilder(
                    context.getApplicationContext(),
                    q_b_db.class,
                    "q_b_database"
                    ).addMigrations(MIGRATION_1_2)
                    .fallbackToDestructiveMigration()
                    .build();

        }
        return instance;
    }

    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        // The rename must come first so the new table can take the name bookmarks, and the copy
        // must run before the drop. IFNULL turns a null optionC into ''.
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Step 1: Rename old table
            database.execSQL("ALTER TABLE bookmarks RENAME TO bookmarks_old;");
            // Step 2: Create new table with the updated schema and defaults
            database.execSQL("CREATE TABLE IF NOT EXISTS `bookmarks` (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`question` TEXT NOT NULL, " +
                    "`optionA` TEXT DEFAULT '', " +
                    "`optionB` TEXT DEFAULT '', " +
                    "`optionC` TEXT DEFAULT '', " +
                    "`optionD` TEXT DEFAULT '', " +
                    "`correctAnswer` TEXT DEFAULT '', " +
                    "`description` TEXT DEFAULT '', " +
                    "`sourceActivity` TEXT DEFAULT '', " +
                    "`subjectName` TEXT NOT NULL)");
            // Step 3: Copy data from old table to new table
            database.execSQL("INSERT INTO bookmarks (id, question, optionA, optionB, optionC, optionD, correctAnswer, description, sourceActivity, subjectName) " +
                    "SELECT id, question, IFNULL(optionA, ''), IFNULL(optionB, ''), IFNULL(optionC, ''), IFNULL(optionD, ''), " +
                    "IFNULL(correctAnswer, ''), IFNULL(description, ''), IFNULL(sourceActivity, ''), subjectName FROM bookmarks_old;");
            // Step 4: Drop the old table
            database.execSQL("DROP TABLE bookmarks_old;");
        }
    };
}
