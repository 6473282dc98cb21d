/*
 * Gives the screens one bookmark API that survives configuration changes: reads pass through to a
 * qa_Repository made per view model, and writes pass through this view model's own single thread
 * before reaching the repository's.
 */
package com.beldalix.geographyinhindi;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class qa_View_Model extends AndroidViewModel {
    private final qa_Repository repository;
    private final LiveData<List<qa_Entity>> allBookmarks;
    private final ExecutorService executor;

    public qa_View_Model(@NonNull final Application application) {
        super(application);
        repository = new qa_Repository(application);
        allBookmarks = repository.getAllBookmarks();
        // Each view model owns its executor, which onCleared shuts down.
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * Queues on a single thread, which keeps submission order, then hands off to the repository's
     * thread, which keeps it too.
     */
    public void addBookmark(@NonNull final qa_Entity entity) {
        executor.execute(() -> insertEntity(entity));
    }

    private void insertEntity(@NonNull final qa_Entity entity) {
        repository.insert(entity);
    }

    public void deleteBookmark(@NonNull final qa_Entity entity) {
        executor.execute(() -> removeEntity(entity));
    }

    private void removeEntity(@NonNull final qa_Entity entity) {
        // Deletes by question and answer text only, so the entity's id and subject do not matter;
        // a pair saved under two subjects loses both rows.
        repository.deleteByQuestionAndAnswer(entity.getQuestion(), entity.getAnswer());
    }

    public LiveData<List<qa_Entity>> getAllBookmarks() {
        return allBookmarks;
    }

    public LiveData<List<qa_Entity>> getBookmarksBySubject(
            @NonNull final String subject) {
        return repository.getBookmarksBySubject(subject);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // shutdown lets already queued writes finish; addBookmark or deleteBookmark called after
        // this throws RejectedExecutionException.
        executor.shutdown();
    }
}
