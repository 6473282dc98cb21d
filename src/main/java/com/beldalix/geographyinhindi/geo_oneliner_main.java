/*
 * Shows the list of geography one-liner topics with each topic's saved progress and opens a
 * landing screen for the tapped topic. onCreate sets up the toolbar, a banner ad that stays hidden
 * until it loads, edge-to-edge padding and the list. A background thread then reads each topic's
 * row under the screen key "geo_oneliner_main" and hands it to the adapter on the UI thread. Other
 * code reaches this instance through the static activityRef and calls updateOnelinerProgress,
 * which updates the on-screen value and the stored row only when the new progress is higher.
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
import android.widget.FrameLayout;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.Nullable;

public class geo_oneliner_main extends AppCompatActivity {
    /**
     * Set in onCreate so outside code can reach this activity without keeping it alive after it is
     * destroyed; get() returns null once it has been collected.
     */
    public static WeakReference<geo_oneliner_main> activityRef;
    public static String[] topicTitles = {"1. भूगोल : अर्थ एवं विषय क्षेत्र", "2. सौरमंडल", "3. पृथ्वी की आंतरिक संरचना", "4. महाद्वीप एवं महासागरीय नितल की उत्पत्ति", "5. अक्षांश व देशांतर", "6. अंतर्राष्ट्रीय तिथि रेखा व समय", "7. चट्टान", "8. भूकंप", "9. ज्वालामुखी", "10. महासागरीय जलधाराएँ", "11. महासागरीय लवणता", "12. प्रवाल भित्ति", "13. महासागरीय नितल", "14. ज्वार-भाटा", "15. डेल्टा", "16. मानचित्रों पर अंकित रेखाएं", "17. पर्वत, पठार एवं मैदान", "18. वायुमंडल की संरचना", "19. पवन", "20. चक्रवात एवं प्रतिचक्रवात", "21. मेघ एवं वर्षण", "22. भौगोलिक स्थलाकृतियाँ", "23. भौगोलिक यंत्र", "24. भौगोलिक ग्रन्थ एवं उनके लेखक"};
    /**
     * Highest known progress per topic, indexed like topicTitles; written by loadSavedProgress on
     * a worker thread and by updateProgress on the UI thread.
     */
    private final int[] progressValues = new int[topicTitles.length];
    /**
     * Index of the last tapped topic, written by openLanding just before the landing screen
     * starts.
     */
    public static int selectedPosition = 0;
    private AdView adView;
    private FrameLayout adContainer;
    private ListAdapter listAdapter;

    @Override
    @SuppressLint("MissingSuperCall")
    public void onBackPressed() {
        // Back opens oneliner_cat as a new activity and finishes this one. super is deliberately
        // not called.
        Intent myIntent = new Intent(getApplicationContext(), oneliner_cat.class);
        startActivity(myIntent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);

        // setNavigationBarContrastEnforced exists only from API 29, so older systems skip it;
        // turning it off stops the system from drawing a scrim behind the edge-to-edge navigation
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getWindow().setNavigationBarContrastEnforced(false);
        }

        setContentView(R.layout.activity_geo_oneliner_main);

        // Set up Toolbar with Back Button
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Only the custom-view flag is kept, which replaces the default title with the custom
            // view.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(2131493007);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Banner Ad Setup
        adContainer = findViewById(R.id.ad_container);
        // The container stays hidden until onAdLoaded, so a failed or pending request leaves no
        // empty space.
        adContainer.setVisibility(View.GONE);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.topic_ad_id));
        // The size must be set before loadAd is called.
        adView.setAdSize(computeAdSize());
        adContainer.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@Nullable LoadAdError adError) {
                // Code to be executed when an ad request fails.
                adContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                adContainer.setVisibility(View.VISIBLE);
            }
        });

        loadAd();
        applyWindowInsets();
        activityRef = new WeakReference<>(this);

        // Initialize Dao and RecyclerView
        List_Dao dao = List_db.getInstance(this).questionDao();
        RecyclerView recyclerView = findViewById(R.id.listForActivity);
        // Returning here leaves listAdapter null, so later updateProgress calls skip the adapter
        // and only save.
        if (recyclerView == null) return;

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        if (topicTitles != null && topicTitles.length > 0) {
            listAdapter = new ListAdapter(topicTitles, dao, "geo_oneliner_main");
            recyclerView.setAdapter(listAdapter);

            // Database reads run off the main thread; the click listener is attached right after
            // and does not wait for them.
            new Thread(() -> loadSavedProgress(dao)).start();
            listAdapter.setOnItemClickListener(this::openLanding);
        }
    }

    private AdSize computeAdSize() {
        // Determine the screen width to use for the ad width.
        float widthPixels = getResources().getDisplayMetrics().widthPixels;
        float density = getResources().getDisplayMetrics().density;

        // Converts pixels to dp: 1080 px at density 2.625 gives 411 dp, the width unit the
        // adaptive banner size expects.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                this, adWidth);
    }

    private void applyWindowInsets() {
        View rootView = findViewById(R.id.main);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, geo_oneliner_main::applyInsetsPadding);
    }

    private static WindowInsetsCompat applyInsetsPadding(View v, WindowInsetsCompat insets) {
        // System bars and the display cutout are combined so content clears both; returning
        // CONSUMED stops the insets from reaching child views.
        androidx.core.graphics.Insets systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        v.setPadding(systemBarsInsets.left, systemBarsInsets.top, systemBarsInsets.right, systemBarsInsets.bottom);
        return WindowInsetsCompat.CONSUMED;
    }

    private void loadSavedProgress(List_Dao dao) {
        try {
            // Topic ids are the list positions 0 to 23; any exception ends the loop silently,
            // leaving later topics at 0.
            for (int i = 0; i < topicTitles.length; i++) {
                List_Entity entity = dao.getByIdAndScreen(i, "geo_oneliner_main");
                if (entity != null) {
                    int position = i;
                    progressValues[i] = entity.progress;
                    runOnUiThread(() -> refreshItemProgress(position, entity));
                }
            }
        } catch (Exception ignored) {
        }
    }

    private void refreshItemProgress(int position, List_Entity entity) {
        // The total is fixed at 100 here, so stored progress is shown as a percentage.
        listAdapter.updateItemProgress(position, entity.progress, 100);
    }

    private void openLanding(int position) {
        geo_oneliner_main.selectedPosition = position;

        Intent myIntent = new Intent(getApplicationContext(), geo_oneliner_landing.class);
        startActivity(myIntent);
    }

    /**
     * May be called from any thread; the work is moved onto the UI thread before touching the
     * adapter.
     */
    public void updateOnelinerProgress(int topicId, int progress, int total) {
        runOnUiThread(() -> updateProgress(progress, topicId, total));
    }

    private void updateProgress(int progress, int topicId, int total) {
        // Example: stored 40 and incoming 30 leaves the row on screen unchanged, yet the save
        // thread still starts and makes its own comparison against the database.
        if (listAdapter != null && progress > progressValues[topicId]) {
            progressValues[topicId] = progress;
            listAdapter.updateItemProgress(topicId, progress, total);
        }

        new Thread(() -> saveProgress(topicId, progress)).start();
    }

    private void saveProgress(int topicId, int progress) {
        try {
            List_Dao dao = List_db.getInstance(this).questionDao();
            List_Entity entity = dao.getByIdAndScreen(topicId, "geo_oneliner_main");
            // A new row starts at progress 0, so any positive progress is written and progress 0
            // writes nothing.
            if (entity == null) {
                entity = new List_Entity(topicId, 0, false, "geo_oneliner_main");
            }
            if (progress > entity.progress) {
                entity.progress = progress;
                // Completion is set only at exactly 100.
                entity.isCompleted = (progress == 100);
                dao.insert(entity);
            }
        } catch (Exception ignored) {
        }
    }

    private void loadAd() {
        // Create the next banner ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Load the next banner ad.
        if (adView != null) adView.loadAd(adRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar.
        getMenuInflater().inflate(R.menu.menu_dashboard, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Destroy the AdView
        if (adView != null) adView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        Intent intent;
        int itemId = item.getItemId();
        // The contribution item opens a link in an external viewer, the GK item starts qa_Activity
        // with an extra, settings shows a dialog without starting anything, and other ids fall
        // through to the superclass.
        if (itemId == R.id.itemCont) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                    getString(R.string.app_contri_url)));
        } else if (itemId == R.id.itemGK) {
            intent = new Intent(getApplicationContext(), qa_Activity.class);
            intent
                    .putExtra(getString(R.string.getExtra), getString(R.string.extra_desc));
        } else if (itemId == R.id.itemSettings) {
            SettingsDialog.showSettingsDialog(this);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
        startActivity(intent);

        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) adView.resume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The banner is paused in onStop and resumed in onResume, so it keeps running while the
        // activity is only partly hidden.
        if (adView != null) adView.pause();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow takes the same path as Back, opening oneliner_cat and finishing
        // this screen.
        onBackPressed();
        return true;
    }

}
