/*
 * Shows the quiz levels of the chapter picked in basic_geo_main with a banner ad, and keeps that
 * chapter's overall progress in step with level results. onCreate reads the static
 * basic_geo_main.selectedChapter, picks a database screen key and a level-name array, and builds a
 * list adapter over them. A tap stores the level in selectedLevel and starts the quiz activity.
 * Results come back through updateQuizProgress, which updates the level row on the UI thread,
 * averages all level rows of the chapter on a worker thread, and posts that average to the chapter
 * list through its weak reference.
 */
package com.beldalix.geographyinhindi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.Nullable;

public class basic_geo_level extends AppCompatActivity {

    /**
     * Static and 0-based: openQuiz sets it to the tapped position and onBackPressed resets it to
     * 0.
     */
    public static int selectedLevel = 0;
    /**
     * Static, so it outlives this instance: onCreate replaces it only when selectedChapter matches
     * a case, otherwise the array from an earlier chapter, or null on first use, stays. Its length
     * is also the divisor in computeProgress.
     */
    public static String[] levelNames;
    private ListAdapter adapter;
    private AdView adView;
    private FrameLayout adContainer;
    /**
     * Set in onCreate to this instance. The reference is weak so the static field does not keep a
     * finished activity alive, and callers must check get() for null.
     */
    public static WeakReference<basic_geo_level> activityRef;
    /**
     * Database key that scopes the level rows of the current chapter; stays empty if the chapter
     * index matches no case in onCreate.
     */
    String screenName = "";

    /** Returns the proper banner size for the current orientation and width. */
    private AdSize getAdSize() {
        // Screen width in dp is used as the ad width.
        float widthPixels = getResources().getDisplayMetrics().widthPixels;
        float density = getResources().getDisplayMetrics().density;

        // Pixels divided by density gives dp, and the cast truncates: 1080 px at density 2.75
        // gives 392.7, so the ad width is 392.
        int adWidth = (int) (widthPixels / density);

        // Asks the ads library for an anchored adaptive banner size that fits that width in the
        // current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Installs applyInsets on the root view; needed because EdgeToEdge lets content draw under the
     * status and navigation bars.
     */
    private void applyWindowInsets() {
        View rootView = findViewById(R.id.main);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, (view, windowInsets) -> applyInsets(view, windowInsets));
    }

    // Pads the root view by the window insets
    private static WindowInsetsCompat applyInsets(View view, WindowInsetsCompat windowInsets) {
        // System bars and the display cutout are merged so content also clears a notch; setPadding
        // replaces any padding the view had before.
        Insets systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
        // Returning CONSUMED stops the insets from reaching child views, so they are not padded a
        // second time.
        return WindowInsetsCompat.CONSUMED;
    }

    /**
     * The tapped 0-based position is stored in the static field before the quiz activity is
     * started, so the value is already in place when that screen is created.
     */
    private void openQuiz(int level) {
        selectedLevel = level;
        startActivity(new Intent(this, basic_geo_quiz.class));
    }

    /**
     * Reaches the chapter list through its static weak reference; if that screen was never created
     * or has been collected, the average is dropped without error. The row updated is whatever
     * basic_geo_main.selectedChapter holds when this runs.
     */
    private static void updateMainProgress(int progress) {
        if (basic_geo_main.activityRef != null) {
            basic_geo_main mainInstance = basic_geo_main.activityRef.get();
            if (mainInstance != null) {
                mainInstance.updateChapterProgress(basic_geo_main.selectedChapter, progress);
            }
        }
    }

    // Averages the stored progress of all levels of this chapter
    private void computeProgress(String dbScreenName, int level, int progress) {
        // Returning on null or empty names also keeps the division below from dividing by zero.
        if (levelNames == null || levelNames.length == 0) return;

        int totalProgress = 0;
        // Called only from the worker thread that startProgressThread starts, so these per-level
        // queries stay off the UI thread.
        List_Dao dao = List_db.getInstance(basic_geo_level.this).questionDao();

        int size = levelNames.length;
        for (int i = 0; i < size; i++) {
            // Level ids are the 0-based adapter positions, scoped by the screen key. A level with
            // no stored row adds nothing, so it counts as 0. The level just played counts with its
            // new value, which the adapter may not have saved yet.
            List_Entity entity = dao.getByIdAndScreen(i, dbScreenName);
            if (i == level) {
                totalProgress += progress;
            } else if (entity != null) {
                totalProgress += entity.progress;
            }
        }

        // Integer division truncates. With four levels, stored 100 and 50 at positions 0 and 1,
        // the level just played (2) at 30, and no row at 3, the result is (100 + 50 + 30 + 0) / 4
        // = 45. The max passed to updateQuizProgress is not used here, so raw progress values are
        // averaged.
        int average = totalProgress / size;

        // The result goes back to the UI thread; average is a local that is never reassigned, so
        // the lambda can capture it.
        runOnUiThread(() -> {
            // Update Main Activity
            updateMainProgress(average);
        });
    }

