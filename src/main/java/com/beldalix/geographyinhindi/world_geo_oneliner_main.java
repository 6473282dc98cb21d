/*
 * Lists chapter titles in a RecyclerView with a progress value for each chapter, kept in memory
 * and stored through List_Dao under the screen name "world_geo_oneliner_main". On create, a
 * background thread reads the saved progress for each title index and posts it to the adapter.
 * Later updates arrive through the static weak activityRef and updateOnelinerProgress; each raises
 * the shown value only when it is higher and then saves it on a new thread. Tapping a row stores
 * its position in selectedChapter and opens world_geo_landing. An adaptive banner follows the
 * activity lifecycle in a container hidden until an ad loads, and Back and Up go to oneliner_cat.
 */
package com.beldalix.geographyinhindi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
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

public class world_geo_oneliner_main extends AppCompatActivity {
    /**
     * Created only when the RecyclerView and titles exist; updateProgress checks for null.
     */
    private ListAdapter adapter;

    /**
     * Set by openLanding before world_geo_landing starts; being static, it can be read without
     * holding this instance.
     */
    public static int selectedChapter;
    /**
     * Built in code in onCreate and added to adContainer, which becomes visible only in
     * onAdLoaded.
     */
    private AdView adView;
    private FrameLayout adContainer;

    /**
     * Row labels; the array length also sizes savedProgress and bounds the loop in
     * loadSavedProgress.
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
            "14. विश्व की घासभूमियाँ",
            "15. विश्व के प्राकृतिक प्रदेश",
            "16. विश्व की कृषि",
            "17. विश्व मत्स्यन",
            "18. विश्व के खनिज संसाधन",
            "19. विश्व के ऊर्जा संसाधन",
            "20. विश्व के प्रमुख उद्योग",
            "21. विश्व की परिवहन व्यवस्था",
            "22. विश्व की जनसंख्या",
            "23. विश्व की जनजातियाँ",
            "24. विश्व के देशों के भौगोलिक उपनाम",
            "25. नदियों के किनारे अवस्थित नगर ",
            "26. कृषि के प्रकार",
            "27. प्रमुख देशों एवं नगरों के प्राचीन नाम",
            "28. नगरों के उपनाम",

    };
    /**
     * Converts the screen width from pixels to dp with truncation: 1080 px at density 2.75 gives
     * 392.7, so 392 dp. The SDK then chooses an anchored adaptive banner height for that width in
     * the current orientation.
     */
    private AdSize getAdSize() {
        // Determine the screen width (in dp) to use for ad sizing.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float density = displayMetrics.density;
        int adWidthPixels = displayMetrics.widthPixels;
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    private void setupWindowInsets() {
        // Handle window insets for edge-to-edge display
        View root = findViewById(R.id.fragmentContainer);
        ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> applyInsets(v, insets));
    }
    /**
     * Pads the root by the system bar and cutout insets; returning CONSUMED keeps child views from
     * applying them again.
     */
    private static WindowInsetsCompat applyInsets(View v, WindowInsetsCompat insets) {
        Insets systemBars = insets.getInsets(
                WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout()
        );
        v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
        return WindowInsetsCompat.CONSUMED;
    }

    /**
     * Weak, so the static field does not keep a finished activity alive; each onCreate points it
     * at the newest instance.
     */
    public static WeakReference<world_geo_oneliner_main> activityRef;
    /**
     * Highest known progress per chapter index, seeded from the database and raised by
     * updateProgress, which passes to the adapter only values above it.
     */
    private final int[] savedProgress = new int[titles.length];

    /**
     * chapterId and progress swap places when forwarded, because updateProgress takes progress
     * first. The call is posted to the UI thread so that adapter changes happen there.
     */
    public void updateOnelinerProgress(int chapterId, int progress, int total) {
        runOnUiThread(() -> updateProgress(progress, chapterId, total));
    }

    /**
     * Runs off the UI thread because each title index costs one database lookup. For each row
     * found, it seeds savedProgress and posts an adapter refresh with a total of 100, while
     * missing rows stay at 0. An exception ends the loop, leaving later indexes at their defaults.
     */
    private void loadSavedProgress(List_Dao dao) {
        try {
            for (int i = 0; i < titles.length; i++) {
                List_Entity entity = dao.getByIdAndScreen(i, "world_geo_oneliner_main");
                if (entity != null) {
                    savedProgress[i] = entity.progress;
                    // Copied into an effectively final local so that the lambda captures this
                    // iteration's index.
                    int index = i;
                    runOnUiThread(() -> refreshItemProgress(index, entity));
                }
            }
        } catch (Exception ignored) {
        }
    }

