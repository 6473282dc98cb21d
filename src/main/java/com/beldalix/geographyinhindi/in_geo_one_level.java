/*
 * Shows the level list for the chapter picked on the chapter list, opens the quiz for a tapped
 * level, and feeds quiz results back to both lists. onCreate maps in_geo_one_main.selectedChapter
 * to a storage key and a fixed set of level names, then binds them to a ListAdapter backed by the
 * List_db DAO. A tap stores the row position in the static selectedLevel before starting
 * in_geo_one_quiz. When updateQuizProgress is called, the row is refreshed on the UI thread, then
 * a worker thread averages all levels and posts the percentage to the chapter screen.
 */
package com.beldalix.geographyinhindi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

public class in_geo_one_level extends AppCompatActivity {

    /**
     * Database key that keeps this screen's stored progress apart from other screens. It stays
     * empty if selectedChapter matches none of the cases in onCreate.
     */
    String screenKey = "";

    /**
     * Static so it outlives this activity. It is set from the tapped row position just before the
     * quiz screen starts, and reset to 0 on back.
     */
    public static int selectedLevel = 0;

    /**
     * Static and replaced on each onCreate that matches a chapter. Its length is both the number
     * of rows and the divisor of the chapter average.
     */
    public static String[] levelNames;

    /**
     * Built only when the RecyclerView exists and levelNames is non-empty. While it is null,
     * progress updates skip the row refresh but still recompute the average.
     */
    private ListAdapter adapter;
    /**
     * Weak, so this static field never keeps a finished activity alive.
     */
    public static WeakReference<in_geo_one_level> activityRef;

    private void setupInsets() {
        View root = findViewById(R.id.main_layout);
        ViewCompat.setOnApplyWindowInsetsListener(root, in_geo_one_level::applyInsets);
    }

    /**
     * Pads the view by the union of system bar and display cutout insets, and returns CONSUMED so
     * children get no further insets. For example, a 24 px status bar and a 48 px navigation bar
     * give top padding 24 and bottom padding 48.
     */
    private static WindowInsetsCompat applyInsets(View v, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(
                WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        return WindowInsetsCompat.CONSUMED;
    }

    /**
     * The static is written before startActivity, so it is already set when the quiz activity
     * starts.
     */
    private void openQuiz(int levelIndex) {
        selectedLevel = levelIndex;
        startActivity(
                new Intent(this, in_geo_one_quiz.class)
        );
    }

    /**
     * If the chapter screen was never created or has been collected, the percentage is dropped.
     * The row updated is the one at in_geo_one_main.selectedChapter, the same index that chose
     * this screen's level set.
     */
    private static void notifyMainProgress(int percent) {
        if (in_geo_one_main.activityRef != null) {
            in_geo_one_main main =
                    in_geo_one_main.activityRef.get();

            if (main != null) {
                main.updateChapterProgress(
                        in_geo_one_main.selectedChapter,
                        percent
                );
            }
        }
    }

    // Averages the stored progress of all levels of this screen and reports it to the chapter list
    private void computeProgress(String screen, int level, int progress) {

        // Keeps the division below from running with a zero count.
        if (levelNames == null || levelNames.length == 0) return;

        // This runs on the thread started by computeProgressAsync, so these database reads stay
        // off the UI thread.
        List_Dao dao = List_db.getInstance(this).questionDao();

        int total = 0;
        int count = levelNames.length;

        for (int i = 0; i < count; i++) {

            List_Entity e =
                    dao.getByIdAndScreen(i, screen);

            // A level with no stored row adds 0 but still counts. For example, progress 100 and 50
            // with one missing row gives 150 / 3 = 50. The level just played counts with its new
            // value, which the adapter may not have saved yet.
            if (i == level) {
                total += progress;
            } else if (e != null) {
                total += e.progress;
            }
        }

        // Integer division truncates. For example, 100 + 100 + 50 over 3 levels gives 83, not
        // 83.33.
        int average = total / count;

        // The result goes back to the UI thread before it touches the other activity.
        runOnUiThread(() ->
                notifyMainProgress(average)
        );
    }

    /**
     * Runs on the UI thread. It updates the visible row first, then starts the background average
     * with the same progress value.
     */
    private void refreshItemProgress(
            int index,
            int progress,
            int max
    ) {

        if (adapter != null) {
            adapter.updateItemProgress(
                    index,
                    progress,
                    max
            );
        }

        // screenKey is read here and passed by value, so the worker uses the key as it is at this
        // moment.
        computeProgressAsync(screenKey, index, progress);
    }

    /**
     * Each call starts its own new thread, which runs one computeProgress and then ends.
     */
    private void computeProgressAsync(String screen, int level, int progress) {

        new Thread(() ->
                computeProgress(screen, level, progress)
        ).start();
    }

    /* ================= BACK ================= */

    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
        // Both selections go back to 0, the chapter list is started again and this screen
        // finishes. Super is not called, so the default back handling does not run.
        selectedLevel = 0;
        in_geo_one_main.selectedChapter = 0;
        startActivity(
                new Intent(getApplicationContext(),
                        in_geo_one_main.class)
        );
        // Finishing after starting the chapter list replaces this screen instead of leaving it
        // underneath.
        finish();
    }

