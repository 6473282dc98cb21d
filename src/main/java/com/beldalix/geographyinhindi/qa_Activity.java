/*
 * Shows the saved question-and-answer bookmarks of one subject, named by an intent extra, with a
 * banner ad under them. onCreate wires the toolbar, the ad and the list, then asks the view model
 * for a LiveData of that subject's rows. Each emission either puts a fresh qa_b_Adapter on the
 * RecyclerView or, when nothing is left, opens a dialog whose only button closes the screen.
 * Removing a row goes through a confirm dialog and the view model's background delete, and the
 * list redraws when the table change makes the LiveData emit again.
 */
package com.beldalix.geographyinhindi;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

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

import java.util.List;

public class qa_Activity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private qa_View_Model viewModel;
    private qa_b_Adapter adapter;
    /**
     * Null until the first loadBookmarks call, which is what that method's guard tests.
     */
    private LiveData<List<qa_Entity>> bookmarks;
    private AdView adView;
    /**
     * Hidden in onCreate and shown only from the ad listener once an ad has loaded, so a failed
     * load leaves no empty strip.
     */
    private FrameLayout adContainer;

    private AdSize getAdSize() {
        // Determine the screen width in dp to use for the ad width.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Pixels divided by density gives dp, and the cast drops the fraction: 1080 px at density
        // 2.75 gives 392.7, so 392 dp.
        int adWidth = (int) (displayMetrics.widthPixels / displayMetrics.density);

        // Return the current orientation's adaptive banner size
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Only the toolbar container gets the system-bar and cutout padding.
     */
    private void setupInsets() {
        // Apply the window insets as padding
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.toolbar_container), qa_Activity::applyWindowInsets);
    }

    /**
     * Builds the remove-confirmation dialog for one bookmark and is handed to qa_b_Adapter as its
     * callback.
     */
    private void showConfirmDialog(qa_Entity entity, int position) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.custom_dialog_layout_2, null);

        TextView titleText = dialogView.findViewById(R.id.dialog_title);
        TextView messageText = dialogView.findViewById(R.id.dialog_message);
        Button okButton = dialogView.findViewById(R.id.ok);
        Button cancelButton = dialogView.findViewById(R.id.cancel);

        titleText.setText(R.string.remove);
        messageText.setText(R.string.qa_remove_msg);

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(dialogView)
                .create();
        // The transparent window background lets only the inflated layout show instead of the
        // default dialog frame; getWindow can return null, hence the check.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();

        // OK queues the delete and closes the dialog at once; the row disappears later, when the
        // table change makes the LiveData emit and showBookmarks installs a new adapter.
        okButton.setOnClickListener(v -> removeBookmark(entity, dialog, v));
        cancelButton.setOnClickListener(v -> dismissDialog(dialog, v));
    }

    private static WindowInsetsCompat applyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        // Takes the union of system-bar and display-cutout insets so the toolbar clears both a
        // status bar and a notch.
        Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
        // Returning CONSUMED stops these insets from being passed on to the container's children,
        // so they are not padded a second time.
        return WindowInsetsCompat.CONSUMED;
    }

    private void removeBookmark(qa_Entity entity, AlertDialog dialog, View v) {
        viewModel.deleteBookmark(entity);
        dialog.dismiss();
    }

    private static void dismissDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Runs on every LiveData emission. A non-empty list always gets a brand-new adapter; null or
     * empty goes to the empty dialog and leaves the earlier adapter attached. Example: deleting
     * the last bookmark makes the query emit an empty list, so the empty dialog appears and its
     * button finishes the activity.
     */
    private void showBookmarks(List<qa_Entity> bookmarks) {
        if (bookmarks != null && !bookmarks.isEmpty()) {
            adapter = new qa_b_Adapter(this, bookmarks, qa_Activity.this::showConfirmDialog);
            recyclerView.setAdapter(adapter);
        } else {
            showEmptyDialog(bookmarks);
        }
    }

    private void closeAndFinish(AlertDialog dialog, View v) {
        dialog.dismiss();
        finish();
    }

    private void loadAd() {
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        if (adView != null) {
            adView.loadAd(adRequest);
        }
    }

    private void loadBookmarks() {
        // One query and one observer for this screen; onResume's call finds them in place.
        if (bookmarks != null) {
            return;
        }
        // The extra's key is itself a string resource. If the extra is missing, subject is null;
        // the DAO binds NULL, "subject = NULL" matches no row, the LiveData emits an empty list
        // and the empty dialog closes the screen.
        String subject = getIntent().getStringExtra(getString(R.string.subject));
        bookmarks = viewModel.getBookmarksBySubject(subject);
        // With the activity as owner, values arrive only while it is at least started, and the
        // observer is removed on destroy.
        bookmarks.observe(qa_Activity.this, this::showBookmarks);
    }

    /**
     * Reuses the confirm-dialog layout: OK is hidden and the cancel button is relabelled with the
     * OK string, leaving a single button that finishes the activity.
     */
    private void showEmptyDialog(List<qa_Entity> bookmarks) {
        // Repeats showBookmarks' own test, so a call with a non-empty list does nothing.
        if (bookmarks == null || bookmarks.isEmpty()) {
            LayoutInflater inflater = getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.custom_dialog_layout_2, null);

            TextView titleText = dialogView.findViewById(R.id.dialog_title);
            TextView messageText = dialogView.findViewById(R.id.dialog_message);
            Button okButton = dialogView.findViewById(R.id.ok);
            Button cancelButton = dialogView.findViewById(R.id.cancel);

            titleText.setText(R.string.empty_title);
            messageText.setText(R.string.qa_empty_message);
            cancelButton.setText(R.string.ok);

            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setView(dialogView)
                    .create();

            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

            cancelButton.setOnClickListener(v -> closeAndFinish(dialog, v));

            okButton.setVisibility(View.GONE);
            dialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the window draw behind the system bars; setupInsets supplies the padding that keeps
        // the toolbar clear of them.
        EdgeToEdge.enable(this);
        // For 10+ (29+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Available from API 29, this stops the system from adding a contrast scrim behind a
            // transparent navigation bar.
            getWindow().setNavigationBarContrastEnforced(false);
        }
        setContentView(R.layout.activity_qa);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(2131493007);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.qa_icon_2);
        }

        adContainer = findViewById(R.id.adContainer);
        adContainer.setVisibility(View.GONE);
        // Unit id and size are set before the listener is attached and loadAd runs, since an ad
        // view needs both before it can load.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.ad_view_unit_id));
        adView.setAdSize(getAdSize());
        adContainer.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                // Hide container when ad fails to load.
                adContainer.setVisibility(View.GONE);
            }
        });
        loadAd();

        setupInsets();

        recyclerView = findViewById(R.id.qaRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        viewModel = new ViewModelProvider(this).get(qa_View_Model.class);
        // Runs only after recyclerView and viewModel are set, because loadBookmarks reads
        // viewModel and its observer writes to recyclerView.
        loadBookmarks();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        // The shared toolbar menu's home item is hidden on this screen.
        menu.findItem(R.id.home).setVisible(false);
        return true;
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            // Releases the ad view's resources before the activity finishes tearing down.
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.help) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse(getString(R.string.help_url)));
            startActivity(browserIntent);
            return true;
        } else if (id == R.id.settings) {
            SettingsDialog.showSettingsDialog(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        loadBookmarks();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (adView != null){
            adView.pause();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        this.onBackPressed();
        return true;
    }
}
