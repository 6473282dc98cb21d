/*
 * Shows a screen of up to three cards, each starting the activity at the same index of sections(),
 * and handles Back, Up and the toolbar menu. Subclasses override sections(), layout() and
 * parentScreen(), and onCreate calls them, so one override changes the cards, the layout or where
 * Back leads. Back and Up always start a new instance of the parent screen and then finish this
 * one.
 */
package com.beldalix.geographyinhindi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The theory section: cards to the general, India and world lesson lists. Back and Up go to
 * home. quiz_cat and world_geo_main are its variants for the quiz section.
 */
public class theory_cat extends AppCompatActivity {

    /** The screens that the cards open, in the order of the cards. */
    protected Class<?>[] sections() {
        return new Class<?>[]{geo_t_main.class, geo_t_india.class, geo_t_world.class};
    }

    protected int layout() {
        return R.layout.activity_sections;
    }

    protected Class<?> parentScreen() {
        return home.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenSetup.apply(this, layout(), R.id.cards_root);
        // sections() must return at most three screens, one per id here, and each id it uses must
        // be in the layout, or the loop below fails.
        int[] cards = {R.id.firstCard, R.id.secondCard, R.id.thirdCard};
        Class<?>[] sections = sections();
        for (int i = 0; i < sections.length; i++) {
            // Copied into a local so each lambda captures a fixed class, since i is not
            // effectively final.
            Class<?> section = sections[i];
            findViewById(cards[i]).setOnClickListener(v -> startActivity(new Intent(getApplicationContext(), section)));
        }
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), parentScreen()));
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up goes through the same path as Back.
        onBackPressed();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // No bookmarks belong to a whole section, so the bookmark entry is hidden, as on home.
        menu.findItem(R.id.action_share).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_privacy_policy) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.gwd_url))));
            return true;
        } else if (id == R.id.action_settings) {
            SettingsDialog.showSettingsDialog(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
