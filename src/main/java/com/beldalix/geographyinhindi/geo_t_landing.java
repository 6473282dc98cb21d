/*
 * Pages through one lesson topic from theory.json, where each item is an array of heading and
 * text. Previous and Next call show, which keeps the buttons within bounds, refreshes the bookmark
 * icon and reports progress on reaching a new highest item. Bookmarks of this subject arrive from
 * a live query and are matched against the heading and text on screen.
 */
package com.beldalix.geographyinhindi;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import org.json.JSONArray;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Reads one lesson topic item by item, a heading and its text. The share of the items seen so far
 * goes back to the list that opened it (the last item gives 100), and the item shown can be
 * bookmarked under the section's subject. geo_t_in_landing and geo_t_world_landing are its
 * variants for the India and world lists.
 */
public class geo_t_landing extends reader_activity {
    private JSONArray items;
    private int position;
    /**
     * Items reached so far, equal to the highest position plus one; going back never lowers it.
     */
    private int seen;
    private String subject;
    private t_b_ViewModel viewModel;
    /** Question and answer of each bookmark of this subject, joined by a line break. */
    private final Set<String> bookmarks = new HashSet<>();

    /** The key of the topic's list in res/raw/theory.json. */
    protected String contentKey() {
        return "geo_t_level_" + (geo_t_main.selectedPosition + 1);
    }

    /** The topic's position in its list. */
    protected int topic() {
        return geo_t_level.selectedPosition;
    }

    protected String subject() {
        return getString(R.string.t_b_multi_qa);
    }

    protected void reportProgress(int topic, int percent) {
        if (geo_t_level.instanceRef != null) {
            geo_t_level list = geo_t_level.instanceRef.get();
            if (list != null) list.updateTheoryProgress(topic, percent, 100);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once so the query, inserts and deletes all use the same subject string.
        subject = subject();
        items = Content.topic(this, R.raw.theory, contentKey(), topic());
        viewModel = new ViewModelProvider(this).get(t_b_ViewModel.class);
        viewModel.getBookmarksBySubject(subject).observe(this, this::updateBookmarks);
        previous.setOnClickListener(v -> show(position - 1));
        next.setOnClickListener(v -> show(position + 1));
        if (items.length() > 0) {
            show(0);
        } else {
            heading.setText(R.string.no_content);
            // Both buttons are disabled, so show is never called on an empty topic.
            previous.setEnabled(false);
            next.setEnabled(false);
        }
    }

    private void show(int position) {
        this.position = position;
        JSONArray item = items.optJSONArray(position);
        counter.setText((position + 1) + " / " + items.length());
        heading.setText(item.optString(0));
        body.setText(item.optString(1));
        // The enabled state of these buttons is the only bound on position; show itself does not
        // check it.
        previous.setEnabled(position > 0);
        next.setEnabled(position < items.length() - 1);
        invalidateOptionsMenu();
        if (position + 1 > seen) {
            seen = position + 1;
            // Reaching item 3 of 8 reports 37, and the last item reports 100.
            reportProgress(topic(), seen * 100 / items.length());
        }
    }

    private void updateBookmarks(List<t_b_Entry> entries) {
        bookmarks.clear();
        for (t_b_Entry entry : entries) {
            bookmarks.add(entry.getQuestion() + "\n" + entry.getAnswer());
        }
        invalidateOptionsMenu();
    }

    @Override
    protected Boolean isBookmarked() {
        // Joins with the same line break as updateBookmarks so the keys match. Returns null rather
        // than false when the topic is empty.
        return items.length() > 0 ? bookmarks.contains(heading.getText() + "\n" + body.getText()) : null;
    }

    @Override
    protected void toggleBookmark() {
        String question = heading.getText().toString();
        String answer = body.getText().toString();
        if (isBookmarked()) {
            // Deletes by question, answer and subject together, the same three values the insert
            // stores.
            viewModel.delete(question, answer, subject);
        } else {
            viewModel.insert(new t_b_Entry(question, answer, subject));
        }
    }
}
