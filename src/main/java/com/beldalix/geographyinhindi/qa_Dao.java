/*
 * Declares the Room queries on qa_table: a replacing insert, deletes by entity or by question and
 * answer text, LiveData reads of all rows or of one subject's rows in id order, and a bulk rename
 * of a subject.
 */
package com.beldalix.geographyinhindi;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface qa_Dao {
    /**
     * REPLACE means a row whose primary key already exists is overwritten rather than rejected.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(@NonNull qa_Entity item);

    @Delete
    void delete(@NonNull qa_Entity item);

    @Query("DELETE FROM qa_table WHERE question = :question AND answer = :answer")
    void deleteByQuestionAndAnswer(@NonNull String question, @NonNull String answer);

    @Query("SELECT * FROM qa_table ORDER BY id ASC")
    LiveData<List<qa_Entity>> getAllBookmarks();

    @Query("SELECT * FROM qa_table WHERE subject = :subject ORDER BY id ASC")
    LiveData<List<qa_Entity>> getBookmarksBySubject(String subject);

    @Query("UPDATE qa_table SET subject = :newSubject WHERE subject = :oldSubject")
    void updateSubject(String oldSubject, String newSubject);
}
