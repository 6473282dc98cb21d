/*
 * Runs one quiz level from quiz.json. Each question is an object with question, options (four
 * strings), answer (an index into options) and description. Tapping an option scores it and
 * enables Next; Next either shows the following question or ends the level with the score.
 * Bookmark state comes from a live list of all bookmarks and is matched by question text.
 * Subclasses override only contentKey, level, subject and reportScore to point at another section.
 */
package com.beldalix.geographyinhindi;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Plays one quiz level. Each question shows four options; a tap marks it right or wrong and shows
 * the right answer with its description, and Next moves on. After the last question the score
 * shows and the percent of right answers goes back to the level list. The question shown can be
 * bookmarked under the section's subject. in_geo_one_quiz and level_quiz are its variants.
 */
public class basic_geo_quiz extends reader_activity {
    private JSONArray questions;
    /**
     * The index of the question on screen; only show sets it.
     */
    private int position;
    private int rightAnswers;
    /**
     * Set once the score is shown; after that, no question counts as bookmarkable.
     */
    private boolean finished;
    private q_b_View_Model viewModel;
    /** Questions bookmarked under any subject, as q_b_activity finds them by question. */
    private final Set<String> bookmarks = new HashSet<>();

    /** The key of the chapter's levels in res/raw/quiz.json. */
    protected String contentKey() {
        // selectedChapter is 0-based, so chapter 0 reads the key basic_geo_level_1.
        return "basic_geo_level_" + (basic_geo_main.selectedChapter + 1);
    }

    protected int level() {
        return basic_geo_level.selectedLevel;
    }

    protected String subject() {
        return getString(R.string.basic_geo_subject);
    }

    protected void reportScore(int level, int percent) {
        if (basic_geo_level.activityRef != null) {
            basic_geo_level list = basic_geo_level.activityRef.get();
            // If no list screen is held, the score is not passed on.
            if (list != null) list.updateQuizProgress(level, percent, 100);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        questions = Content.topic(this, R.raw.quiz, contentKey(), level());
        viewModel = new ViewModelProvider(this).get(q_b_View_Model.class);
        viewModel.getAllBookmarks().observe(this, this::updateBookmarks);
        // The quiz only moves forward, so the Previous button is hidden.
        previous.setVisibility(View.GONE);
        for (int i = 0; i < options.length; i++) {
            int choice = i;
            // choice is a fresh copy of i on each pass, because the lambda needs an effectively
            // final value.
            options[i].setOnClickListener(v -> answer(choice));
        }
        next.setOnClickListener(v -> {
            // On the last question, Next ends the level instead; with 10 questions, position 9
            // leads to finishLevel.
            if (position + 1 < questions.length()) {
                show(position + 1);
            } else {
                finishLevel();
            }
        });
        if (questions.length() > 0) {
            show(0);
        } else {
            // An empty level shows only the no-content note. With Next hidden, finishLevel, which
            // divides by the question count, is never reached.
            heading.setText(R.string.no_content);
            next.setVisibility(View.GONE);
        }
    }

    private JSONObject question() {
        return questions.optJSONObject(position);
    }

    private static String[] optionTexts(JSONObject question) {
        JSONArray options = question.optJSONArray("options");
        // Always reads exactly four options; for a shorter array, optString fills the missing ones
        // with its default.
        return new String[]{options.optString(0), options.optString(1), options.optString(2), options.optString(3)};
    }

    private static String correctAnswer(JSONObject question) {
        // answer is 0-based, so an answer of 2 picks the third option.
        return optionTexts(question)[question.optInt("answer")];
    }

    private void show(int position) {
        this.position = position;
        JSONObject question = question();
        counter.setText((position + 1) + " / " + questions.length());
        heading.setText(question.optString("question"));
        // Passes false and no description, unlike answer, which passes true and the description.
        // Next stays disabled until an option is tapped, and the menu is rebuilt for the new
        // question's bookmark state.
        showOptions(optionTexts(question), correctAnswer(question), "", false);
        next.setEnabled(false);
        invalidateOptionsMenu();
    }

    private void answer(int choice) {
        JSONObject question = question();
        showOptions(optionTexts(question), correctAnswer(question), question.optString("description"), true);
        if (choice == question.optInt("answer")) {
            rightAnswers++;
        } else {
            // Only a wrong choice gets the wrong_answer color, applied on top of what showOptions
            // drew.
            options[choice].setBackgroundColor(ContextCompat.getColor(this, R.color.wrong_answer));
        }
        next.setEnabled(true);
    }

    private void finishLevel() {
        finished = true;
        counter.setText("");
        heading.setText(getString(R.string.score, rightAnswers, questions.length()));
        body.setText("");
        for (Button option : options) option.setVisibility(View.GONE);
        next.setVisibility(View.GONE);
        invalidateOptionsMenu();
        // Integer division rounds down, so 7 right out of 9 reports 77.
        reportScore(level(), rightAnswers * 100 / questions.length());
    }

    private void updateBookmarks(List<q_b_Entity> entities) {
        // The set is rebuilt from the full list on every change, so a bookmark deleted elsewhere
        // also clears here.
        bookmarks.clear();
        for (q_b_Entity entity : entities) {
            bookmarks.add(entity.getQuestion());
        }
        invalidateOptionsMenu();
    }

    @Override
    protected Boolean isBookmarked() {
        // Returns null rather than false when no question is on screen, that is, when the level is
        // empty or finished.
        return questions.length() > 0 && !finished ? bookmarks.contains(question().optString("question")) : null;
    }

    @Override
    protected void toggleBookmark() {
        JSONObject question = question();
        String text = question.optString("question");
        if (isBookmarked()) {
            // Removes the bookmark by its question text alone.
            viewModel.deleteBookmarkByQuestion(text);
        } else {
            String[] options = optionTexts(question);
            // The stored row holds the four options, the right answer's text, the description,
            // this screen's class name and the subject.
            viewModel.addBookmark(new q_b_Entity(text, options[0], options[1], options[2], options[3],
                    correctAnswer(question), question.optString("description"), getClass().getSimpleName(), subject()));
        }
    }
}
