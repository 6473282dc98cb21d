/*
 * Offers two cards, each of which stores 1 or 2 in the static selectedOption and opens
 * in_geo_one_main or in_geo_two_main. It has a toolbar with the shared menu and edge-to-edge inset
 * padding, but no ad. Back and the toolbar up arrow both open quiz_cat and finish this screen.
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

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class in_geo_main extends AppCompatActivity {

    /**
     * Set to 1 or 2 by the tapped card before the next screen starts, so it can be read statically
     * afterwards.
     */
    public static int selectedOption;
    CardView oneCard, twoCard;

    /**
     * Pads the root by the system bar and cutout insets, since content is drawn edge to edge;
     * consuming them keeps children from applying them again.
     */
    private void applyWindowInsets() {
        final View root = findViewById(R.id.in_geo_main);
        ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return WindowInsetsCompat.CONSUMED;
        });
    }

    private void openOneOption(View v) {
        selectedOption = 1;

        startActivity(new Intent(getApplicationContext(), in_geo_one_main.class));
    }

    private void openTwoOption(View v) {
        selectedOption = 2;

        startActivity(new Intent(getApplicationContext(), in_geo_two_main.class));
    }

    /**
     * super is skipped, so the default finish does not run. Instead quiz_cat is started and
     * finish() removes this screen, so back from quiz_cat does not return here.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), quiz_cat.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getWindow().setNavigationBarContrastEnforced(false);
        }

        setContentView(R.layout.in_geo_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            // setDisplayOptions replaces every display flag, so the up arrow is enabled afterwards
            // to keep it.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(R.layout.toolbar_custom_title);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        applyWindowInsets();

        oneCard = findViewById(R.id.oneCard);
        twoCard = findViewById(R.id.twoCard);

        oneCard.setOnClickListener(this::openOneOption);

        twoCard.setOnClickListener(this::openTwoOption);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);

        return true;
    }

    /**
     * Share starts q_b_activity with the value of quizKey3 under the key named by t_b_value, and
     * privacy opens the URL; both share the startActivity at the end. Settings returns early and
     * unknown items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        Intent intent;

        if (id == R.id.action_privacy_policy)
        {
            intent = new Intent(Intent.ACTION_VIEW);

            intent.setData(Uri.parse(getString(R.string.gwd_url)));
        }
        else if (id == R.id.action_share)
        {
            intent = new Intent(getApplicationContext(), q_b_activity.class);

            intent.putExtra(getString(R.string.t_b_value), getString(R.string.quizKey3));
        }
        else if (id == R.id.action_settings)
        {
            SettingsDialog.showSettingsDialog(this);

            return true;
        }
        else
        {
            return super.onOptionsItemSelected(item);
        }

        startActivity(intent);

        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves like back: it opens quiz_cat and finishes this screen.
        onBackPressed();

        return true;
    }
}
