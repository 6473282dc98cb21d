/*
 * Exposes bookmark reads and writes to screens through an AndroidViewModel, which outlives
 * configuration changes, and forwards every call to the repository built in the constructor.
 * getAllBookmarks returns the one LiveData fetched at construction, while getBookmarksBySubject
 * creates a new query on each call.
 */
package com.beldalix.geographyinhindi;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;

/**
 * Each ViewModel builds its own repository. The database instance is shared through
 * t_b_Database.getInstance, and the write thread through the repository.
 */
public class t_b_ViewModel extends AndroidViewModel {

    private final t_b_Repository repository;
    private final LiveData<List<t_b_Entry>> allBookmarks;

    public t_b_ViewModel(Application application) {
      
           super(application);
           repository = new t_b_Repository(application);
           allBookmarks = repository.getAllBookmarks();
    }

    public LiveData<List<t_b_Entry>> getAllBookmarks() {
        return allBookmarks;
    }

    public LiveData<List<t_b_Entry>> getBookmarksBySubject(String subject) {
        return repository.getBookmarksBySubject(subject);
    }

    public void insert(t_b_Entry t_b_entry) {
        repository.insert(t_b_entry);
    }

    public void delete(t_b_Entry t_b_entry) {
        repository.delete(t_b_entry);
    }

    public void delete(String question, String answer, String subject) {
        repository.delete(question, answer, subject);
    }

    /**
     * Entries are deleted by id in one transaction, so entries that were never read back from the
     * table (id 0) match no row.
     */
    public void deleteSelectedBookmarks(List<t_b_Entry> bookmarksToDelete) {
        repository.deleteBookmarks(bookmarksToDelete);
    }
}