    private void refreshItemProgress(int chapterId, List_Entity entity) {
        adapter.updateItemProgress(chapterId, entity.progress, 100);
    }

    /**
     * Stores the tapped position before starting world_geo_landing, so the value is already set
     * when that screen begins.
     */
    private void openLanding(int position) {
        selectedChapter = position;
        Intent intent = new Intent(getApplicationContext(), world_geo_landing.class);
        startActivity(intent);
    }

    /**
     * Example: with 40 saved, a new 60 raises the shown value to 60, while a new 30 leaves it at
     * 40. The save thread starts either way, and saveProgress repeats the comparison against the
     * stored row, so a lower value is not written.
     */
    private void updateProgress(int progress, int chapterId, int total) {
        if (adapter != null && progress > savedProgress[chapterId]) {
            savedProgress[chapterId] = progress;
            adapter.updateItemProgress(chapterId, progress, total);
        }
        new Thread(() -> saveProgress(chapterId, progress)).start();
    }

    /**
     * Read-modify-write on a worker thread. It loads the row for this chapter and screen, or
     * starts one at progress 0 and not completed, and writes it back only when the new value is
     * higher. isCompleted becomes true only when progress is exactly 100.
     */
    private void saveProgress(int chapterId, int progress) {
        try {
            List_Dao dao = List_db.getInstance(this).questionDao();
            List_Entity entity = dao.getByIdAndScreen(chapterId, "world_geo_oneliner_main");
            if (entity == null) {
                entity = new List_Entity(chapterId, 0, false, "world_geo_oneliner_main");
            }
            if (progress > entity.progress) {
                entity.progress = progress;
                entity.isCompleted = (progress == 100);
                dao.insert(entity);
            }
        } catch (Exception ignored) {
        }
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
        // super is not called: Back starts oneliner_cat and finishes this activity.
        Intent intent = new Intent(getApplicationContext(), oneliner_cat.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enable edge-to-edge mode
        EdgeToEdge.enable(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getWindow().setNavigationBarContrastEnforced(false);
        }
        setContentView(R.layout.fragment_toolbar_container);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        
        // Customize toolbar
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(androidx.appcompat.app.ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(R.layout.toolbar_custom_title);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Hidden from the start so that no empty space shows before a banner arrives.
        adContainer = findViewById(R.id.ad_view_container);
        adContainer.setVisibility(View.GONE);

        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.ad_banner_id));
        // The ad size has to be set before loadAd is called, and it comes from the width computed
        // in getAdSize.
        adView.setAdSize(getAdSize());
        adContainer.addView(adView);

// Add the listener as an anonymous class
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@Nullable LoadAdError loadAdError) {
                // Hide the container on failure
                adContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                // Show the container on success
                adContainer.setVisibility(View.VISIBLE);
            }
        });

// Load the ad
        loadBannerAd();

        setupWindowInsets();
        activityRef = new WeakReference<>(this);
        List_Dao dao = List_db.getInstance(this).questionDao();

        RecyclerView rv_oneliner = findViewById(R.id.rv);
        if (rv_oneliner != null) {
            rv_oneliner.setLayoutManager(new LinearLayoutManager(this));

            // Make sure titles array is not null or empty
            if (titles != null && titles.length > 0) {
                adapter = new ListAdapter(titles, dao, "world_geo_oneliner_main");
                rv_oneliner.setAdapter(adapter);

                // Saved progress is read off the UI thread, and the click listener is set right
                // away without waiting for that read.
                new Thread(() -> loadSavedProgress(dao)).start();
                adapter.setOnItemClickListener(this::openLanding);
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
        // Destroyed before super.onDestroy, releasing the banner together with the activity.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        Intent intent;

        if (id == R.id.menu_share) {
            // Open the apps URL
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(getString(R.string.url_apps)));
            startActivity(intent);
            return true;

        } else if (id == R.id.menu_qa) {
            // Open Q&A activity
            intent = new Intent(getApplicationContext(), qa_Activity.class);
            // Sends the one-liner keyword under the qa_keyword key, unlike the keys used by the
            // other list screen.
            intent.putExtra(getString(R.string.qa_keyword), getString(R.string.child_geo_one_liner_keyword));
            startActivity(intent);
            return true;

        } else if (id == R.id.menu_settings) {
            SettingsDialog.showSettingsDialog(this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * A default request with no extra options; loading runs asynchronously and reports back
     * through the listener set in onCreate.
     */
    private void loadBannerAd() {
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad in the background.
        if (adView != null) {
            adView.loadAd(adRequest);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with resume in onResume, so the banner is paused while the activity is not
        // visible.
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow takes the same path as Back, to oneliner_cat.
        onBackPressed();
        return true;
    }
}
