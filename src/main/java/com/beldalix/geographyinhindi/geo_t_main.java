/*
 * Shows the ten chapters of the theory section with each chapter's stored progress and opens the
 * topic screen for the tapped chapter. Choosing a chapter writes its index to the static
 * selectedPosition, which geo_t_level reads in its onCreate; for most chapters an interstitial
 * from AdManager is offered first. geo_t_level reports chapter percentages back through
 * instanceRef and updateChapterProgress, which refreshes the row on the UI thread. The banner is
 * built the same way as on the topic screen, and the interstitial is reloaded on every resume.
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

public class geo_t_main extends AppCompatActivity {

    /**
     * Index of the chapter last opened; geo_t_level reads it to choose its topics and uses it as
     * the row to refresh when it reports progress.
     */
    public static int selectedPosition = 0;

    /**
     * The order here matches the index chain in geo_t_level's onCreate, so adding or reordering
     * chapters must be mirrored there.
     */
    public static String[] titles = {
            "1. भूगोल - परिचय", "2. ब्रम्हांड", "3. सौरमंडल",
            "4. पृथ्वी और उसका सौर्यिक सम्बन्ध", "5. पृथ्वी की आन्तरिक संरचना",
            "6. स्थल मंडल", "7. महाद्वीप", "8. जलमंडल", "9. महासागरीय जलधाराएं",
            "10. वायुमंडल"
    };

    private ListAdapter adapter;
    private AdView adView;
    private FrameLayout adContainer;

    /**
     * Weak handle set in onCreate that geo_t_level uses to push chapter progress here without
     * keeping this activity alive.
     */
    public static WeakReference<geo_t_main> instanceRef;

    /**
     * Created in onCreate, asked for a new interstitial on each onResume and torn down in
     * onDestroy.
     */
    private AdManager interstitialManager;

    private AdSize getAdSize() {
        float density = getResources().getDisplayMetrics().density;
        float adWidthPixels = getResources().getDisplayMetrics().widthPixels;
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, theory_cat is started explicitly, so back lands on that
        // screen instead of whatever is below in the task.
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(), theory_cat.class);

        startActivity(intent);
    }

    private void setupWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());

            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return WindowInsetsCompat.CONSUMED;
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EdgeToEdge.enable(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getWindow().setNavigationBarContrastEnforced(false);
        }
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(2131493007);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        interstitialManager = new AdManager(this);

        adContainer = findViewById(R.id.adContainer);
        // Hidden until the listener reports a loaded ad, and hidden again on a failed load.
        adContainer.setVisibility(View.GONE);

        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.new_banner_ad_unit_id));
        adView.setAdSize(getAdSize());
        adContainer.addView(adView);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@Nullable LoadAdError adError) {
                adContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                adContainer.setVisibility(View.VISIBLE);
            }
        });

        loadAd();
        setupWindowInsets();
        instanceRef = new WeakReference<>(this);
        List_Dao dao = List_db.getInstance(this).questionDao();

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));

            if (titles != null && titles.length > 0) {
                // The fixed key geo_t_main tags this list's rows in the shared table, keeping them
                // apart from the geo_t_level_N keys.
                adapter = new ListAdapter(titles, dao, "geo_t_main");
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(this::openLevel);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_privacy) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(getString(R.string.privacy_policy_url)));
            startActivity(intent);
            return true;
        } else if (id == R.id.action_t_b) {
            Intent intent = new Intent(this, t_b_Activity.class);
            intent.putExtra(getString(R.string.t_b_type), getString(R.string.t_b_multi_qa));
            startActivity(intent);
            return true;
        }
        if (id == R.id.action_settings) {
            SettingsDialog.showSettingsDialog(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private void openLevel(int pos) {
        selectedPosition = pos;
        Intent intent = new Intent(this, geo_t_level.class);
        intent.putExtra("click_position", pos);

        // Chapters 4, 5 and 9 open without an interstitial
        if (selectedPosition != 3 && selectedPosition != 4 && selectedPosition != 8) {
            // When the manager exists, the intent goes to showInterstitialAd and the method
            // returns, so AdManager takes over starting geo_t_level; without a manager the
            // activity starts directly below.
            if (interstitialManager != null) {
                interstitialManager.showInterstitialAd(intent);
                return;
            }
        }

        startActivity(intent);
    }

    /**
     * Called from geo_t_level's worker path; posting to the UI thread keeps adapter changes on it.
     * progress is a percentage from 0 to 100.
     */
    public void updateChapterProgress(int pos, int progress) {
        runOnUiThread(() -> refreshProgress(pos, progress));
    }

    private void refreshProgress(int pos, int progress) {
        if (adapter != null) {
            // A total of 100 makes the incoming percentage the row's value as is.
            adapter.updateItemProgress(pos, progress, 100);
        }
    }


    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        if (adView != null) adView.loadAd(adRequest);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }


        if (interstitialManager != null) {
            // A new interstitial is requested each time the screen comes back to the front, so one
            // can be ready for the next chapter tap.
            interstitialManager.loadInterstitialAd();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (adView != null) adView.pause();
    }

    @Override
    protected void onDestroy() {
        if (adView != null) adView.destroy();
        if (interstitialManager != null) {
            // The manager is given this activity for teardown before the activity itself is
            // destroyed.
            interstitialManager.destroyAdManager(this);
        }
        super.onDestroy();
    }
}
