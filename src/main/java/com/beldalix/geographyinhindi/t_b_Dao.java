/*
 * Room access to t_b_bookmarks. Inserts replace a row on key conflict. Deletes go by entity, by a
 * list of entities, or by the question, answer and subject together. updateSubject renames a
 * subject on all its rows. Both reads are LiveData ordered newest first by id.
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
public interface t_b_Dao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(t_b_Entry t_b_entry);

    @Delete
    void delete(t_b_Entry t_b_entry);

    @Delete
    void deleteBookmarks(List<t_b_Entry> bookmarks);

    /**
     * Removes every row matching all three values, duplicates included, and nothing when no row
     * matches.
     */
    @Query("DELETE FROM t_b_bookmarks WHERE question = :question AND answer = :answer AND subject = :subject")
    void deleteByQuestionAnswerAndSubject(String question, String answer, String subject);

    @Query("UPDATE t_b_bookmarks SET subject = :newSubject WHERE subject = :oldSubject")
    void updateSubject(String oldSubject, String newSubject);

    @Query("SELECT * FROM t_b_bookmarks ORDER BY id DESC")
    LiveData<List<t_b_Entry>> getAllBookmarks();

    @Query("SELECT * FROM t_b_bookmarks WHERE subject = :subject ORDER BY id DESC")
    LiveData<List<t_b_Entry>> getBookmarksBySubject(String subject);
}
