/*
 * Lists the 24 chapter titles with their progress and opens the level screen for the tapped
 * chapter. A tap stores the position in the static selectedChapter, which basic_geo_level reads in
 * onCreate, and starts that screen either directly or through the interstitial ad manager.
 * Progress flows back through the static activityRef: basic_geo_level averages its level rows and
 * calls updateChapterProgress, which refreshes the row on the UI thread. An interstitial is
 * requested each time the screen resumes.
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
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

public class basic_geo_main extends AppCompatActivity {

    /**
     * Order matters: the 0-based position of each title is the chapter index that basic_geo_level
     * switches on to pick its levels and screen key.
     */
    public static String[] chapterNames = {
            "1. भूगोल : अर्थ एवं विषय क्षेत्र",
            "2. सौरमंडल",
            "3. पृथ्वी की आंतरिक संरचना",
            "4. महाद्वीप एवं महासागरीय नितल की उत्पत्ति",
            "5. अक्षांश व देशांतर",
            "6. अंतर्राष्ट्रीय तिथि रेखा व समय",
            "7. चट्टान",
            "8. भूकंप",
            "9. ज्वालामुखी",
            "10. महासागरीय जलधाराएँ",
            "11. महासागरीय लवणता",
            "12. प्रवाल भित्ति",
            "13. महासागरीय नितल",
            "14. ज्वार-भाटा",
            "15. डेल्टा",
            "16. मानचित्रों पर अंकित रेखाएं",
            "17. पर्वत, पठार एवं मैदान",
            "18. वायुमंडल की संरचना",
            "19. पवन",
            "20. चक्रवात एवं प्रतिचक्रवात",
            "21. मेघ एवं वर्षण",
            "22. भौगोलिक स्थलाकृतियाँ",
            "23. भौगोलिक यंत्र",
            "24. भौगोलिक ग्रन्थ एवं उनके लेखक"
    };

    private AdManager adManager;
    private ListAdapter adapter;
    /**
     * Static so basic_geo_level can read it; openChapter sets it and Back on the level screen
     * resets it to 0.
     */
    public static int selectedChapter = 0;

    // Edge-to-edge window insets
    private void applyWindowInsets() {
        View rootView = findViewById(R.id.main);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, (view, windowInsets) -> applyInsets(view, windowInsets));
    }

    /**
     * Weak so the static field does not hold a destroyed activity; set in onCreate and read by
     * basic_geo_level to push chapter averages.
     */
    public static WeakReference<basic_geo_main> activityRef;

    // Pads the root view by the window insets
    private static WindowInsetsCompat applyInsets(View view, WindowInsetsCompat windowInsets) {
        Insets systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
        return WindowInsetsCompat.CONSUMED;
    }

    private void openChapter(int chapter) {
        selectedChapter = chapter;

        Intent intent = new Intent(getApplicationContext(), basic_geo_level.class);

        // Positions 8, 13 and 23 open directly; every other chapter hands the intent to the ad
        // manager, with a direct start as fallback when no manager exists.
        if (selectedChapter == 8 || selectedChapter == 13 || selectedChapter == 23) {
            startActivity(intent);
        } else {
            if (adManager != null) {
                adManager.showInterstitialAd(intent);
            } else {
                startActivity(intent);
            }
        }
    }

    // Runs on UI thread
    private void refreshChapterItem(int chapter, int progress) {
        if (adapter != null) {
            // The max is fixed at 100 here, while the level screen passes its own max for level
            // rows.
            adapter.updateItemProgress(chapter, progress, 100);
        }
    }

    /**
     * Can be called from any thread, such as the level screen's posted task; the row update itself
     * runs on the UI thread.
     */
    public void updateChapterProgress(int chapter, int progress) {
        runOnUiThread(() -> refreshChapterItem(chapter, progress));
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
        // Back opens the category screen as a new activity and finishes this one instead of the
        // default pop.
        Intent intent = new Intent(getApplicationContext(), quiz_cat.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Enable edge-to-edge display
        EdgeToEdge.enable(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getWindow().setNavigationBarContrastEnforced(false);
        }

        setContentView(2131492895);

        // Set up the toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(2131493007);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Initialize ad manager
        adManager = new AdManager(this);

        // Apply edge-to-edge insets
        applyWindowInsets();

        // List
        activityRef = new WeakReference<>(this);
        // The adapter gets this dao and the fixed key basic_geo_main, which is separate from the
        // per-chapter keys used by basic_geo_level.
        List_Dao dao = List_db.getInstance(this).questionDao();

        // Initialize RecyclerView
        RecyclerView recyclerView = findViewById(R.id.list);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));

            // Set adapter with data
            if (chapterNames != null && chapterNames.length > 0) {
                adapter = new ListAdapter(chapterNames, dao, "basic_geo_main");
                recyclerView.setAdapter(adapter);

                // Set click listener
                adapter.setOnItemClickListener(position -> {
                    // position doubles as the chapter index stored by openChapter.
                    openChapter(position);
                });
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(2131623937, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        if (adManager != null) {
            // The ad manager is released before super, while this activity is still being
            // destroyed.
            adManager.onDestroy(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        int itemId = item.getItemId();
        if (itemId != R.id.share_app) {
            if (itemId != R.id.rate_us) {
                if (itemId == R.id.settings) {
                    SettingsDialog.showSettingsDialog(this);
                    return true;
                }
                return super.onOptionsItemSelected(item);
            }
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(2131886459)));
        } else {
            intent = new Intent(getApplicationContext(), q_b_activity.class);
            intent.putExtra(getString(2131886389), getString(2131886385));
        }
        startActivity(intent);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adManager != null) {
            // A new interstitial is requested on every resume, including the first after onCreate,
            // so one can be loaded before the next chapter tap.
            adManager.loadInterstitialAd();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow behaves like Back and opens the category screen.
        onBackPressed();
        return true;
    }
}
