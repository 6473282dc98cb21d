/*
 * Shows chapter titles in a RecyclerView. Tapping a row records its position in the static
 * selectedChapter and opens world_geo_one_level, and some positions go through an interstitial ad
 * from AdManager first. Progress reaches the list from outside through the static weak activityRef
 * and updateChapterProgress, which moves to the UI thread before touching the adapter. The toolbar
 * menu opens a link, a Q&A screen or a settings dialog. Back or Up always starts world_geo_main
 * and finishes this screen, and the ad manager lives from onCreate to onDestroy.
 */
package com.beldalix.geographyinhindi;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

public class world_geo_one_main extends AppCompatActivity {
    /**
     * Stays null when the RecyclerView or the titles are missing, which is why refreshItemProgress
     * checks it.
     */
    private ListAdapter adapter;


    /**
     * Written by openLevel before the next screen starts; being static, it can be read without a
     * reference to this instance.
     */
    public static int selectedChapter = 0;
    private AdManager adManager;
    /**
     * Row labels in display order; a row's index in this array is the value stored in
     * selectedChapter.
     */
    public static String[] titles = {
            "1. विश्व की झीलें",
            "2. विश्व के जलप्रपात",
            "3. विश्व की नहरें",
            "4. विश्व के महाद्वीप",
            "5. विश्व के द्वीप",
            "6. विश्व के मरुस्थल",
            "7. विश्व के महासागर एवं सागर",
            "8. विश्व की प्रमुख जलसंधियाँ",
            "9. विश्व की नदियाँ",
            "10. विश्व के नदी बांध",
            "11. विश्व के स्थलरुद्ध देश",
            "12. विश्व के बन्दरगाह",
            "13. विश्व की प्राकृतिक वनस्पति",
            "14. विश्व की घासभूमियाँ"
    };
    private void setupWindowInsets() {
        // Handle window insets for edge-to-edge display
        View root = findViewById(R.id.fragmentContainer);
        ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> applyWindowInsets(v, insets));
    }
    /**
     * Pads the root view by the combined system bar and display cutout insets, so content stays
     * clear of them under edge-to-edge. Returning CONSUMED stops these insets from being passed
     * down and applied again by child views.
     */
    private static WindowInsetsCompat applyWindowInsets(View v, WindowInsetsCompat insets) {
        Insets systemBars = insets.getInsets(
                WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout()
        );
        v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
        return WindowInsetsCompat.CONSUMED;
    }
    /**
     * Holds the current instance without keeping it from being garbage collected; each onCreate
     * points it at the newest instance.
     */
    public static WeakReference<world_geo_one_main> activityRef;

    /**
     * May be called from any thread; the change is posted to the UI thread because adapter updates
     * belong there. The total passed on is fixed at 100.
     */
    public void updateChapterProgress(int chapter, int progress) {
        runOnUiThread(() -> refreshItemProgress(chapter, progress));
    }

    private void refreshItemProgress(int chapter, int progress) {
        if (adapter != null) {
            adapter.updateItemProgress(chapter, progress, 100);
        }
    }

    /**
     * Positions 1, 9 and 10 always open directly. Any other position, say 3, hands the prepared
     * intent to adManager.showInterstitialAd, which is left to start the screen. If there is no ad
     * manager, the screen also opens directly.
     */
    private void openLevel(int position) {
        selectedChapter = position;
        Intent intent = new Intent(getApplicationContext(), world_geo_one_level.class);
        if (selectedChapter == 1 || selectedChapter == 9 || selectedChapter == 10) {
            startActivity(intent);
        } else if (adManager != null) {
            adManager.showInterstitialAd(intent);
        } else {
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default handling, world_geo_main is started explicitly and this screen is
        // finished, so Back always lands there whatever the back stack holds.
        Intent intent = new Intent(getApplicationContext(), world_geo_main.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enable edge-to-edge mode
        EdgeToEdge.enable(this);

        // setNavigationBarContrastEnforced exists only from API 29, hence the guard. Turning it
        // off stops the system from drawing a contrast scrim behind the navigation bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getWindow().setNavigationBarContrastEnforced(false);
        }
        setContentView(R.layout.fragment_toolbar_container);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        
        // Customize toolbar
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Setting DISPLAY_SHOW_CUSTOM alone clears the other display flags, which hides the
            // default title; the up arrow flag is added back two lines later.
            actionBar.setDisplayOptions(androidx.appcompat.app.ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(R.layout.toolbar_custom_title);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        
        // Created before any row can be tapped, so openLevel finds it; onResume then loads the
        // interstitial.
        adManager = new AdManager(this);
        setupWindowInsets();
        activityRef = new WeakReference<>(this);
        List_Dao dao = List_db.getInstance(this).questionDao();

        RecyclerView rv_one = findViewById(R.id.rv);

        if (rv_one != null) {
            rv_one.setLayoutManager(new LinearLayoutManager(this));

            // Make sure titles array is not null or empty
            if (titles != null && titles.length > 0) {
                adapter = new ListAdapter(titles, dao, "world_geo_one_main");
                rv_one.setAdapter(adapter);

                adapter.setOnItemClickListener(this::openLevel);
            }
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_world, menu);
        return true;
    }


    @Override
    protected void onDestroy() {
        // Destroy the current ad manager instance to clean up resources
        if (adManager != null) {
            // Runs before super.onDestroy, so cleanup happens while the activity is still intact.
            adManager.destroyAdManager(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        Intent intent;

        // Each handled item returns true to consume the event; unknown ids fall through to the
        // default handler.
        if (id == R.id.menu_share) {
            // Open the apps URL
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(getString(R.string.url_apps)));
            startActivity(intent);
            return true;

        } else if (id == R.id.menu_qa) {
            // Open Q&A activity
            intent = new Intent(getApplicationContext(), q_b_activity.class);
            intent.putExtra(getString(R.string.keyword), getString(R.string.main_activity_keyword));
            startActivity(intent);
            return true;

        } else if (id == R.id.menu_settings) {
            SettingsDialog.showSettingsDialog(this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onResume() {
        super.onResume();

        // Load interstitial ad
        if (adManager != null) {
            // Loaded again on every resume, including the first, so an ad is requested before the
            // next chapter tap.
            adManager.loadInterstitialAd();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Routes the toolbar up arrow through onBackPressed, so both lead to world_geo_main.
        onBackPressed();
        return true;
    }

}
