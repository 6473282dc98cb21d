/*
 * Lists the India one-liner topics, keeps each topic's best progress in memory and in List_db
 * under one screen key, and opens the reader for a tapped topic. onCreate publishes the activity
 * through activityRef and loads stored progress on a worker thread. The reader later calls
 * updateOnelinerProgress, which updates the row on the UI thread and passes the write to
 * saveProgress on another thread. selectedPosition is the static value that tells
 * in_geo_oneliner_landing which topic to show, so it must be set before that screen starts.
 */
package com.beldalix.geographyinhindi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

/**
 * India one-liner topics, in the manner of geo_oneliner_main: the India chapters of the two quiz
 * parts. Rows keep their state under "in_geo_oneliner_main", a topic's progress only rises, and a
 * tap opens in_geo_oneliner_landing. Back goes to oneliner_cat.
 */
public class in_geo_oneliner_main extends AppCompatActivity {
    private static final String SCREEN_KEY = "in_geo_oneliner_main";
    public static WeakReference<in_geo_oneliner_main> activityRef;
    /**
     * Part one chapter names come first and part two titles follow, offset by the part one count.
     * With 10 part one names, topic 12 would be part two title 2.
     */
    public static final String[] topicTitles = new String[in_geo_one_main.chapterNames.length + in_geo_two_main.chapterTitles.length];

    static {
        System.arraycopy(in_geo_one_main.chapterNames, 0, topicTitles, 0, in_geo_one_main.chapterNames.length);
        System.arraycopy(in_geo_two_main.chapterTitles, 0, topicTitles, in_geo_one_main.chapterNames.length, in_geo_two_main.chapterTitles.length);
    }

    /**
     * Written by openLanding and read by in_geo_oneliner_landing.topic(); it is static because the
     * two screens share no other link.
     */
    public static int selectedPosition = 0;
    /** The highest progress shown per topic. */
    private final int[] progressValues = new int[topicTitles.length];
    private ListAdapter listAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenSetup.apply(this, R.layout.activity_geo_oneliner_main, R.id.main);
        // This list screen shows no ad.
        findViewById(R.id.ad_container).setVisibility(View.GONE);
        // The landing reports progress through this reference. Because the reference is weak, it
        // does not keep a finished list alive.
        activityRef = new WeakReference<>(this);
        List_Dao dao = List_db.getInstance(this).questionDao();
        RecyclerView recyclerView = findViewById(R.id.listForActivity);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the same SCREEN_KEY that the progress rows are read and saved under, so
        // the rows and the stored state match.
        listAdapter = new ListAdapter(topicTitles, dao, SCREEN_KEY);
        recyclerView.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(this::openLanding);
        // Reading the database off the main thread fills progressValues from stored rows, so later
        // reports are compared against saved values. Topics with no row stay at 0.
        new Thread(() -> loadSavedProgress(dao)).start();
    }

    private void loadSavedProgress(List_Dao dao) {
        for (int i = 0; i < topicTitles.length; i++) {
            // Topic ids are list positions, from 0 to topicTitles.length - 1.
            List_Entity entity = dao.getByIdAndScreen(i, SCREEN_KEY);
            if (entity != null) {
                progressValues[i] = entity.progress;
            }
        }
    }

    private void openLanding(int position) {
        selectedPosition = position;
        startActivity(new Intent(getApplicationContext(), in_geo_oneliner_landing.class));
    }

    /** May be called from any thread; the row shows a new value only when it rises. */
    public void updateOnelinerProgress(int topicId, int progress, int total) {
        // The comparison and the adapter update run on the UI thread. With 60 shown, a report of
        // 40 leaves the row at 60, while a report of 80 raises it.
        runOnUiThread(() -> {
            if (progress > progressValues[topicId]) {
                progressValues[topicId] = progress;
                listAdapter.updateItemProgress(topicId, progress, total);
            }
            // The save runs even when the row did not rise, because saveProgress compares against
            // the stored row itself and never writes a lower value.
            new Thread(() -> saveProgress(topicId, progress)).start();
        });
    }

    /** Stored progress is a running maximum; a topic counts as completed at exactly 100. */
    private void saveProgress(int topicId, int progress) {
        List_Dao dao = List_db.getInstance(this).questionDao();
        List_Entity entity = dao.getByIdAndScreen(topicId, SCREEN_KEY);
        if (entity == null) {
            // A new row starts at 0 progress, so any positive report is written and a report of 0
            // is not.
            entity = new List_Entity(topicId, 0, false, SCREEN_KEY);
        }
        if (progress > entity.progress) {
            entity.progress = progress;
            // isCompleted is recomputed on every write, so only a best of exactly 100 marks the
            // topic done.
            entity.isCompleted = progress == 100;
            // The same insert call writes both a new row and an updated one.
            dao.insert(entity);
        }
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
        // Back always opens oneliner_cat and finishes this screen instead of using the default
        // back behaviour. Super is not called, which is why the lint warning is suppressed.
        startActivity(new Intent(getApplicationContext(), oneliner_cat.class));
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dashboard, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.itemCont) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.app_contri_url))));
            return true;
        } else if (itemId == R.id.itemGK) {
            Intent intent = new Intent(getApplicationContext(), qa_Activity.class);
            // The GK item opens qa_Activity, passing a fixed string resource under the getExtra
            // key.
            intent.putExtra(getString(R.string.getExtra), getString(R.string.united_nation_official_language));
            startActivity(intent);
            return true;
        } else if (itemId == R.id.itemSettings) {
            SettingsDialog.showSettingsDialog(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