    /**
     * Runs on the UI thread through updateQuizProgress. The row is updated first, then the average
     * is recomputed in the background; computeProgress receives the new value as an argument, so
     * it does not depend on the adapter having stored it.
     */
    private void refreshItemProgress(int level, int progress, int max) {
        if (adapter != null) {
            // UI: Item Adapter
            adapter.updateItemProgress(level, progress, max);
        }

        // Background processing
        startProgressThread(screenName, level, progress);
    }

    /**
     * Entry point for quiz results; it can be called from any thread because all work is posted to
     * the UI thread first. level is the 0-based position; progress and max go to the adapter's
     * updateItemProgress.
     */
    public void updateQuizProgress(int level, int progress, int max) {
        runOnUiThread(() -> refreshItemProgress(level, progress, max));
    }

    private void loadAd() {
        // Load banner ad
        AdRequest adRequest = new AdRequest.Builder().build();

        if (adView != null) {
            adView.loadAd(adRequest);
        }
    }

    /**
     * Starts a fresh thread per call; the screen key is passed as an argument, so the worker reads
     * the value current at the time of the call rather than the field.
     */
    private void startProgressThread(String dbScreenName, int level, int progress) {
        new Thread(() -> computeProgress(dbScreenName, level, progress)).start();
    }

    /**
     * super is not called: Back starts basic_geo_main and finishes this activity. Both selections
     * are reset to 0 first.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
        selectedLevel = 0;
        basic_geo_main.selectedChapter = 0;

        // A new chapter list is started rather than returning to an earlier one, and finish
        // removes this screen from the back stack.
        Intent intent = new Intent(getApplicationContext(), basic_geo_main.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Enable edge-to-edge display
        EdgeToEdge.enable(this);

        // setNavigationBarContrastEnforced exists only from API 29, hence the version check;
        // turning it off keeps the system from drawing a contrast scrim behind the navigation bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getWindow().setNavigationBarContrastEnforced(false);
        }

        setContentView(2131492895);

        // Set up the toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar becomes the action bar, so the options menu and up arrow below attach to it.
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // setDisplayOptions replaces every display flag with just the custom view, so the up
            // arrow has to be re-enabled afterwards; swapping these two calls would hide it.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(2131493007);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        adContainer = findViewById(R.id.ad_container);
        // The container starts hidden so no blank space shows while loading or after a failure;
        // the listener below shows it only when an ad arrives.
        adContainer.setVisibility(View.GONE);

        adView = new AdView(this);
        adView.setAdUnitId(getString(2131886127));

        // Get the adaptive ad size
        AdSize adSize = getAdSize();
        // The size has to be set before the view loads an ad.
        adView.setAdSize(adSize);
        adContainer.addView(adView);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@Nullable LoadAdError adError) {
                adContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                adContainer.setVisibility(View.VISIBLE);
            }
        });

        // Loading starts only after the listener is attached, so the first success or failure is
        // not missed.
        loadAd();

        applyWindowInsets();

        // Published here so other screens can reach this instance through activityRef and call
        // updateQuizProgress.
        activityRef = new WeakReference<>(this);

        List_Dao dao = List_db.getInstance(this).questionDao();

        // Each chapter index from 0 to 23, matching the 24 titles in basic_geo_main, maps to the
        // screen key basic_geo_level_ plus index + 1 and to its own level count; chapter 1, for
        // example, gets key basic_geo_level_2 and 22 levels. There is no default case.
        switch (basic_geo_main.selectedChapter) {
            case 0:
                screenName = "basic_geo_level_1";
                levelNames = new String[]{
                        "Level - 1",
                        "Level - 2"
                };
                break;
            case 1:
                screenName = "basic_geo_level_2";
                levelNames = new String[]{
                        "Level - 1",
                        "Level - 2",
                        "Level - 3",
                        "Level - 4",
                        "Level - 5",
                        "Level - 6",
                        "Level - 7",
                        "Level - 8",
                        "Level - 9",
                        "Level - 10",
                        "Level - 11",
                        "Level - 12",
                        "Level - 13",
                        "Level - 14",
                        "Level - 15",
                        "Level - 16",
                        "Level - 17",
                        "Level - 18",
                        "Level - 19",
                        "Level - 20",
                        "Level - 21",
                        "Level - 22"
                };
                break;
            case 2:
                screenName = "basic_geo_level_3";
                levelNames = new String[]{
                        "Level - 1",
                        "Level - 2",
                        "Level - 3",
                        "Level - 4"
                };
                break;
            case 3:
                screenName = "basic_geo_level_4";
                levelNames = new String[]{
                        "Level - 1"
                };
                break;
            case 4:
                screenName = "basic_geo_level_5";
                levelNames = new String[]{
                        "Level - 1",
                        "Level - 2",
                        "Level - 3",
                        "Level - 4"
                };
                break;
            case 5:
                screenName = "basic_geo_level_6";
                levelNames = new String[]{
                        "Level - 1",
                        "Level - 2",
                        "Level - 3"
                };
                break;
            case 6:
                screenName = "basic_geo_level_7";
                levelNames = new String[]{
                        "Level - 1",
                        "Level - 2",
                        "Level - 3",
                        "Level - 4",
                        "Level - 5"
                };
                break;
            case 7:
                screenName = "basic_geo_level_8";
                levelNames = new String[]{
                        "Level - 1",
                        "Level - 2",
                        "Level - 3"
                };
                break;
            case 8:
                screenName = "basic_geo_level_9";
                levelNames = new String[]{
                        "Level - 1",
                        "Level - 2",
                        "Level - 3",
                        "Level - 4",
                        "Level - 5",
                        "Level - 6",
                        "Level - 7"
                };
                break;
            case 9:
                screenName = "basic_geo_level_10";
                levelNames = new String[]{
                        "Level - 1",
                        "Level - 2",
                        "Level - 3",
                        "Level - 4",
                        "Level - 5"
                };
                break;
            case 10:
                screenName = "basic_geo_level_11";
                levelNames = new String[]{
                        "Level - 1",
                        "Level - 2"
                };
                break;
            case 11:
                screenName = "basic_geo_level_12";
                levelNames = new String[]{
                        "Level - 1",
                        "Level - 2"
                };
                break;
            case 12:
                screenName = "basic_geo_level_13";
                levelNames = new String[]{
                        "Level - 1",
                        "Level - 2",
                        "Level - 3",
                        "Level - 4"
                };
                break;
            case 13:
                screenName = "basic_geo_level_14";
                levelNames = new String[]{
                        "Level - 1"
                };
                break;
            case 14:
                screenName = "basic_geo_level_15";
                levelNames = new String[]{
                        "Level - 1",
                        "Level - 2"
                };
                break;
            case 15:
                screenName = "basic_geo_level_16";
                levelNames = new String[]{
                        "Level - 1",
                        "Level - 2"
                };
                break;
            case 16:
                screenName = "basic_geo_level_17";
                levelNames = new String[]{
                        "Level - 1",
                        "Level - 2",
                        "Level - 3",
                        "Level - 4",
                        "Level - 5",
                        "Level - 6",
                        "Level - 7"
                };
                break;
            case 17:
                screenName = "basic_geo_level_18";
                levelNames = new String[]{
                        "Level - 1",
                        "Level - 2",
                        "Level - 3",
                        "Level - 4",
                        "Level - 5",
                        "Level - 6",
                        "Level - 7"
                };
                break;
            case 18:
                screenName = "basic_geo_level_19";
                levelNames = new String[]{
                        "Level - 1",
                        "Level - 2",
                        "Level - 3",
                        "Level - 4",
                        "Level - 5"
                };
                break;
            case 19:
                screenName = "basic_geo_level_20";
                levelNames = new String[]{
                        "Level - 1",
                        "Level - 2",
                        "Level - 3"
                };
                break;
            case 20:
                screenName = "basic_geo_level_21";
                levelNames = new String[]{
                        "Level - 1",
                        "Level - 2",
                        "Level - 3"
                };
                break;
            case 21:
                screenName = "basic_geo_level_22";
                levelNames = new String[]{
                        "Level - 1",
                        "Level - 2",
                        "Level - 3",
                        "Level - 4",
                        "Level - 5",
                        "Level - 6",
                        "Level - 7",
                        "Level - 8",
                        "Level - 9"
                };
                break;
            case 22:
                screenName = "basic_geo_level_23";
                levelNames = new String[]{
                        "Level - 1",
                        "Level - 2",
                        "Level - 3"
                };
                break;
            case 23:
                screenName = "basic_geo_level_24";
                levelNames = new String[]{
                        "Level - 1"
                };
                break;
        }

        RecyclerView recyclerView = findViewById(R.id.list);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));

            // If no case matched on a first launch, levelNames is still null and no adapter is
            // created; adapter then stays null and refreshItemProgress skips the row update but
            // still recomputes the average.
            if (levelNames != null && levelNames.length > 0) {
                // The adapter gets the same dao and screen key that computeProgress queries with.
                adapter = new ListAdapter(levelNames, dao, screenName);
                recyclerView.setAdapter(adapter);

                // Set click listener
                adapter.setOnItemClickListener(position -> {
                    // position is the 0-based row, which is also the level id used in the database
                    // lookups.
                    openQuiz(position);
                });
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(2131623937, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed before super so it is released together with the activity.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        int itemId = item.getItemId();
        // share_app opens q_b_activity with one extra whose key and value come from string
        // resources; rate_us opens a view intent on a URI from a string resource; settings shows
        // the dialog. Any other id goes to super and returns before the shared startActivity.
        if (itemId != R.id.share_app) {
            if (itemId != R.id.rate_us) {
                if (itemId == R.id.settings) {
                    SettingsDialog.showSettingsDialog(this);
                    return true;
                }
                return super.onOptionsItemSelected(item);
            }
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(2131886459)));
        } else {
            intent = new Intent(getApplicationContext(), q_b_activity.class);
            intent.putExtra(getString(2131886389), getString(2131886385));
        }
        startActivity(intent);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            // Pairs with the pause in onStop, so the banner is paused while the screen is not
            // visible.
            adView.resume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow takes the same path as Back: both selections reset and the chapter
        // list is reopened.
        onBackPressed();
        return true;
    }
}
