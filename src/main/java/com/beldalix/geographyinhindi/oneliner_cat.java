/*
 * Category screen with four cards: three open the one-liner list screens through the interstitial
 * ad manager when one exists, and the fourth starts oneliner_b_activity directly with no ad. It
 * has no banner. Back and up both start home and finish. The interstitial is reloaded on every
 * resume, and the ad manager is torn down in onDestroy.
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
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class oneliner_cat extends AppCompatActivity {
    public CardView firstCard;
    public CardView secondCard;
    public CardView thirdCard;
    public CardView fourthCard;

    /**
     * Created in onCreate; the card handlers fall back to a plain startActivity when it is null.
     */
    private AdManager adManager;

    private void setupEdgeInsets() {
        View root = findViewById(2131296342);
        // Pads the root by the system-bar and cutout insets and consumes them.
        ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            return WindowInsetsCompat.CONSUMED;
        });
    }

    /**
     * Skips super; it starts home and finishes this activity.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), home.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        // On API 29 and above the navigation-bar contrast scrim is disabled for edge-to-edge
        // drawing.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            getWindow().setNavigationBarContrastEnforced(false);
        }

        setContentView(R.layout.activity_oneliner_cat);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(R.layout.toolbar_ads_below);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Created before the card listeners are attached, so the first tap can already go through
        // it.
        adManager = new AdManager(this);
        setupEdgeInsets();

        firstCard = findViewById(R.id.firstCard);
        secondCard = findViewById(R.id.secondCard);
        thirdCard = findViewById(R.id.thirdCard);
        fourthCard = findViewById(R.id.fourthCard);

        // The first three cards go through the ad manager; the fourth, oneliner_b_activity, always
        // opens directly.
        firstCard.setOnClickListener(this::openOnelinerMain);
        secondCard.setOnClickListener(this::openWorldOnelinerMain);
        thirdCard.setOnClickListener(this::openGeoOnelinerMain);
        fourthCard.setOnClickListener(this::openOnelinerB);
    }

    /**
     * Hands the intent to the ad manager when it exists, otherwise starts it immediately.
     */
    private void openOnelinerMain(View view) {
        Intent intent = new Intent(getApplicationContext(), in_geo_oneliner_main.class);
        if (adManager != null) {
            adManager.showInterstitialAd(intent);
        } else {
            startActivity(intent);
        }
    }

    /**
     * Same pattern as openOnelinerMain for world_geo_oneliner_main.
     */
    private void openWorldOnelinerMain(View view) {
        Intent intent = new Intent(getApplicationContext(), world_geo_oneliner_main.class);
        if (adManager != null) {
            adManager.showInterstitialAd(intent);
        } else {
            startActivity(intent);
        }
    }

    /**
     * Same pattern for geo_oneliner_main.
     */
    private void openGeoOnelinerMain(View view) {
        Intent intent = new Intent(getApplicationContext(), geo_oneliner_main.class);
        if (adManager != null) {
            adManager.showInterstitialAd(intent);
        } else {
            startActivity(intent);
        }
    }

    /**
     * No interstitial on this path; the card opens its screen straight away.
     */
    private void openOnelinerB(View view) {
        Intent intent = new Intent(getApplicationContext(), oneliner_b_activity.class);
        startActivity(intent);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated overflow menu visible.
        getMenuInflater().inflate(R.menu.overflow_menu, menu);
        return true;
    }
    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow reuses back, so both lead to home.
        onBackPressed();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        // The link item opens the myurl string with ACTION_VIEW.
        if (itemId == R.id.drawer_add_note) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(getString(R.string.myurl)));
            startActivity(intent);
            return true;
        } else if (itemId == R.id.drawer_summery) {
            // Unlike the other branches this one does not return true, so the result comes from
            // super.onOptionsItemSelected after the activity starts.
            Intent intent = new Intent(getApplicationContext(), oneliner_b_activity.class);
            startActivity(intent);
        } else if (itemId == R.id.drawer_font_settings) {
            // Opens the font settings dialog on this activity.
            SettingsDialog.showSettingsDialog(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Destroys the ad manager before super.onDestroy.
        if (adManager != null) {
            adManager.destroyAdManager(this);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads an interstitial each time the screen resumes, so the next card tap can show one.
        if (adManager != null) {
            adManager.loadInterstitialAd();
        }
    }

}
