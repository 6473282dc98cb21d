/*
 * Wraps the DAO taken from the q_b_db singleton. Reads pass straight through as LiveData, and
 * all-bookmarks is created once in the constructor, so every caller shares that single stream.
 */
package com.beldalix.geographyinhindi;

import android.app.Application;

import androidx.lifecycle.LiveData;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Single entry point to the bookmarks table. insert and deleteByQuestion run one at a time on a
 * background thread that every repository shares, in submission order.
 */
public class q_b_Repository {
    private final q_b_Dao dao;
    private final LiveData<List<q_b_Entity>> allBookmarks;
    /**
     * Static, so every repository instance feeds the same single worker thread.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public q_b_Repository(Application application) {
        q_b_db db = q_b_db.getInstance(application);
        dao = db.bookmarkDao();
        allBookmarks = dao.getAllBookmarks();
    }

    /**
     * Unlike insert and deleteByQuestion, this runs the DAO write on the caller's thread and
     * blocks until it commits.
     */
    public void deleteBookmark(q_b_Entity b) {
        dao.deleteBookmark(b);
    }

    public void deleteByQuestion(String question) {
        executor.execute(() -> dao.deleteByQuestion(question));
    }

    public LiveData<List<q_b_Entity>> getAllBookmarks() {
        return allBookmarks;
    }

    public LiveData<q_b_Entity> getBookmarkByQuestion(String question) {
        return dao.getBookmarkByQuestion(question);
    }

    public LiveData<List<q_b_Entity>> getBookmarksBySubject(String subjectName) {
        return dao.getBookmarksBySubject(subjectName);
    }

    public void insert(q_b_Entity b) {
        executor.execute(() -> dao.insert(b));
    }
}
