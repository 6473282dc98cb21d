/*
 * Shows the first bookmark straight from the intent extras, with no database read, and then loads
 * each neighbour by its question text through q_b_View_Model. keys holds the question texts in
 * list order and index marks the one on screen. show refreshes the counter and enables previous
 * and next only while a neighbour exists, which keeps index within the list.
 */
package com.beldalix.geographyinhindi;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * One quiz bookmark: its question, the four options with the right one marked, and the answer
 * with its description. Previous and next step through the subject's bookmarks (bookmarkKeys,
 * from bookmarkIndex), reading each from the database by its question.
 */
public class q_b_detail extends reader_activity {
    private List<String> keys;
    private int index;
    private q_b_View_Model viewModel;
    private LiveData<q_b_Entity> shown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        keys = intent.getStringArrayListExtra("bookmarkKeys");
        // A missing key list becomes empty, so the counter reads index + 1 / 0 and both buttons
        // are disabled.
        if (keys == null) keys = new ArrayList<>();
        index = intent.getIntExtra("bookmarkIndex", 0);
        viewModel = new ViewModelProvider(this).get(q_b_View_Model.class);
        previous.setOnClickListener(v -> move(-1));
        next.setOnClickListener(v -> move(1));
        show(intent.getStringExtra("bookmarkText"),
                new String[]{intent.getStringExtra("bookmarkOptionA"), intent.getStringExtra("bookmarkOptionB"),
                        intent.getStringExtra("bookmarkOptionC"), intent.getStringExtra("bookmarkOptionD")},
                intent.getStringExtra("bookmarkAnswer"), intent.getStringExtra("bookmarkDescription"));
    }

    private void move(int step) {
        index += step;
        // The old observers are removed so that a late emission for the previous bookmark cannot
        // redraw over the new one.
        if (shown != null) shown.removeObservers(this);
        // For example, at index 2 of 5, next moves to index 3 and looks up the question text
        // keys.get(3).
        shown = viewModel.getBookmarkByQuestion(keys.get(index));
        shown.observe(this, bookmark -> {
            // With no bookmark for that question, the screen is left as it was, including the
            // counter.
            if (bookmark != null) {
                show(bookmark.getQuestion(),
                        new String[]{bookmark.getOptionA(), bookmark.getOptionB(), bookmark.getOptionC(), bookmark.getOptionD()},
                        bookmark.getCorrectAnswer(), bookmark.getDescription());
            }
        });
    }

    private void show(String question, String[] texts, String correctAnswer, String description) {
        counter.setText((index + 1) + " / " + keys.size());
        heading.setText(question);
        // Passing true disables all four options, colours the right one, and puts the answer and
        // description in the body.
        showOptions(texts, correctAnswer, description, true);
        previous.setEnabled(index > 0);
        next.setEnabled(index < keys.size() - 1);
    }
}
