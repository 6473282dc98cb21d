/*
 * Room data-access interface for the question_data table, whose queries filter rows by an id and
 * screen key pair. insert replaces a conflicting row whole, so ListAdapter reads the row and
 * copies its fields before inserting. Completion is tracked two ways: getCompletedItemsCount
 * counts rows whose progress is 100, and the isCompleted column is a separate flag.
 */
package com.beldalix.geographyinhindi;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface List_Dao {

    @Query("SELECT * FROM question_data WHERE id = :id AND screenKey = :screenKey")
    List_Entity getByIdAndScreen(int id, String screenKey);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List_Entity item);

    @Query("SELECT COUNT(*) FROM question_data WHERE screenKey = :screenKey AND progress = 100")
    int getCompletedItemsCount(String screenKey);

    @Query("UPDATE question_data SET isCompleted = 1 WHERE id = :id AND screenKey = :screenKey")
    void markAsCompleted(int id, String screenKey);

    @Query("SELECT isCompleted FROM question_data WHERE id = :id AND screenKey = :screenKey")
    boolean isCompleted(int id, String screenKey);

    @Query("UPDATE question_data SET progress = :progress WHERE id = :id AND screenKey = :screenKey")
    void updateProgress(int id, String screenKey, int progress);
}
