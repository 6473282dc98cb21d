/*
 * Shows a list of 25 topic titles, each with saved progress, opens geo_t_world_landing for a
 * tapped title, and carries a banner ad that is hidden until it loads. onCreate sets up the
 * toolbar, the ad and the inset padding, then binds a ListAdapter to the titles. It then reads
 * saved progress rows for the screen tag "geo_t_world" on a background thread and posts each one
 * back to the UI. Progress reported through updateTheoryProgress is kept in progressValues, shown
 * only when it rises, and written to the database on another thread.
 */
package com.beldalix.geographyinhindi;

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

public class geo_t_world extends AppCompatActivity {

    /**
     * Position of the last tapped row, stored before geo_t_world_landing is started so it can be
     * read statically afterwards.
     */
    public static int selectedIndex;
    /**
     * Set in onCreate so code holding only the class can reach the current instance without
     * keeping a destroyed activity from being collected.
     */
    public static WeakReference<geo_t_world> activityRef;
    /**
     * A row's position in this array is also the id of its saved progress row, so reordering
     * entries would attach stored progress to different titles.
     */
    public static String[] titles = {
            "1. विश्व की प्रमुख फसलें एवं उत्पादक देश",
            "2. विश्व के प्रमुख खनिज एवं उत्पादक देश",
            "3. विश्व के विनिर्माण उद्योग",
            "4. विश्व के प्रमुख औद्योगिक नगर",
            "5. विश्व की प्रमुख जनजातियाँ",
            "6. विश्व की प्रमुख वनस्पति",
            "7. कबीलाई मानवों के कुछ प्रमुख आवास",
            "8. विश्व के प्रमुख भौगोलिक उपनाम",
            "9. विश्व के प्रसिद्ध स्थान",
            "10. विश्व की प्रमुख भौगोलिक खोजें",
            "11. विश्व के महासागर",
            "12. विश्व की प्रमुख नहरें",
            "13. विश्व की प्रमुख जलसन्धियाँ",
            "14. विश्व के प्रमुख जलडमरूमध्य",
            "15. विश्व की प्रमुख नदियाँ",
            "16. नदियों के किनारे बसे प्रमुख नगर",
            "17. विश्व के प्रमुख जल प्रपात",
            "18. विश्व की प्रमुख झीलें",
            "19. विश्व के प्रमुख पर्वत शिखर",
            "20. विश्व के प्रमुख द्वीप",
            "21. विश्व के प्रमुख पठार",
            "22. विश्व के प्रमुख रेगिस्तान",
            "23. विश्व के प्रमुख देशों की राजधानी एवं मुद्रा",
            "24. विश्व के भू आवेष्ठित देश",
            "25. विश्व प्रसिद्ध स्थल"
    };
    /**
     * Highest known progress per title, indexed like titles; starts at 0 and is filled from the
     * database and from updateTheoryProgress.
     */
    private final int[] progressValues = new int[titles.length];
    private AdView adView;
    private FrameLayout adContainer;
    private ListAdapter adapter;

    private AdSize buildAdSize() {
        // Converts the screen width from pixels to dp for the adaptive banner, e.g. 1080 px at
        // density 2.75 gives 392.7, truncated to 392 dp.
        int screenWidth = (int) (getResources().getDisplayMetrics().widthPixels / getResources().getDisplayMetrics().density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, screenWidth);
    }

