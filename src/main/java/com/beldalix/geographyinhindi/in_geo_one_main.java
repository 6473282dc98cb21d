/*
 * Shows this geography section's chapter list with per-chapter progress and an adaptive banner ad,
 * and opens the level list for a tapped chapter. A tap stores the row position in the static
 * selectedChapter, which in_geo_one_level reads to pick its levels, then starts that screen,
 * through AdManager's interstitial when one exists. The static activityRef lets the level screen
 * push a chapter percentage back through updateChapterProgress, which refreshes the row on the UI
 * thread. The banner and interstitial follow the lifecycle: they are loaded in onCreate and
 * onResume, paused in onStop and released in onDestroy.
 */
package com.beldalix.geographyinhindi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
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

public class in_geo_one_main extends AppCompatActivity {

    private AdManager adManager;
    /**
     * Static so the level screen and its progress callback can read which chapter is open. The
     * level screen resets it to 0 on back.
     */
    public static int selectedChapter = 0;

    /**
     * Row order defines the chapter index that in_geo_one_level maps to its level sets. Inserting
     * or moving an entry changes which levels and stored progress a row opens.
     */
    public static String[] chapterNames = {
            "1. भारत की स्थिति एवं विस्तार",
            "2. भारत के पर्वत",
            "3. भारत के पर्वतीय दर्रे",
            "4. भारत की नदियाँ",
            "5. भारत के प्रमुख नदी बाँध",
            "6. भारत की झीलें",
            "7. भारत के जलप्रपात",
            "8. भारत की बहुद्देश्यीय परियोजनाएं",
            "9. भारत की जलवायु",
            "10. भारत के वन",
            "11. भारत की प्राकृतिक वनस्पति"
    };

    /**
     * Built in onCreate only when the list view exists. While it is null, chapter progress updates
     * are dropped.
     */
    private ListAdapter adapter;
    /**
     * Set on each creation. The level screen reads it to reach the live chapter list.
     */
    public static WeakReference<in_geo_one_main> activityRef;

    private AdView adView;
    private FrameLayout adContainer;

    /**
     * Converts the screen width from pixels to dp for the adaptive banner. For example, 1080 px at
     * density 2.75 gives 392 dp after truncation.
     */
    private AdSize getAdSize() {

        float widthPixels = getResources().getDisplayMetrics().widthPixels;
        float density = getResources().getDisplayMetrics().density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void setupInsets() {
        View root = findViewById(R.id.main_layout);
        ViewCompat.setOnApplyWindowInsetsListener(root, in_geo_one_main::applyInsets);
    }

    /**
     * Same padding rule as the level screen: system bars plus cutout, consumed here.
     */
    private static WindowInsetsCompat applyInsets(View v, WindowInsetsCompat insets) {

        Insets systemBars = insets.getInsets(
                WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());

        v.setPadding(
                systemBars.left,
                systemBars.top,
                systemBars.right,
                systemBars.bottom);

        return WindowInsetsCompat.CONSUMED;
    }

    private void openLevels(int chapterIndex) {

        // The static is set first, so it is already in place however the level screen ends up
        // being started.
        selectedChapter = chapterIndex;

        Intent intent = new Intent(getApplicationContext(), in_geo_one_level.class);

        // When an AdManager exists, this method does not start the activity itself. The intent is
        // handed to showInterstitialAd instead.
        if (adManager != null) {
            adManager.showInterstitialAd(intent);
        } else {
            startActivity(intent);
        }
    }

    private void refreshChapterItem(int index, int percent) {
        if (adapter != null) {
            // Progress is sent as a percentage out of 100, matching the average the level screen
            // computes.
            adapter.updateItemProgress(index, percent, 100);
        }
    }

    private void loadBannerAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Does nothing when the banner view was not created.
        if (adView != null) {
            adView.loadAd(adRequest);
        }
    }

    /* ===================== LIFECYCLE ===================== */

    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
        // Back goes to in_geo_main and finishes this screen instead of running the default back
        // handling. selectedChapter is not reset here.
        Intent intent = new Intent(getApplicationContext(), in_geo_main.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            getWindow().setNavigationBarContrastEnforced(false);
        }

        setContentView(R.layout.in_geo_one_item_list);

        setSupportActionBar(findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(R.layout.actionbar_custom_view);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Created before the list is bound, so openLevels can hand intents to it.
        adManager = new AdManager(this);

        /* ===================== AD CODE ===================== */

        adContainer = findViewById(R.id.ad_container);

        // Stays hidden until the listener reports a loaded ad, so no empty slot shows while
        // loading or after a failure.
        adContainer.setVisibility(View.GONE);

        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.in_geo_one_main));
        // The size is fixed from the screen width at creation time.
        adView.setAdSize(getAdSize());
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


        // The load starts after the listener is set, so its loaded or failed callback reaches the
        // container.
        loadBannerAd();

        setupInsets();

        activityRef = new WeakReference<>(this);

        List_Dao dao = List_db.getInstance(this).questionDao();

        RecyclerView recyclerView = findViewById(R.id.recyclerView);

        if (recyclerView != null) {

            recyclerView.setLayoutManager(new LinearLayoutManager(this));

            if (chapterNames != null && chapterNames.length > 0) {

                // The key in_geo_one_main keeps chapter progress apart from the per-chapter level
                // keys.
                adapter = new ListAdapter(
                        chapterNames,
                        dao,
                        "in_geo_one_main");

                recyclerView.setAdapter(adapter);
                // The row position becomes the chapter index.
                adapter.setOnItemClickListener(position -> openLevels(position));
            }
        }
    }

    /* ===================== MENU ===================== */

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_quiz_india, menu);
        return true;
    }

    @Override
    protected void onDestroy() {

        // Ad resources are released before the superclass teardown.
        if (adView != null)
            adView.destroy();

        if (adManager != null) {
            adManager.destroyAdManager(this);
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        Intent intent;

        // Share opens the store link, rate us opens q_b_activity with a title extra, and settings
        // shows a dialog and returns early. Other items go to the default handler.
        if (id == R.id.item_share) {

            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(getString(R.string.google_play_link)));

        } else if (id == R.id.item_rate_us) {

            intent = new Intent(getApplicationContext(), q_b_activity.class);
            intent.putExtra(getString(R.string.title), getString(R.string.rate_us));

        } else if (id == R.id.item_settings) {
            SettingsDialog.showSettingsDialog(this);
            return true;

        }else {
            return super.onOptionsItemSelected(item);
        }

        startActivity(intent);
        return true;
    }

    /* ===================== RESUME ===================== */

    @Override
    public void onResume() {
        super.onResume();

        if (adView != null) {
            adView.resume();
        }

        if (adManager != null) {
            // The interstitial is requested again on every resume, including the return from a
            // level list.
            adManager.loadInterstitialAd();
        }
    }

    /* ===================== STOP ===================== */

    @Override
    protected void onStop() {
        super.onStop();
        // The banner is paused here and resumed in onResume.
        if (adView != null)
            adView.pause();
    }

    /* ===================== NAVIGATION ===================== */

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public void updateChapterProgress(int index, int percent) {
        // notifyMainProgress already calls this from the UI thread, and posting again keeps it
        // usable from any thread.
        runOnUiThread(() -> refreshChapterItem(index, percent));
    }

}
