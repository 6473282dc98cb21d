package com.beldalix.geographyinhindi;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Writes go to a two-thread pool and return at once. Two writes submitted close together may run
 * in either order.
 */
public class qa_Repository {
    private final qa_Dao dao;
    private final LiveData<List<qa_Entity>> allBookmarks;
    private final ExecutorService executor;

    public qa_Repository(@NonNull final Application app) {
        qa_db db = qa_db.getInstance(app);
        this.dao = db.qaBookmarkDao();
        // One LiveData is created here and shared by all callers, while getBookmarksBySubject
        // makes a new one per call.
        allBookmarks = this.dao.getAllBookmarks();
        executor = Executors.newFixedThreadPool(2);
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

    public LiveData<List<qa_Entity>> getBookmarksBySubject(
            @NonNull final String subject) {
        return dao.getBookmarksBySubject(subject);
    }

    public void updateSubject(@NonNull final String oldSubject,
                              @NonNull final String newSubject) {
        executor.execute(() -> dao.updateSubject(oldSubject, newSubject));
    }
}
