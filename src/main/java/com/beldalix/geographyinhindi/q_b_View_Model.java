package com.beldalix.geographyinhindi;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Screen-scoped access to bookmarks. The repository and its shared list live as long as this
 * object, across configuration changes.
 */
public class q_b_View_Model extends AndroidViewModel {
    private final q_b_Repository repository;
    private final LiveData<List<q_b_Entity>> allBookmarks;
    private final ExecutorService executor;

    public q_b_View_Model(@NonNull Application application) {
        super(application);
        repository = new q_b_Repository(application);
        allBookmarks = repository.getAllBookmarks();
        executor = Executors.newSingleThreadExecutor();
    }

    public void addBookmark(q_b_Entity bookmark) {
        // This thread only submits the task. repository.insert queues the actual write again on
        // the repository's own executor.
        executor.execute(() -> repository.insert(bookmark));
    }

    public void deleteBookmarkByQuestion(String question) {
        // Queued behind any insert still waiting here, so the writes keep the order they came in.
        executor.execute(() -> repository.deleteByQuestion(question));
    }

    public LiveData<List<q_b_Entity>> getAllBookmarks() {
        return allBookmarks;
    }

    public LiveData<q_b_Entity> getBookmarkByQuestion(String question) {
        return repository.getBookmarkByQuestion(question);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // shutdown lets already-submitted writes finish but rejects new ones. Calling addBookmark
        // or deleteBookmarkByQuestion after this throws RejectedExecutionException.
        executor.shutdown();
    }
}
