package com.beldalix.geographyinhindi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * Shows the bookmarked questions whose subject matches the intent extra keyed by
 * R.string.SUBJECT_NAME. A tap opens q_b_detail, and the menu drives multi-select and bulk delete.
 * A banner ad sits in adContainer and is shown only once an ad has loaded.
 */
public class q_b_activity extends AppCompatActivity {

    // UI Components
    private AdView adView;
    private FrameLayout adContainer;
    private RecyclerView recyclerView;

    // Questions of the bookmarks shown in the list
    private List<String> bookmarkQuestions;
    /**
     * Replaced on every LiveData emission. Its row order matches bookmarkQuestions because both
     * are filled in the same loop in loadBookmarksForSubject.
     */
    private q_b_adapter adapter;

    // ViewModel
    private q_b_View_Model viewModel;

    /**
     * The first back press only leaves selection mode and clears the checks; the next one
     * navigates away. onSupportNavigateUp routes the toolbar Up button through here as well.
     */
    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onBackPressed() {
        // If we're in selection mode, cancel it before navigating back
        if (adapter != null && adapter.isInSelectionMode()) {
            adapter.disableSelectionMode();
            adapter.notifyDataSetChanged();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Content draws behind the system bars from here on; applyWindowInsets pads the root so
        // the list and ad are not hidden under them.
        EdgeToEdge.enable(this);

        // setNavigationBarContrastEnforced exists from API 29. Turning it off stops the system
        // drawing a contrast scrim behind a transparent navigation bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getWindow().setNavigationBarContrastEnforced(false);
        }

        setContentView(R.layout.activity_q_b);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(R.layout.custom_toolbar);
            actionBar.setDisplayHomeAsUpEnabled(true);

        }

        // Get reference to adContainer
        adContainer = findViewById(R.id.adContainer);
        // Starts hidden so no empty strip shows before an ad arrives; the listener below makes it
        // visible on load and hides it again on failure.
        adContainer.setVisibility(View.GONE);


        // Initialize AdView
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adView.setAdSize(createAdSize());

        // Add adView to container
        adContainer.addView(adView);

