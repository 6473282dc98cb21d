/*
 * Gets the bookmark DAO from qa_db.getInstance and passes its LiveData reads straight through,
 * while each write is queued off the calling thread.
 */
package com.beldalix.geographyinhindi;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Writes go to one background thread that every repository shares and return at once. They run
 * in submission order.
 */
public class qa_Repository {
    private final qa_Dao dao;
    private final LiveData<List<qa_Entity>> allBookmarks;
    /**
     * Static, so its one thread serves every repository for the life of the process and is never
     * shut down here.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public qa_Repository(@NonNull final Application app) {
        qa_db db = qa_db.getInstance(app);
        this.dao = db.qaBookmarkDao();
        // Built once here, so every getAllBookmarks call on this repository returns the same
        // LiveData.
        allBookmarks = this.dao.getAllBookmarks();
    }

    public void insert(@NonNull final qa_Entity entity) {
        executor.execute(() -> dao.insert(entity));
    }

    public void delete(@NonNull final qa_Entity entity) {
        executor.execute(() -> dao.delete(entity));
    }

    public void deleteByQuestionAndAnswer(@NonNull final String question,
                                          @NonNull final String answer) {
        executor.execute(() -> dao.deleteByQuestionAndAnswer(question, answer));
    }

    public LiveData<List<qa_Entity>> getAllBookmarks() {
        return allBookmarks;
    }

    /**
     * Unlike getAllBookmarks, each call makes a new LiveData and so a new query; callers keep the
     * one they observe.
     */
    public LiveData<List<qa_Entity>> getBookmarksBySubject(
            @NonNull final String subject) {
        return dao.getBookmarksBySubject(subject);
    }

    public void updateSubject(@NonNull final String oldSubject,
                              @NonNull final String newSubject) {
        executor.execute(() -> dao.updateSubject(oldSubject, newSubject));
    }
}
