/*
 * Inflates activity_reader through ScreenSetup and binds the shared views that subclasses fill.
 * The saved font size is applied whenever it arrives asynchronously. Subclasses show a
 * multiple-choice item with showOptions and turn on the bookmark action by overriding isBookmarked
 * and toggleBookmark. The icon follows isBookmarked each time the menu is prepared.
 */
package com.beldalix.geographyinhindi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

/**
 * Base of the screens that show one item at a time in activity_reader: the theory reader, the quiz
 * and the quiz bookmark detail. It sets up the toolbar, the text size and the menu, whose bookmark
 * action shows only where isBookmarked answers.
 */
public abstract class reader_activity extends AppCompatActivity {
    protected TextView counter, heading, body;
    protected Button previous, next;
    /**
     * Indices 0 to 3 are options A to D, in the same order as the texts passed to showOptions.
     */
    protected final Button[] options = new Button[4];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenSetup.apply(this, R.layout.activity_reader, R.id.main);
        counter = findViewById(R.id.counter);
        heading = findViewById(R.id.heading);
        body = findViewById(R.id.body);
        previous = findViewById(R.id.previous);
        next = findViewById(R.id.next);
        options[0] = findViewById(R.id.optionA);
        options[1] = findViewById(R.id.optionB);
        options[2] = findViewById(R.id.optionC);
        options[3] = findViewById(R.id.optionD);
        // The size arrives later through a callback, so the views keep their layout sizes until it
        // does.
        Settings.getFontSizeAsync(this, this::applyFontSize);
    }

    private void applyFontSize(float fontSize) {
        // A size of zero or less leaves the layout's sizes unchanged.
        if (fontSize <= 0) return;
        // The heading is 4sp larger than the rest, so a size of 16 gives a 20sp heading.
        heading.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize + 4);
        body.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        for (Button option : options) option.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
    }

    /** Shows the four options, the right one marked, and the answer with its description. */
    protected void showOptions(String[] texts, String correctAnswer, String description, boolean reveal) {
        for (int i = 0; i < options.length; i++) {
            options[i].setVisibility(View.VISIBLE);
            // texts must hold at least four entries, one per button.
            options[i].setText(texts[i]);
            // Once revealed, no option can be pressed. Unrevealed, all four are enabled and the
            // body is cleared.
            options[i].setEnabled(!reveal);
            options[i].setBackgroundColor(ContextCompat.getColor(this,
                    reveal && TextUtils.equals(texts[i], correctAnswer) ? R.color.right_answer : R.color.row_unvisited));
        }
        // The body holds the answer_label line with the answer, a blank line, and then the
        // description.
        body.setText(reveal ? getString(R.string.answer_label, correctAnswer) + "\n\n" + description : "");
    }

    /** Whether the item shown is bookmarked; null hides the bookmark action. */
    protected Boolean isBookmarked() {
        // The default of null keeps the bookmark action hidden.
        return null;
    }

    /**
     * The default does nothing; it is reached only when a subclass's isBookmarked makes the action
     * visible.
     */
    protected void toggleBookmark() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.custom_action_bar_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Boolean bookmarked = isBookmarked();
        MenuItem bookmarkItem = menu.findItem(R.id.action_bookmark);
        // The action is visible for any non-null answer.
        bookmarkItem.setVisible(bookmarked != null);
        // TRUE shows the filled icon, and FALSE shows the outline one.
        bookmarkItem.setIcon(Boolean.TRUE.equals(bookmarked) ? R.drawable.b_bookmark_icon : R.drawable.bookmark_icon);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_bookmark) {
            toggleBookmark();
            return true;
        } else if (id == R.id.action_playstore) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.play_store_url))));
            return true;
        } else if (id == R.id.action_settings) {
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