        // Set ad listener before loading
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Ad loaded successfully, show container
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(@Nullable LoadAdError loadAdError) {
                // Hide container on failure
                adContainer.setVisibility(View.GONE);
            }
        });

        loadAd();

        setupWindowInsets();

        recyclerView = findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        bookmarkQuestions = new ArrayList<>();

        // Scoped to this activity, so the same instance survives configuration changes.
        viewModel = new ViewModelProvider(this).get(q_b_View_Model.class);

        // onResume calls loadBookmarks as well; that call finds the observer already in place.
        loadBookmarks();
    }

    /**
     * Anchored adaptive banners take their width in dp, not px. For example, 1080 px at density
     * 2.75 gives 392.7, truncated to 392 dp.
     */
    private AdSize createAdSize() {
        // Banner width in dp, taken from the screen width
        float density = getResources().getDisplayMetrics().density;
        int adWidth = (int) (getResources().getDisplayMetrics().widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void setupWindowInsets() {
        // R.id.main is the root view that receives the system-bar padding.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), q_b_activity::applyWindowInsets);
    }

    /**
     * Confirms deleting one question. The position is the one captured at long-press time, and
     * deleteBookmark uses it as an index into bookmarkQuestions.
     */
    private void showDeleteConfirmDialog(String question, int position) {
        // Inflate your custom layout
        View customView = LayoutInflater.from(this).inflate(R.layout.custom_bottom_sheet_dialog, null);

        // Find all views in your custom layout
        TextView title = customView.findViewById(R.id.title);
        TextView description = customView.findViewById(R.id.description);
        Button deleteActionBtn = customView.findViewById(R.id.deleteActionBtn);
        Button closeBtn = customView.findViewById(R.id.closeBtn);

        title.setText(R.string.confirm_delete);
        description.setText(R.string.selected_items_delete_confirm);

        // Build the dialog with your custom view
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(customView)
                .create();

        // Set a transparent background for the dialog itself
        if (dialog.getWindow() != null) {
            // A transparent window lets the custom layout's own background and shape show instead
            // of the default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // Show the dialog
        dialog.show();

        // Set up click listeners using your custom buttons
        deleteActionBtn.setOnClickListener(v -> onDeleteConfirmed(question, position, dialog, v));

        closeBtn.setOnClickListener(v -> dismissDialog(dialog, v));
    }

    /**
     * A null or empty question returns without touching the database or the list. Otherwise
     * position must be a valid index into bookmarkQuestions, or remove throws
     * IndexOutOfBoundsException.
     */
    private void deleteBookmark(String questionToDelete, int position) {
        if (questionToDelete == null || questionToDelete.isEmpty()) {
            return;
        }

        // Delete from database
        viewModel.deleteBookmarkByQuestion(questionToDelete);

        // Show success message
        Toast.makeText(this, "Bookmark Deleted", Toast.LENGTH_SHORT).show();

        // Update local list immediately for better UI response
        bookmarkQuestions.remove(position);
        // The row is removed at once; the observer then rebuilds the list and the adapter from the
        // database once the delete is stored.
        adapter.notifyItemRemoved(position);

        // The observer keeps the list in sync with the database
        loadBookmarks();
    }

    // Toggle select all when menu item is clicked
    private void toggleSelectAll() {
        // Selection mode is switched on first so the checkboxes become visible. After that the
        // call toggles: if every row is checked, all are cleared, otherwise all are checked. With
        // no rows, isAllSelected is true, so deselectAll runs. Before the first list arrives there
        // is no adapter and nothing to select.
        if (adapter == null) {
            return;
        }
        if (!adapter.isInSelectionMode()) {
            adapter.setInSelectionMode(true);
            adapter.notifyDataSetChanged();
        }

        if (adapter.isAllSelected()) {
            adapter.deselectAll();
        } else {
            adapter.selectAll();
        }

        // Force update the action bar
        invalidateOptionsMenu();
    }

    /**
     * Pads the root by the Insets returned for the requested inset types. Returning CONSUMED stops
     * child views from receiving and applying the same insets again.
     */
    private static WindowInsetsCompat applyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
        return WindowInsetsCompat.CONSUMED;
    }

    private void onDeleteConfirmed(String question, int position, AlertDialog dialog, View v) {
        // Actual deletion logic
        deleteBookmark(question, position);
        dialog.dismiss(); // Close the dialog after action
    }

    private static void dismissDialog(AlertDialog dialog, View v) {
        dialog.dismiss(); // Simply close the dialog
    }

    /**
     * hasSelection is not read here. onPrepareOptionsMenu queries the adapter directly, so only a
     * menu rebuild is requested.
     */
    private void onSelectionChanged(boolean hasSelection) {
        // Update UI when selection changes
        invalidateOptionsMenu();
    }

    /**
     * Runs for every emission of the bookmark LiveData. Each run builds a fresh adapter, so any
     * selection in progress is discarded. If subjectName is null, nothing matches and the
     * empty-list dialog appears.
     */
    private void loadBookmarksForSubject(String subjectName, q_b_Repository repository, List<q_b_Entity> entities) {
        bookmarkQuestions.clear();
        // Get all bookmarks that match the subject
        List<q_b_Entity> filteredEntities = new ArrayList<>();
        for (q_b_Entity entity : entities) {
            if (entity.getSubjectName().equals(subjectName)) {
                filteredEntities.add(entity);
                bookmarkQuestions.add(entity.getQuestion());
            }
        }

        // Setup adapter with entities directly
        adapter = new q_b_adapter(filteredEntities, repository);

        // Set RecyclerView adapter
        recyclerView.setAdapter(adapter);

        // Set click listeners
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setOnItemLongClickListener(this::onItemLongClick);

        // Add selection change listener
        adapter.setSelectionChangeListener(this::onSelectionChanged);

        // That dialog's only button finishes the activity.
        if (bookmarkQuestions.isEmpty()) {
            showEmptyListDialog();
        }
    }

    /**
     * A null bookmark means the question was not found in the database; the list is only redrawn
     * and nothing is opened.
     */
    private void openBookmarkDetail(int position, String question, q_b_Entity bookmark) {
        if (bookmark != null) {
            // Create explicit intent directly to detail activity
            Intent intent = new Intent(this, q_b_detail.class);

            // Add only the necessary data from the database
            intent.putExtra("bookmarkKey", bookmark.getQuestion());
            // The question text is sent under both bookmarkKey and bookmarkText.
            intent.putExtra("bookmarkText", bookmark.getQuestion());
            intent.putExtra("bookmarkOptionA", bookmark.getOptionA());
            intent.putExtra("bookmarkOptionB", bookmark.getOptionB());
            intent.putExtra("bookmarkOptionC", bookmark.getOptionC());
            intent.putExtra("bookmarkOptionD", bookmark.getOptionD());
            intent.putExtra("bookmarkAnswer", bookmark.getCorrectAnswer());
            intent.putExtra("bookmarkDescription", bookmark.getDescription());
            intent.putExtra("bookmarkSubject", bookmark.getSubjectName());

            // Important: Add the index for navigation
            intent.putExtra("bookmarkIndex", position);

            // Add navigation list
            intent.putStringArrayListExtra("bookmarkKeys", new ArrayList<>(bookmarkQuestions));

            // Start detail activity
            startActivity(intent);

        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The adapter deletes the checked rows from the database and from its own list. The observer
     * then rebuilds bookmarkQuestions so positions line up again.
     */
    private void onDeleteSelectedConfirmed(AlertDialog dialog, View v) {
        // Perform delete action
        adapter.deleteSelectedItems();
        dialog.dismiss();
        invalidateOptionsMenu();

        // The observer refreshes the bookmark list
        loadBookmarks();
    }

    private static void dismissDeleteSelectedDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Used by the empty-list dialog: with nothing to show, confirming closes the screen.
     */
    private void finishAfterDismiss(AlertDialog dialog, View v) {
        dialog.dismiss();
        finish(); // Close the activity
    }

    private static void dismissClearDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        if (adView != null) {
            adView.loadAd(adRequest);
        }
    }

    /**
     * Registers one observer bound to this activity's lifecycle; later calls find it in place, and
     * it is called again on every change of the bookmarks.
     */
    private void loadBookmarks() {
        if (viewModel.getAllBookmarks().hasObservers()) {
            return;
        }
        q_b_Repository repository = new q_b_Repository(getApplication());

        // Get subject name from intent
        String subjectName = getIntent().getStringExtra(getString(R.string.SUBJECT_NAME));

        // Observe all bookmarks from database
        viewModel.getAllBookmarks().observe(this, entities -> {
            loadBookmarksForSubject(subjectName, repository, entities);
        });
    }

    /**
     * Positions outside bookmarkQuestions are ignored. The method still returns true, so the long
     * click counts as handled.
     */
    private boolean onItemLongClick(int position) {
        // Ask for confirmation before deleting the long-clicked question
        if (position >= 0 && position < bookmarkQuestions.size()) {
            String questionToDelete = bookmarkQuestions.get(position);
            showDeleteConfirmDialog(questionToDelete, position);
        }
        return true; // Return true to indicate the long click was handled
    }

    /**
     * The adapter position is mapped to a question through bookmarkQuestions. The full row is then
     * fetched by that text, not by id.
     */
    private void onItemClick(int position) {
        // Use the bookmarkQuestions list instead to match positions with the adapter's data
        String question = bookmarkQuestions.get(position);

        // Get the bookmark data asynchronously, once for this tap
        LiveData<q_b_Entity> bookmarkData = viewModel.getBookmarkByQuestion(question);
        bookmarkData.observe(this, bookmark -> {
            bookmarkData.removeObservers(this);
            openBookmarkDetail(position, question, bookmark);
        });
    }

    /**
     * Shared by the delete-selected menu item and by clear-list when rows are checked.
     */
    private void showDeleteSelectedDialog() {
        // Inflate your custom layout
        View customView = LayoutInflater.from(this).inflate(R.layout.custom_bottom_sheet_dialog, null);

        // Find all views in your custom layout
        TextView title = customView.findViewById(R.id.title);
        TextView description = customView.findViewById(R.id.description);
        Button deleteActionBtn = customView.findViewById(R.id.deleteActionBtn);
        Button closeBtn = customView.findViewById(R.id.closeBtn);

        title.setText(R.string.delete_pending);
        description.setText(R.string.items_delete_confirm);

        // Build the dialog with your custom view
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(customView)
                .create();

        // Set a transparent background for the dialog itself
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // Show the dialog
        dialog.show();

        // Set up click listeners using your custom buttons
        deleteActionBtn.setOnClickListener(v -> onDeleteSelectedConfirmed(dialog, v));

        closeBtn.setOnClickListener(v -> dismissDeleteSelectedDialog(dialog, v));
    }

    /**
     * Single-button notice: the delete button is hidden, and confirming finishes the activity.
     */
    private void showEmptyListDialog() {

        View customView = getLayoutInflater().inflate(R.layout.custom_bottom_sheet_dialog, null);

        // Find all views in your custom layout
        TextView title = customView.findViewById(R.id.title);
        TextView description = customView.findViewById(R.id.description);
        Button closeBtn = customView.findViewById(R.id.closeBtn);
        Button deleteBtn = customView.findViewById(R.id.deleteActionBtn);

        // Set dialog content
        title.setText(R.string.empty);
        description.setText(R.string.empty_bookmark_list);
        closeBtn.setText(R.string.confirm);

        // Build the dialog with your custom view
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(customView)
                .create();

        // Set a transparent background for the dialog itself
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        closeBtn.setOnClickListener(v -> finishAfterDismiss(dialog, v));

        // Hide the second button since we only need one option
        deleteBtn.setVisibility(View.GONE);

        // Show the dialog
        dialog.show();
    }

    /**
     * Single-button notice; its button only closes the dialog.
     */
    private void showClearAllDialog() {
        // Inflate your custom layout
        View customView = getLayoutInflater().inflate(R.layout.custom_bottom_sheet_dialog, null);

        // Find all views in your custom layout
        TextView title = customView.findViewById(R.id.title);
        TextView description = customView.findViewById(R.id.description);
        Button closeBtn = customView.findViewById(R.id.closeBtn);
        Button deleteBtn = customView.findViewById(R.id.deleteActionBtn);

        // Set dialog content
        title.setText(R.string.clear_all_pending);
        description.setText(R.string.clear_all_confirm_delete);
        closeBtn.setText(R.string.confirm);

        // Build the dialog with your custom view
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(customView)
                .create();

        // Set a transparent background for the dialog itself
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        closeBtn.setOnClickListener(v -> dismissClearDialog(dialog, v));

        // Hide the second button since we only need one option
        deleteBtn.setVisibility(View.GONE);

        // Show the dialog
        dialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_bookmarks, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Clean up ads
        if (adView != null) {
            // The AdView is destroyed before super.onDestroy, while the activity is still valid.
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // The bulk-delete dialog appears only in selection mode with at least one row checked; any
        // other case shows the clear-all notice.
        if (id == R.id.action_clear_list) {
            // Check if list is empty first
            if (bookmarkQuestions.isEmpty() || !adapter.isInSelectionMode() || !adapter.hasSelectedItems()) {
                showClearAllDialog();
            } else {
                showDeleteSelectedDialog();
            }
            return true;
        } else if (id == R.id.action_delete_selected) {
            showDeleteSelectedDialog();
            return true;
        } else if (id == R.id.action_select_all) {
            toggleSelectAll();
            invalidateOptionsMenu();

            return true;
        }
        else if (id == R.id.action_settings) {
            SettingsDialog.showSettingsDialog(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs after each invalidateOptionsMenu. The select-all title is changed only in selection
     * mode, so outside it the item keeps its last title. Delete is shown only when rows are
     * checked in selection mode.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem deleteItem = menu.findItem(R.id.action_delete_selected);
        MenuItem selectAllItem = menu.findItem(R.id.action_select_all);

        // Update select all title based on current selection state
        if (selectAllItem != null) {
            selectAllItem.setVisible(true);

            // Change text based on selection state
            if (adapter != null && adapter.isInSelectionMode()) {
                selectAllItem.setTitle(adapter.isAllSelected() ? "Deselect All" : "Select All");
            }
        }

        // Update delete button visibility
        if (deleteItem != null) {
            boolean showDelete = adapter != null && adapter.isInSelectionMode() && adapter.hasSelectedItems();
            deleteItem.setVisible(showDelete);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The observer stays in place across resumes, including the return from q_b_detail, and
        // shows any change made meanwhile.
        loadBookmarks();

        if (adView != null) {
            adView.resume();
        }
    }


    @Override
    protected void onStop() {
        // Ads are paused in onStop and resumed in onResume, so they keep running while the
        // activity is only partly covered.
        super.onStop();

        // Pause ads
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
