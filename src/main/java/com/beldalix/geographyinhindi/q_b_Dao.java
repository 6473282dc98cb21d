/*
 * Room data-access interface for the bookmarks table: three LiveData queries that re-emit when the
 * table changes, an insert that overwrites a row on key conflict, and two deletes, one by entity
 * and one by question text.
 */
package com.beldalix.geographyinhindi;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface q_b_Dao {
    @Query("SELECT * FROM bookmarks")
    LiveData<List<q_b_Entity>> getAllBookmarks();

    /**
     * LIMIT 1 picks one matching row, and the LiveData holds null when no bookmark has that
     * question.
     */
    @Query("SELECT * FROM bookmarks WHERE question = :question LIMIT 1")
    LiveData<q_b_Entity> getBookmarkByQuestion(String question);

    @Query("SELECT * FROM bookmarks WHERE subjectName = :subjectName ORDER BY id ASC")
    LiveData<List<q_b_Entity>> getBookmarksBySubject(String subjectName);

    /**
     * REPLACE removes the conflicting row and inserts this one, so saving the same key twice
     * leaves one row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(q_b_Entity bookmark);

    @Delete
    void deleteBookmark(q_b_Entity bookmark);

    /**
     * Removes every row with that question text, not just one.
     */
    @Query("DELETE FROM bookmarks WHERE question = :question")
    void deleteByQuestion(String question);
}
