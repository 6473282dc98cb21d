/*
 * Shows the pairs of one topic from oneliners.json, where each entry is a two-element array of
 * question and answer. The pairs are split into two parallel arrays for qa_Adapter. Progress
 * counts rows that have been visible at least once and only ever rises. The toolbar menu offers
 * help, which opens a link from resources, and the text size dialog; the up arrow acts as back.
 */
package com.beldalix.geographyinhindi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;

/**
 * Lists the question/answer pairs of one one-liner topic through qa_Adapter, whose icons bookmark
 * a pair under the section's subject. The share of the pairs scrolled through goes back to the
 * topic list; the last pair gives 100. world_geo_landing and in_geo_oneliner_landing are its
 * variants for the world and India lists.
 */
public class geo_oneliner_landing extends AppCompatActivity {
    /**
     * The highest number of rows shown so far; progress is reported only when it grows.
     */
    private int seen;

    /** The key of the topic's list in res/raw/oneliners.json. */
    protected String contentKey() {
        return "geo_oneliner_main";
    }

    protected int topic() {
        return geo_oneliner_main.selectedPosition;
    }

    protected String subject() {
        return getString(R.string.extra_desc);
    }

    protected void reportProgress(int topic, int percent) {
        geo_oneliner_main list = geo_oneliner_main.activityRef != null ? geo_oneliner_main.activityRef.get() : null;
        if (list != null) list.updateOnelinerProgress(topic, percent, 100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenSetup.apply(this, R.layout.activity_qa, R.id.toolbar_container);
        // The ad container in the layout stays hidden on this screen.
        findViewById(R.id.adContainer).setVisibility(View.GONE);
        JSONArray pairs = Content.topic(this, R.raw.oneliners, contentKey(), topic());
        String[] questions = new String[pairs.length()];
        String[] answers = new String[pairs.length()];
        for (int i = 0; i < pairs.length(); i++) {
            // Entry i is read as [question, answer]; optString supplies its default for a missing
            // element.
            questions[i] = pairs.optJSONArray(i).optString(0);
            answers[i] = pairs.optJSONArray(i).optString(1);
        }
        if (questions.length == 0) {
            Toast.makeText(this, R.string.no_content, Toast.LENGTH_SHORT).show();
        }
        RecyclerView recyclerView = findViewById(R.id.qaRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new qa_Adapter(questions, answers, subject(), this));
        // Also called after each layout, so the pairs that fit on the first screen count as seen.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // With no rows, findLastVisibleItemPosition returns -1, so shown is 0 and never
                // exceeds seen. The division below therefore never runs with zero pairs.
                int shown = layoutManager.findLastVisibleItemPosition() + 1;
                if (shown > seen) {
                    seen = shown;
                    // For example, 4 of 30 rows on screen reports 13, and reaching the last row
                    // reports 100.
                    reportProgress(topic(), seen * 100 / questions.length);
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        // The shared menu's home item is hidden on this screen.
        menu.findItem(R.id.home).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.help) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.help_url))));
            return true;
        } else if (id == R.id.settings) {
            SettingsDialog.showSettingsDialog(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up finishes the screen just as back does, returning to the list that opened it.
        onBackPressed();
        return true;
    }
}
