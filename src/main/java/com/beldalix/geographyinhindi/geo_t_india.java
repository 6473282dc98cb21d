/*
 * Displays the Indian-geography chapter list, with each row built by ListAdapter from
 * chapterTitles and the question DAO of List_db. Tapping a row stores its position in the static
 * selectedPosition field and opens geo_t_in_level with that position. Some chapters open directly,
 * and the rest pass the intent to AdManager's interstitial call. Other code can reach this screen
 * through activityRef and push progress into a row with updateChapterProgress, which switches to
 * the UI thread. The ad is reloaded on every resume, and the manager is released on destroy.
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
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

public class geo_t_india extends AppCompatActivity {


    private ListAdapter listAdapter;
    private AdManager adManager;

    /**
     * Static so that it is shared across instances. It is written before each chapter launch, so
     * it always holds the last tapped row.
     */
    public static int selectedPosition = 0;
    /**
     * Held weakly so that the static field does not keep a finished activity alive. It is assigned
     * in onCreate.
     */
    public static WeakReference<geo_t_india> activityRef;

    /**
     * Adapter positions are zero-based, so position p shows chapter p+1. For example, position 4
     * is "5. भारत के प्रमुख जलप्रपात".
     */
    public static String[] chapterTitles = {
            "1. सामान्य जानकारी",
            "2. भारत के भौतिक स्वरूप",
            "3. भारत की नदियाँ",
            "4. भारत की प्रमुख झीलें",
            "5. भारत के प्रमुख जलप्रपात",
            "6. भारत की जलवायु",
            "7. भारत की मिट्टी",
            "8. भारत की कृषि",
            "9. भारत में सिंचाई",
            "10. भारत के खनिज संसाधन",
            "11. भारत के उद्योग",
            "12. भारत में परिवहन",
            "13. भारत की जनगणना 2011",
            "14. भारत की प्रमुख बहुउद्देशीय नदी घाटी परियोजना",
            "15. नदियों के किनारे बसे प्रमुख नगर",
            "16. भारत के पर्वतीय नगर",
            "17. भारत के प्रमुख वन्यजीव अभ्यारण्य/राष्ट्रीय उद्यान",
            "18. भारत के बाघ अभ्यारण्य ",
            "19. भारत के प्रमुख भौगोलिक उपनाम",
            "20. भारतीय राज्यों एवं केन्द्रशासित राज्यों की राजधानी",
            "21. भारतीय जनजातियाँ"
    };
      private void applyWindowInsets() {
        View mainView = findViewById(R.id.main);
        // Pads the root by the combined system-bar and display-cutout insets so content stays
        // clear of them under edge-to-edge.
        ViewCompat.setOnApplyWindowInsetsListener(mainView, (v, insets) -> {
            Insets systemBars = insets.getInsets(
                    WindowInsetsCompat.Type.systemBars()
                            | WindowInsetsCompat.Type.displayCutout()
            );
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            // Returning CONSUMED stops child views from applying the same insets a second time.
            return WindowInsetsCompat.CONSUMED;
        });
    }

    private void openChapter(int position) {
        selectedPosition = position;
       
        
        Intent intent = new Intent(geo_t_india.this, geo_t_in_level.class);
        // The chosen row travels to the next screen as the "click_position" extra.
        intent.putExtra("click_position", position);

        // Chapters that don't show ads
        if (selectedPosition == 4 || selectedPosition == 8 || selectedPosition == 9 ||
                selectedPosition == 13 || selectedPosition == 14 || selectedPosition == 15 ||
                selectedPosition == 18 || selectedPosition == 20) {
            // Positions 4, 8, 9, 13, 14, 15, 18 and 20 (chapters 5, 9, 10, 14, 15, 16, 19 and 21)
            // start immediately.
            startActivity(intent);
            return;
        }

        // Show interstitial ad for other chapters
        if (adManager != null) {
            adManager.showInterstitialAd(intent);
        } else {
            // Without an ad manager, the chapter still opens.
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On Android Q and later, this turns off the system's contrast scrim so the navigation
            // bar area stays transparent.
            getWindow().setNavigationBarContrastEnforced(false);
        }

        setContentView(R.layout.activity_list_level);

        // Setup toolbar
        Toolbar toolbar = findViewById(R.id.list_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // setDisplayOptions replaces every flag, so the up arrow must be enabled after this
            // call or it would be cleared.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(R.layout.toolbar_custom_title);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Initialize ad manager
        adManager = new AdManager(this);

        applyWindowInsets();
        activityRef = new WeakReference<>(this);

        List_Dao dao = List_db.getInstance(this).questionDao();

        RecyclerView recyclerView = findViewById(R.id.list_recyclerview);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));

            if (chapterTitles != null && chapterTitles.length > 0) {
                // The "geo_t_india" string is handed to the adapter together with the DAO.
                listAdapter = new ListAdapter(chapterTitles, dao, "geo_t_india");
                recyclerView.setAdapter(listAdapter);
                listAdapter.setOnItemClickListener(this::openChapter);
            }
        }
    }

    private void refreshItemProgress(int position, int progress) {
        if (listAdapter != null) {
            // Progress is passed to the adapter against a fixed maximum of 100.
            listAdapter.updateItemProgress(position, progress, 100);
        }
    }

    public void updateChapterProgress(int position, int progress) {
        // Callers may be on any thread, but adapter changes must run on the main thread.
        runOnUiThread(() -> refreshItemProgress(position, progress));
    }

  @Override
        public boolean onCreateOptionsMenu(Menu menu) {
            getMenuInflater().inflate(R.menu.ch_menu_main, menu);
            return true;
        }

        @Override
        public boolean onSupportNavigateUp() {
            // The toolbar arrow reuses the back handling, so it also ends on theory_cat.
            onBackPressed();
            return true;
        }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        int id = item.getItemId();

        // This menu item opens the privacy_policy_url string in an ACTION_VIEW viewer.
        if (id == R.id.how_to_play_game) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(getString(R.string.privacy_policy_url)));
        } else if (id == R.id.app_overview) {
            intent = new Intent(geo_t_india.this, t_b_Activity.class);
            intent.putExtra(getString(R.string.extra_title), getString(R.string.title_about));
        } else if (id == R.id.setting) {
            SettingsDialog.showSettingsDialog(this);
            return true;
        } else {
            // Unhandled items return here, so startActivity is only reached with an assigned
            // intent.
            return super.onOptionsItemSelected(item);
        }

        startActivity(intent);
        return true;
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen first, and theory_cat is then started explicitly.
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(), theory_cat.class);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adManager != null) {
            // Reloading on each resume gives a fresh ad after returning from a chapter.
            adManager.loadInterstitialAd();
        }
    }

    @Override
    protected void onDestroy() {
        if (adManager != null) {
            // Releases the ad manager before the activity is torn down.
            adManager.destroyAdManager(this);
        }
        super.onDestroy();
    }
}