    /**
     * Pads the root by the system bar and display cutout insets, because edge-to-edge content is
     * drawn behind those bars; returning CONSUMED keeps child views from applying the same insets
     * again.
     */
    private void applyWindowInsets() {
        final View root = findViewById(R.id.geo_t_world);
        ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return WindowInsetsCompat.CONSUMED;
        });
    }

    /**
     * The default handling finishes this screen, then theory_cat is opened explicitly instead of
     * relying on whatever is below in the back stack.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), theory_cat.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);

        // setNavigationBarContrastEnforced exists only from API 29, so older devices skip it;
        // turning it off stops the system adding a scrim behind the transparent navigation bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getWindow().setNavigationBarContrastEnforced(false);
        }

        setContentView(R.layout.geo_t_world);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            // setDisplayOptions overwrites every display flag, so the up arrow has to be enabled
            // after it or it would be cleared.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(R.layout.toolbar_custom_title);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        adContainer = findViewById(R.id.adContainer);
        // The container stays hidden so no empty band shows; the listener below shows it on a
        // successful load and hides it again on failure.
        adContainer.setVisibility(View.GONE);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.my_ad_unit_id_in_theory_oneliner));
        adView.setAdSize(buildAdSize());
        adContainer.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(@Nullable LoadAdError loadAdError) {
                adContainer.setVisibility(View.GONE);
            }
        });

        // Called after the listener is attached, so the result of this load reaches it.
        loadAd();
        applyWindowInsets();

        activityRef = new WeakReference<>(this);

        List_Dao dao = List_db.getInstance(this).questionDao();

        RecyclerView recyclerView = findViewById(R.id.onelinerItemsRecycler);

        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));

            if (titles != null && titles.length > 0) {
                // The screen tag given here matches the one used for every query and insert in
                // this class, keeping this list's rows apart from rows of other screens.
                adapter = new ListAdapter(titles, dao, "geo_t_world");
                recyclerView.setAdapter(adapter);

                // Database reads run off the main thread; loadSavedProgress posts results back one
                // row at a time.
                new Thread(() -> loadSavedProgress(dao)).start();

                adapter.setOnItemClickListener(pos -> {
                    selectedIndex = pos;

                    Intent intent = new Intent(getApplicationContext(), geo_t_world_landing.class);
                    startActivity(intent);
                });
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Destroyed here, paused in onStop and resumed in onResume, so the banner follows this
        // screen's lifecycle.
        if (adView != null) adView.destroy();
        super.onDestroy();
    }

    /**
     * Privacy and share each build an Intent that is started once at the end; settings returns
     * early after showing its dialog, and any other item goes to the superclass.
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
            intent = new Intent(this, t_b_Activity.class);

            // The share screen receives the value of termKey1 under the key named by termKey.
            intent.putExtra(getString(R.string.termKey), getString(R.string.termKey1));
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
    public void onResume() {
        super.onResume();
        if (adView != null) adView.resume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (adView != null) adView.pause();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow behaves exactly like back: it finishes this screen and opens theory_cat.
        onBackPressed();
        return true;
    }

    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        if (adView != null) adView.loadAd(adRequest);
    }

    /**
     * Runs on a worker thread. It queries each title id in turn, and for every saved row found it
     * records the progress and posts a refresh of that row to the UI thread. Titles with no row
     * keep 0. Any exception ends the loop and is discarded, so rows already posted stay shown.
     */
    private void loadSavedProgress(List_Dao dao) {
        try {
            for (int i = 0; i < titles.length; i++) {
                List_Entity entity = dao.getByIdAndScreen(i, "geo_t_world");

                if (entity != null) {
                    progressValues[i] = entity.progress;

                    // A copy of the loop counter, because the lambda may only capture an
                    // effectively final variable.
                    int finalI = i;

                    runOnUiThread(() -> refreshItemProgress(finalI, entity));
                }
            }
        } catch (Exception ignored) {
        }
    }

    private void refreshItemProgress(int index, List_Entity entity) {
        // Saved rows are shown against a fixed total of 100, the same scale saveProgress uses to
        // mark a row complete.
        adapter.updateItemProgress(index, entity.progress, 100);
    }

    /**
     * Can be called from any thread, because the work is posted to the UI thread. index must lie
     * in 0 to titles.length - 1, or the array access in updateProgress throws.
     */
    public void updateTheoryProgress(int index, int progress, int totalItems) {
        runOnUiThread(() -> updateProgress(progress, index, totalItems));
    }

    private void updateProgress(int progress, int index, int totalItems) {
        // Only a rise changes the list. With a stored 40, a report of 60 is shown and stored,
        // while a report of 30 changes nothing on screen. The null check covers reports that
        // arrive when the list was never built.
        if (adapter != null && progress > progressValues[index]) {
            progressValues[index] = progress;

            adapter.updateItemProgress(index, progress, totalItems);
        }

        // The save thread starts even when nothing changed on screen; saveProgress repeats the
        // comparison against the database value, so a lower report is still not written.
        new Thread(() -> saveProgress(index, progress)).start();
    }

    /**
     * Reads the stored row, or creates one at progress 0 when none exists, and inserts it only
     * when the new value is higher. isCompleted becomes true only for exactly 100, so 99 stays
     * incomplete. Exceptions are discarded.
     */
    private void saveProgress(int index, int progress) {
        try {
            List_Dao dao = List_db.getInstance(this).questionDao();

            List_Entity entity = dao.getByIdAndScreen(index, "geo_t_world");

            if (entity == null) entity = new List_Entity(index, 0, false, "geo_t_world");

            if (progress > entity.progress) {
                entity.progress = progress;
                entity.isCompleted = (progress == 100);

                dao.insert(entity);
            }
        } catch (Exception ignored) {
        }
    }
}
