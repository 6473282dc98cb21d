/*
 * Sits between the ViewModel and the DAO. Reads return the DAO's LiveData directly, while each
 * write becomes a task on one static single-thread executor, so the blocking database calls stay
 * off the caller's thread. Because writes are queued, they return before the change is made;
 * observers see the result only after the task commits.
 */
package com.beldalix.geographyinhindi;

import android.app.Application;

import androidx.lifecycle.LiveData;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class t_b_Repository {

    private final t_b_Dao dao;
    private final LiveData<List<t_b_Entry>> allBookmarks;
    /**
     * One thread, shared by every repository, so writes run one at a time in submission order.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public t_b_Repository(Application application) {
        t_b_Database database = t_b_Database.getInstance(application);
        dao = database.t_b_dao();
        // Fetched once per repository, so every caller of getAllBookmarks on this repository
        // shares the same LiveData.
        allBookmarks = dao.getAllBookmarks();
    }

    public LiveData<List<t_b_Entry>> getAllBookmarks() {
        return allBookmarks;
    }

    public LiveData<List<t_b_Entry>> getBookmarksBySubject(String subject) {
        // Each call builds a separate LiveData query.
        return dao.getBookmarksBySubject(subject);
    }

    public void insert(t_b_Entry t_b_entry) {
        executor.execute(() -> insertEntry(t_b_entry));
    }

    public void delete(t_b_Entry t_b_entry) {
        executor.execute(() -> deleteEntry(t_b_entry));
    }

    public void delete(String question, String answer, String subject) {
        executor.execute(() -> deleteByQuestionAnswerAndSubject(question, answer, subject));
    }

    private void insertEntry(t_b_Entry t_b_entry) {
        dao.insert(t_b_entry);
    }

    private void deleteEntry(t_b_Entry t_b_entry) {
        dao.delete(t_b_entry);
    }

    private void deleteByQuestionAnswerAndSubject(String question, String answer, String subject) {
        dao.deleteByQuestionAnswerAndSubject(question, answer, subject);
    }

    public void deleteBookmarks(List<t_b_Entry> bookmarksToDelete) {
        // The lambda captures the list itself, so the delete runs over its contents at the time
        // the task runs.
        executor.execute(() -> deleteEntries(bookmarksToDelete));
    }


    private void deleteEntries(List<t_b_Entry> bookmarksToDelete) {
        dao.deleteBookmarks(bookmarksToDelete);
    }
}
