/*
 * Activity that shows a fixed list of chapter titles in a RecyclerView, stores the tapped position
 * in a static index, and then opens the chapter's level screen, passing the launch through the
 * interstitial ad manager when one exists. It also hosts an adaptive banner that stays hidden
 * until an ad loads, and it pads its root view by the system-bar and cutout insets. In onCreate it
 * publishes itself through a static weak reference, so code holding that reference can call
 * updateChapterProgress, which moves to the UI thread before touching the adapter. Back and up
 * navigation both start in_geo_main and finish this screen.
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
import androidx.annotation.NonNull;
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
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.Nullable;

@SuppressWarnings({"NullableProblems", "DataFlowIssue"})
public class in_geo_two_main extends AppCompatActivity {
    // Set to this activity in onCreate; the weak reference does not keep a destroyed activity
    // alive, so callers must null-check get() before using it.
    @SuppressLint("StaticFieldLeak")
    public static WeakReference<in_geo_two_main> currentActivityRef;
    // Array order defines the index that the adapter reports and openChapter stores, so reordering
    // entries changes which chapter each index refers to.
    public static String[] chapterTitles = {
            "12. भारत की मिट्टियाँ",
            "13. भारत की कृषि",
            "14. भारत के ऊर्जा संसाधन",
            "15. भारत के खनिज संसाधन",
            "16. भारत के उद्योग",
            "17. भारत की परिवहन व्यवस्था",
            "18. भारत की जनजातियाँ",
            "19. राष्ट्रीय उद्यान, पक्षी विहार व अन्य जीव अभ्यारण्य",
            "20. सिंचाई के साधन",
            "21. जनसंख्या एवं नगरीकरण",
            "22. नदियों के किनारे अवस्थित नगर"
    };
    // Static and shared by every instance; it holds 0 until a row is tapped and is written just
    // before in_geo_two_level is started.
    public static int selectedChapterIndex = 0;
    private ListAdapter listAdapter;
    private AdManager adManager;
    private AdView adView;
    private FrameLayout adContainer;
    // Converts the screen width from pixels to dp for the anchored adaptive banner; for example,
    // 1080 px at density 2.75 gives about 392.7 dp, which the cast truncates to 392.
    private AdSize computeAdSize() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float widthDp = displayMetrics.widthPixels / displayMetrics.density;
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) widthDp);
    }
    private void setupEdgeInsets() {
        View root = findViewById(2131296341);
        // Replaces the root's padding with the combined system-bar and cutout insets; returning
        // CONSUMED stops those insets from being passed on to child views.
        ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            return WindowInsetsCompat.CONSUMED;
        });
    }
    // Does not call super; it starts in_geo_main and finishes this activity, so this screen is
    // removed rather than popped.
    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), in_geo_main.class);
        startActivity(intent);
        finish();
    }
    @Override
    @SuppressLint("MissingInflatedId")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Edge-to-edge is enabled before setContentView; on API 29 and above the navigation-bar
        // contrast scrim is turned off so content drawn behind the bar is not tinted.
        EdgeToEdge.enable(this);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            getWindow().setNavigationBarContrastEnforced(false);
        }

        setContentView(R.layout.activity_list);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // DISPLAY_SHOW_CUSTOM shows the custom toolbar layout in place of the title, and the
            // up arrow is routed through onSupportNavigateUp.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(R.layout.toolbar_ads_below);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Created before the list is bound so that openChapter can use it on the first tap.
        adManager = new AdManager(this);

        adContainer = findViewById(R.id.adContainerList);
        // The container starts hidden and the listener shows it only on onAdLoaded, so a failed
        // load leaves no empty gap.
        adContainer.setVisibility(View.GONE);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.myadd_id));
        // The ad size has to be set before loadBannerAd calls loadAd.
        adView.setAdSize(computeAdSize());
        adContainer.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@Nullable LoadAdError error) {
                adContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                adContainer.setVisibility(View.VISIBLE);
            }
        });
        loadBannerAd();

        setupEdgeInsets();
        // The reference is published before listAdapter exists; refreshItemProgress checks
        // listAdapter for null, so an early progress call does nothing.
        currentActivityRef = new WeakReference<>(this);
        List_Dao listDao = List_db.getInstance(this).questionDao();
        RecyclerView recyclerView = findViewById(R.id.recyclerViewModern);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            // With a null or empty title array no adapter is attached, and every progress update
            // then becomes a no-op.
            if (chapterTitles != null && chapterTitles.length > 0) {
                // The adapter receives the titles, the DAO from the List_db singleton, and this
                // class's name as a string.
                listAdapter = new ListAdapter(chapterTitles, listDao, "in_geo_two_main");
                recyclerView.setAdapter(listAdapter);
                listAdapter.setOnItemClickListener(position -> openChapter(position));
            }
        }
    }

    // Writes the index before building the intent, so it holds the tapped position by the time
    // in_geo_two_level starts; for example, tapping the third row stores 2.
    private void openChapter(int chapterIndex) {
        selectedChapterIndex = chapterIndex;
        Intent intent = new Intent(getApplicationContext(), in_geo_two_level.class);

        if (adManager != null) {
            // The intent goes to the ad manager instead of being started here; the direct start is
            // used only when no manager exists.
            adManager.showInterstitialAd(intent);
        } else {
            startActivity(intent);
        }
    }
    // Can be called from any thread; runOnUiThread posts the update to the main thread, or runs it
    // at once when the caller is already on it.
    public void updateChapterProgress(int chapterIndex, int progress) {
        runOnUiThread(() -> refreshItemProgress(chapterIndex, progress));
    }

    private void refreshItemProgress(int position, int progress) {
        if (listAdapter != null) {
            // Progress is shown against a fixed total of 100.
            listAdapter.updateItemProgress(position, progress, 100);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.overflow_menu, menu);
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow reuses the back behaviour, so both lead to in_geo_main.
        onBackPressed();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        Intent intent;
        // Three menu ids are handled here and any other id goes to super; the first opens the URL
        // from the myurl string with ACTION_VIEW.
        if (itemId == R.id.drawer_add_note) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(getString(R.string.myurl)));
            startActivity(intent);
            return true;
        } else if (itemId == R.id.drawer_summery) {
            // Opens q_b_activity with the community message as an extra, keyed by the page_intent
            // string.
            intent = new Intent(getApplicationContext(), q_b_activity.class);
            intent.putExtra(getString(R.string.page_intent), getString(R.string.community_message));
            startActivity(intent);
            return true;
        } else if (itemId == R.id.drawer_font_settings) {
            SettingsDialog.showSettingsDialog(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Destroys the banner and the ad manager before super.onDestroy.
        if (adView != null) {
            adView.destroy();
        }
        if (adManager != null) {
            adManager.destroyAdManager(this);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the banner and reloads an interstitial each time the screen returns to the
        // foreground.
        if (adView != null) {
            adView.resume();
        }
        if (adManager != null) {
            adManager.loadInterstitialAd();
        }
    }

    private void loadBannerAd() {
        // Builds a default request with no extra targeting; it does nothing if the banner was
        // never created.
        AdRequest adRequest = new AdRequest.Builder().build();
        if (adView != null) {
            adView.loadAd(adRequest);
        }
    }

    @Override
    protected void onStop() {
        // Pauses the banner once the screen is no longer visible; onResume resumes it.
        super.onStop();
        if (adView != null) {
            adView.pause();
        }
    }
}