    /* ================= CREATE ================= */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);

        if (android.os.Build.VERSION.SDK_INT >=
                android.os.Build.VERSION_CODES.Q) {

            // On Android 10 and later this removes the contrast scrim behind the navigation bar,
            // so edge-to-edge content shows through.
            getWindow().setNavigationBarContrastEnforced(false);
        }

        setContentView(R.layout.in_geo_one_item_list);

        setSupportActionBar(findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayOptions(
                    ActionBar.DISPLAY_SHOW_CUSTOM
            );
            actionBar.setCustomView(R.layout.actionbar_custom_view);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        setupInsets();

        // Set on every creation, so the reference points at the newest instance of this screen.
        activityRef = new WeakReference<>(this);

        List_Dao dao =
                List_db.getInstance(this).questionDao();

        // The chapter index picks both the storage key and the level count. For example, chapter 2
        // gives key in_geo_one_level_3 and three levels. For an index outside 0 to 10, screenKey
        // stays empty and levelNames keeps its previous value, or null on first use.
        if (in_geo_one_main.selectedChapter == 0) {
            screenKey = "in_geo_one_level_1";
            levelNames = new String[]{
                    "Level - 1", "Level - 2", "Level - 3", "Level - 4", "Level - 5",
                    "Level - 6", "Level - 7", "Level - 8", "Level - 9", "Level - 10",
                    "Level - 11", "Level - 12", "Level - 13", "Level - 14", "Level - 15",
                    "Level - 16", "Level - 17", "Level - 18", "Level - 19", "Level - 20"};
        } else if (in_geo_one_main.selectedChapter == 1) {
            screenKey = "in_geo_one_level_2";
            levelNames = new String[]{
                    "Level - 1", "Level - 2", "Level - 3", "Level - 4", "Level - 5",
                    "Level - 6", "Level - 7", "Level - 8", "Level - 9"};
        } else if (in_geo_one_main.selectedChapter == 2) {
            screenKey = "in_geo_one_level_3";
            levelNames = new String[]{"Level - 1", "Level - 2", "Level - 3"};
        } else if (in_geo_one_main.selectedChapter == 3) {
            screenKey = "in_geo_one_level_4";
            levelNames = new String[]{
                    "Level - 1", "Level - 2", "Level - 3", "Level - 4", "Level - 5",
                    "Level - 6", "Level - 7", "Level - 8", "Level - 9", "Level - 10",
                    "Level - 11", "Level - 12", "Level - 13", "Level - 14", "Level - 15"};
        } else if (in_geo_one_main.selectedChapter == 4) {
            screenKey = "in_geo_one_level_5";
            levelNames = new String[]{"Level - 1", "Level - 2", "Level - 3"};
        } else if (in_geo_one_main.selectedChapter == 5) {
            screenKey = "in_geo_one_level_6";
            levelNames = new String[]{"Level - 1", "Level - 2", "Level - 3", "Level - 4"};
        } else if (in_geo_one_main.selectedChapter == 6) {
            screenKey = "in_geo_one_level_7";
            levelNames = new String[]{"Level - 1", "Level - 2", "Level - 3"};
        } else if (in_geo_one_main.selectedChapter == 7) {
            screenKey = "in_geo_one_level_8";
            levelNames = new String[]{"Level - 1", "Level - 2", "Level - 3", "Level - 4", "Level - 5", "Level - 6"};
        } else if (in_geo_one_main.selectedChapter == 8) {
            screenKey = "in_geo_one_level_9";
            levelNames = new String[]{"Level - 1", "Level - 2", "Level - 3", "Level - 4", "Level - 5", "Level - 6", "Level - 7"};
        } else if (in_geo_one_main.selectedChapter == 9) {
            screenKey = "in_geo_one_level_10";
            levelNames = new String[]{"Level - 1", "Level - 2", "Level - 3"};
        } else if (in_geo_one_main.selectedChapter == 10) {
            screenKey = "in_geo_one_level_11";
            levelNames = new String[]{"Level - 1", "Level - 2", "Level - 3", "Level - 4"};
        }

        RecyclerView recyclerView =
                findViewById(R.id.recyclerView);

        if (recyclerView != null) {

            recyclerView.setLayoutManager(
                    new LinearLayoutManager(this)
            );

            // Without names no adapter is made, so clicks and row refreshes have nothing to act
            // on.
            if (levelNames != null &&
                    levelNames.length > 0) {

                adapter = new ListAdapter(
                        levelNames,
                        dao,
                        screenKey
                );

                recyclerView.setAdapter(adapter);

                // The row position is used directly as the level index.
                adapter.setOnItemClickListener(position -> openQuiz(position));
            }
        }
    }

    /* ================= MENU ================= */

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_quiz_india, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Intent intent;
        int id = item.getItemId();

        // Share opens the store link in a viewer, rate us opens q_b_activity with a title extra,
        // and settings shows a dialog without leaving. Only the first two reach the shared
        // startActivity below, and unknown items go to the default handler.
        if (id == R.id.item_share) {

            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(getString(R.string.google_play_link)));

        } else if (id == R.id.item_rate_us) {

            intent = new Intent(getApplicationContext(), q_b_activity.class);
            intent.putExtra(getString(R.string.title), getString(R.string.rate_us));

        } else if (id == R.id.item_settings) {

            SettingsDialog.showSettingsDialog(this);
            return true;

        } else {

            return super.onOptionsItemSelected(item);
        }
        startActivity(intent);
        return true;
    }

    /* ================= NAVIGATION ================= */

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow takes the same path as back: selections reset, the chapter list
        // starts and this screen finishes.
        onBackPressed();
        return true;
    }

    /**
     * Can be called from any thread because the work is posted to the UI thread. max only affects
     * the row, while the chapter average uses progress alone.
     */
    public void updateQuizProgress(int index, int progress, int max) {
        runOnUiThread(() ->
                refreshItemProgress(index, progress, max)
        );
    }

}
