/*
 * Builds a chapter's level list from the number of entries quiz.json holds under the screen key,
 * and links it to level_quiz through two statics: selectedLevel names the tapped level and
 * activityRef lets the quiz reach this list. When a score arrives, updateQuizProgress refreshes
 * the row, and computeProgress averages all levels on a worker thread. The average then goes back
 * to the subclass on the UI thread. Subclasses supply the chapter, key prefix and subject, and
 * decide how the average reaches the chapter list.
 */
package com.beldalix.geographyinhindi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

/**
 * Level list of one quiz chapter, in the manner of in_geo_one_level. Its levels are the levels
 * that res/raw/quiz.json holds for the chapter; a row opens level_quiz, and each score updates its
 * row and pushes the chapter's average to the chapter list. in_geo_two_level and
 * world_geo_one_level are its variants.
 */
public abstract class level_list extends AppCompatActivity {

    /** Set to the tapped row before level_quiz starts. */
    public static int selectedLevel = 0;
    /** The list that opened the quiz, which reports its score here. */
    public static WeakReference<level_list> activityRef;

    /** Key of the chapter's levels, both in quiz.json and for the rows' stored state. */
    String screenKey;
    /**
     * This is the number of levels, fixed in onCreate; it is also the divisor of the chapter
     * average.
     */
    private int levelCount;
    private ListAdapter adapter;

    /** The chapter chosen on the chapter list. */
    protected abstract int chapter();

    /**
     * The prefix joined to chapter() + 1 to form screenKey.
     */
    protected abstract String keyPrefix();

    /** The subject under which the quiz bookmarks its questions. */
    protected abstract String subject();

    /** Shows the chapter's average on the chapter list, if that list is still there. */
    protected abstract void updateChapterProgress(int chapter, int percent);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenSetup.apply(this, R.layout.in_geo_one_item_list, R.id.main_layout);
        // Set before anything else so level_quiz can reach this list. Opening another level list
        // replaces it, so the quiz always reports to the most recent list.
        activityRef = new WeakReference<>(this);
        // For example, the prefix in_geo_two_level_ with chapter 2 gives in_geo_two_level_3.
        screenKey = keyPrefix() + (chapter() + 1);
        // The level count is the length of what Content.topics returns for screenKey from
        // R.raw.quiz.
        levelCount = Content.topics(this, R.raw.quiz, screenKey).length();
        String[] levelNames = new String[levelCount];
        for (int i = 0; i < levelCount; i++) {
            // Row names count from 1, so level index 0 shows as Level - 1. A row's position is its
            // level index.
            levelNames[i] = "Level - " + (i + 1);
        }
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // With no levels, no adapter is made, so there are no rows and no taps. adapter stays
        // null, which updateQuizProgress checks.
        if (levelCount > 0) {
            adapter = new ListAdapter(levelNames, List_db.getInstance(this).questionDao(), screenKey);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(this::openQuiz);
        }
    }

    private void openQuiz(int level) {
        // Read by level_quiz.level(), so it must be set before the quiz starts.
        selectedLevel = level;
        startActivity(new Intent(this, level_quiz.class));
    }

    /**
     * May be called from any thread. The row is updated, then the chapter's average is computed
     * in the background, with this level's new value in place of its stored one, which the
     * adapter is still saving.
     */
    public void updateQuizProgress(int level, int progress, int max) {
        runOnUiThread(() -> {
            if (adapter != null) adapter.updateItemProgress(level, progress, max);
            // The average is computed off the UI thread because it reads every level's row from
            // the database.
            new Thread(() -> computeProgress(level, progress)).start();
        });
    }

    private void computeProgress(int level, int progress) {
        List_Dao dao = List_db.getInstance(this).questionDao();
        int total = 0;
        for (int i = 0; i < levelCount; i++) {
            List_Entity entity = dao.getByIdAndScreen(i, screenKey);
            // A level with no stored row counts as 0. Example: four levels with stored 100, 50 and
            // no row, plus a new score of 80 for level 3, give a total of 230.
            total += i == level ? progress : entity != null ? entity.progress : 0;
        }
        // Integer division truncates, so a total of 230 over 4 levels gives 57.
        int average = total / levelCount;
        int chapter = chapter();
        // The result goes back to the UI thread so the subclass can touch the chapter list's
        // views.
        runOnUiThread(() -> updateChapterProgress(chapter, average));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_quiz_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.share_app) {
            // The share_app item opens q_b_activity with this chapter's subject under
            // SUBJECT_NAME.
            Intent intent = new Intent(getApplicationContext(), q_b_activity.class);
            intent.putExtra(getString(R.string.SUBJECT_NAME), subject());
            startActivity(intent);
            return true;
        } else if (id == R.id.rate_us) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.rate_app_url))));
            return true;
        } else if (id == R.id.settings) {
            SettingsDialog.showSettingsDialog(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
